package com.zalnerix.networking.interceptor;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor for attaching application and device information headers to requests.
 */
public interface HeaderInformationInterceptor extends Interceptor {
    /**
     * Redeclared without a throws clause, so implementations cannot throw checked IOException.
     */
    @Override
    Response intercept(Interceptor.Chain chain);
}
