package com.zalnerix.networking.interceptor;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor for attaching authorization to requests.
 */
public interface AuthInterceptor extends Interceptor {
    /**
     * Redeclared without a throws clause, so implementations cannot throw checked IOException.
     */
    @Override
    Response intercept(Interceptor.Chain chain);
}
