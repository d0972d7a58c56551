/*
 * Requests a path under the api's base URL with no request body and decodes a successful JSON
 * reply into a FormularySearchResponse. create makes a new instance with the same api and path and
 * stores the scope; invoke calls create and then invokeSuspend, which does everything in one pass.
 * An IOException while running the call becomes ApiException "network" with status 0. A
 * non-success reply becomes an ApiException whose code and message come from a decoded
 * ApiErrorBody, or from the status when decoding gives none. Every exit after the call either
 * closes the response or passes it with the failure to CloseableKt.closeFinally.
 */
package app.data;

import java.io.IOException;

import app.network.ClinicalApi;
import network.RequestHelpers;
import kotlin.io.CloseableKt;

public final class GetJsonResult extends kotlin.coroutines.jvm.internal.SuspendLambda implements O5.e_2 {
    /**
     * Set by create on each new instance, since the constructor takes no scope.
     */
    public Object scope;
    public final ClinicalApi api;
    public final String path;

    public GetJsonResult(ClinicalApi api, String path, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.api = api;
        this.path = path;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        // Each run gets a new instance with the stored api and path and the given continuation.
        GetJsonResult getJsonResult = new GetJsonResult(api, path, continuation);
        getJsonResult.scope = scope;
        return getJsonResult;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Arguments of the wrong type fail the casts with ClassCastException before any request is
        // built.
        return ((GetJsonResult) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            u3.s.b(result);
            kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
            ClinicalApi api = this.api;
            String baseUrl = api.baseUrl();
            G6.W_2 builder = new G6.W_2(10);
            RequestHelpers.appendPathWithHeader(RequestHelpers.startUrl(baseUrl), path, builder, "Accept", "application/json");
            builder.x("Origin", baseUrl);
            builder.x("User-Agent", "ClinicApp-Android/1.0");
            // No body is attached; builder.p() takes the place of the POST step used by the JSON
            // senders.
            builder.p();
            o6.E_2 response;
            try {
                // Keeps the IOException handler legal for the compiler.
                if (false) {
                    throw (IOException) null;
                }
                okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) api.httpClient;
                o6.z_2 request = builder.h();
                // Only an IOException from this call is mapped below; other throwables reach the
                // outer catch unchanged.
                response = new t6.i_2(client, request).d();
            } catch (IOException e) {
                String message = e.getMessage();
                String reason = message == null ? "Network unavailable" : message;
                // Example: a timeout IOException with a null message yields
                // ApiException("network", 0, "Network unavailable").
                throw new ApiException("network", 0, reason);
            }
            Throwable failure;
            // Reads the response and closes it, passing on any failure.
            readResponse: {
                Object absent;
                String responseText;
                boolean successful;
                try {
                    o6.H_2 responseBody = response.W;
                    // absent remains null and becomes errorBody whenever the error reply cannot be
                    // used as an ApiErrorBody.
                    absent = null;
                    if (responseBody != null) {
                        responseText = responseBody.r();
                    } else {
                        responseText = null;
                    }
                    if (responseText == null) {
                        // Missing body text is normalised to "", so the decodes never receive
                        // null.
                        responseText = "";
                    }
                    successful = response.f();
                } catch (Throwable t) {
                    failure = t;
                    // A read failure skips decoding and goes straight to the shared rethrow, with
                    // the response still open.
                    break readResponse;
                }
                l6.c_2 json = new l6.p_2(api.json);
                if (successful) {
                    Object decoded;
                    try {
                        // When the reply text is blank, "{}" is decoded instead. The condition is written
                        // the other way round from the POST senders, but the effect is the same.
                        String text = kotlin.text.StringsKt.isBlank(responseText) ? "{}" : responseText;
                        decoded = json.a(text, FormularySearchResponse.Companion.serializer());
                    } catch (Throwable t) {
                        failure = t;
                        break readResponse;
                    }
                    // Only this success path closes the response itself before returning.
                    response.close();
                    return decoded;
                }
                Object parsed;
                try {
                    // The error reply is decoded from the raw text with no "{}" substitution; a
                    // failure is caught rather than propagated.
                    parsed = (ApiErrorBody) json.a(responseText, ApiErrorBody.Companion.serializer());
                } catch (Throwable t) {
                    try {
                        // The decode failure is passed to u3.s.a; only a throw from that call
                        // abandons the error mapping.
                        parsed = u3.s.a(t);
                    } catch (Throwable t2) {
                        failure = t2;
                        break readResponse;
                    }
                }
                ApiErrorBody errorBody;
                try {
                    // A Result.Failure value becomes a null errorBody, so the status-based fallbacks
                    // apply.
                    errorBody = (ApiErrorBody) (!(parsed instanceof kotlin.Result.Failure) ? parsed : absent);
                } catch (Throwable t) {
                    failure = t;
                    break readResponse;
                }
                int status = response.L;
                try {
                    String code;
                    // The body's code comes first. Otherwise 401 gives "unauthorized" and 404
                    // gives "http_404".
                    if (errorBody == null || (code = errorBody.code) == null) {
                        if (status == 401) {
                            code = "unauthorized";
                        } else {
                            code = "http_" + status;
                        }
                    }
                    String message;
                    if (errorBody == null || (message = errorBody.error) == null) {
                        // For example, status 500 with no error text produces "HTTP 500".
                        message = "HTTP " + status;
                    }
                    // The throw is caught right away, so the ApiException shares the rethrow path
                    // that hands the response to CloseableKt.closeFinally.
                    throw new ApiException(code, status, message);
                } catch (Throwable t) {
                    failure = t;
                }
            }
            try {
                // failure is set on every path that arrives here, because the success path
                // returned earlier.
                throw failure;
            } finally {
                // Runs before the throwable escapes, giving CloseableKt.closeFinally the open response along with
                // the failure.
                CloseableKt.closeFinally(response, failure);
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows any throwable unchanged and never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
