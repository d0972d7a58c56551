/*
 * Fetches a path under the api's base URL and returns the reply body as a string, with an Accept
 * header for HTML or plain text instead of JSON. It builds, runs and maps network errors the same
 * way as the JSON calls, but it never decodes the body. A non-success status throws an
 * ApiException built only from the status. Any failure while reading hands the response and the
 * throwable to CloseableKt.closeFinally before rethrowing.
 */
package app.data;

import java.io.IOException;

import app.network.ClinicalApi;
import network.RequestHelpers;
import kotlin.io.CloseableKt;

public final class FetchTextPage extends kotlin.coroutines.jvm.internal.SuspendLambda implements O5.e_2 {
    public final ClinicalApi api;
    public final String path;

    public FetchTextPage(ClinicalApi api, String path, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.api = api;
        this.path = path;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        // The class has no scope field, so create forwards only the api, the path and the
        // continuation.
        return new FetchTextPage(api, path, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((FetchTextPage) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            u3.s.b(result);
            ClinicalApi api = this.api;
            String baseUrl = api.baseUrl();
            G6.W_2 builder = new G6.W_2(10);
            RequestHelpers.appendPathWithHeader(RequestHelpers.startUrl(baseUrl), path, builder, "Accept", "text/html, text/plain, */*");
            builder.x("Origin", baseUrl);
            builder.x("User-Agent", "ClinicApp-Android/1.0");
            // No body is built here; builder.p() takes the place of the POST step that the JSON
            // senders use.
            builder.p();
            o6.z_2 request = builder.h();
            o6.E_2 response;
            try {
                // Keeps the IOException handler legal for the compiler.
                if (false) {
                    throw (IOException) null;
                }
                okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) api.httpClient;
                response = new t6.i_2(client, request).d();
            } catch (IOException e) {
                String message;
                // A network failure carries status 0, and the message falls back to "Network
                // unavailable" when it is null.
                throw new ApiException("network", 0, (message = e.getMessage()) == null ? "Network unavailable" : message);
            }
            // The status is read before the body, so it is available to the ApiException below.
            int status = response.L;
            String text;
            try {
                o6.H_2 responseBody = response.W;
                if (responseBody != null) {
                    text = responseBody.r();
                } else {
                    text = null;
                }
                if (text == null) {
                    // On success a missing body is returned as "" rather than null.
                    text = "";
                }
                if (!response.f()) {
                    // No error body is parsed and 401 gets no special code: status 404 yields code
                    // "http_404" and message "HTTP 404". The catch below receives this exception
                    // too.
                    throw new ApiException("http_" + status, status, "HTTP " + status);
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // The handler covers both read errors and the ApiException above, so every
                    // failure passes the response to CloseableKt.closeFinally.
                    CloseableKt.closeFinally(response, e);
                }
            }
            response.close();
            return text;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
