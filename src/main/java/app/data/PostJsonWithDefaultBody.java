/*
 * Posts a JSON body to a path under the api's base URL and decodes a successful reply into a
 * ScribeSessionActionResponse. A failure becomes an ApiException. create makes a new instance
 * holding the api, path and body and sets its scope; invoke calls create and then invokeSuspend,
 * which runs the whole request in one pass without suspending. A network IOException maps to a
 * "network" error with status 0. An error reply is mapped from its decoded ApiErrorBody or from
 * the status alone. Once the response exists, it is either closed on success or passed with the
 * failure to CloseableKt.closeFinally.
 */
package app.data;

import java.io.IOException;

import app.network.ClinicalApi;
import network.RequestHelpers;
import kotlin.io.CloseableKt;
import app.ui3.S2_2;

public final class PostJsonWithDefaultBody extends kotlin.coroutines.jvm.internal.SuspendLambda implements O5.e_2 {
    /**
     * Set by create after construction; the constructor leaves it null.
     */
    public Object scope;
    public final ClinicalApi api;
    public final String path;
    /**
     * When null, the request carries "{}" instead.
     */
    public final String body;

    public PostJsonWithDefaultBody(ClinicalApi api, String path, String body, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.api = api;
        this.path = path;
        this.body = body;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        // Each invocation works on a new instance, so api, path and body are carried over
        // explicitly.
        PostJsonWithDefaultBody lambda = new PostJsonWithDefaultBody(api, path, body, continuation);
        lambda.scope = scope;
        return lambda;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Casts the arguments to Z5.u_2 and F5.d_2; other types throw ClassCastException before
        // any request is built.
        return ((PostJsonWithDefaultBody) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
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
            String emptyJson = "{}";
            String requestBody = body;
            // A null body is replaced with "{}" and encoded with the api's jsonMediaType before
            // the POST is set up.
            builder.z("POST", S2_2.a(requestBody == null ? "{}" : requestBody, (okhttp3.MediaType) api.jsonMediaType));
            o6.E_2 response;
            try {
                // Keeps the IOException handler legal for the compiler.
                if (false) {
                    throw (IOException) null;
                }
                okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) api.httpClient;
                o6.z_2 request = builder.h();
                // Only an IOException from this call is caught below; other throwables go to the
                // outer catch untouched.
                response = new t6.i_2(client, request).d();
            } catch (IOException e) {
                String message = e.getMessage();
                String reason = message == null ? "Network unavailable" : message;
                // Example: an IOException with a null message becomes ApiException("network", 0,
                // "Network unavailable").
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
                    // absent is the null value used as errorBody when the error reply cannot be
                    // turned into an ApiErrorBody.
                    absent = null;
                    if (responseBody != null) {
                        responseText = responseBody.r();
                    } else {
                        responseText = null;
                    }
                    if (responseText == null) {
                        // Null body text is normalised to "" so that the later decodes always get
                        // a string.
                        responseText = "";
                    }
                    successful = response.f();
                } catch (Throwable t) {
                    failure = t;
                    // Failing to read skips all decoding and jumps to the rethrow, leaving the
                    // response for CloseableKt.closeFinally.
                    break readResponse;
                }
                l6.c_2 json = new l6.p_2(api.json);
                if (successful) {
                    Object decoded;
                    try {
                        // Blank text is replaced by "{}" before decoding.
                        String text = !kotlin.text.StringsKt.isBlank(responseText) ? responseText : emptyJson;
                        decoded = json.a(text, ScribeSessionActionResponse.Companion.serializer());
                    } catch (Throwable t) {
                        failure = t;
                        break readResponse;
                    }
                    // The response is closed here only on success; the failure paths rely on
                    // CloseableKt.closeFinally below.
                    response.close();
                    return decoded;
                }
                Object parsed;
                try {
                    // Unlike the success branch, the raw text is decoded here without substituting
                    // "{}".
                    parsed = (ApiErrorBody) json.a(responseText, ApiErrorBody.Companion.serializer());
                } catch (Throwable t) {
                    try {
                        // A decode failure goes to u3.s.a, and its result stands in for the parsed
                        // body; only a throw from that call aborts the mapping.
                        parsed = u3.s.a(t);
                    } catch (Throwable t2) {
                        failure = t2;
                        break readResponse;
                    }
                }
                ApiErrorBody errorBody;
                try {
                    // A Result.Failure value leads to a null errorBody; anything else is cast to
                    // ApiErrorBody.
                    errorBody = (ApiErrorBody) (!(parsed instanceof kotlin.Result.Failure) ? parsed : absent);
                } catch (Throwable t) {
                    failure = t;
                    break readResponse;
                }
                int status = response.L;
                try {
                    String code;
                    // A body code takes priority. Otherwise 401 maps to "unauthorized" and, for
                    // example, 422 maps to "http_422".
                    if (errorBody == null || (code = errorBody.code) == null) {
                        if (status == 401) {
                            code = "unauthorized";
                        } else {
                            code = "http_" + status;
                        }
                    }
                    String message;
                    if (errorBody == null || (message = errorBody.error) == null) {
                        // A missing error text falls back to "HTTP " plus the status, for example
                        // "HTTP 500".
                        message = "HTTP " + status;
                    }
                    // Throwing and catching here lets the ApiException join the shared rethrow
                    // path with the response hand-off.
                    throw new ApiException(code, status, message);
                } catch (Throwable t) {
                    failure = t;
                }
            }
            try {
                // failure is always assigned on the paths that get here, because the success
                // branch returned earlier.
                throw failure;
            } finally {
                // Runs before the throwable propagates, so the open response is passed along with
                // the failure that ended the read.
                CloseableKt.closeFinally(response, failure);
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables leave invokeSuspend without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
