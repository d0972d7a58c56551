/*
 * Posts a JSON body to a path under the api's base URL and decodes a successful reply into a
 * SaveReferralResponse. Any failure becomes a thrown ApiException or another throwable. create
 * makes a new instance with the same api, path and body and sets its scope; invoke calls create
 * and then runs invokeSuspend, which does the whole request in one pass. An IOException maps to
 * code "network" with status 0. A non-success reply is mapped from an ApiErrorBody decoded from
 * the reply text, or from the status when none is available. The response is closed on success, or
 * passed with the failure to CloseableKt.closeFinally on every other exit after the call.
 */
package app.data;

import java.io.IOException;

import app.network.ClinicalApi;
import network.RequestHelpers;
import kotlin.io.CloseableKt;
import app.ui3.S2_2;

public final class PostJsonForWrappedResult extends kotlin.coroutines.jvm.internal.SuspendLambda implements O5.e_2 {
    /**
     * Only create assigns this, right after constructing the new instance.
     */
    public Object scope;
    public final ClinicalApi api;
    public final String path;
    /**
     * Null is allowed and is sent as "{}".
     */
    public final String body;

    public PostJsonForWrappedResult(ClinicalApi api, String path, String body, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.api = api;
        this.path = path;
        this.body = body;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        // Builds a new instance per run from the stored api, path and body and the supplied
        // continuation.
        PostJsonForWrappedResult lambda = new PostJsonForWrappedResult(api, path, body, continuation);
        lambda.scope = scope;
        return lambda;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The casts here fail with ClassCastException before any request work if the arguments
        // have other types.
        return ((PostJsonForWrappedResult) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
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
            // The body, or "{}" when it is null, is encoded with the api's jsonMediaType for the
            // POST.
            builder.z("POST", S2_2.a(requestBody == null ? "{}" : requestBody, (okhttp3.MediaType) api.jsonMediaType));
            o6.E_2 response;
            try {
                // Keeps the IOException handler legal for the compiler.
                if (false) {
                    throw (IOException) null;
                }
                okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) api.httpClient;
                o6.z_2 request = builder.h();
                // Only an IOException raised while running the call is converted below; other
                // throwables pass to the outer catch.
                response = new t6.i_2(client, request).d();
            } catch (IOException e) {
                String message = e.getMessage();
                String reason = message == null ? "Network unavailable" : message;
                // Status 0 marks a transport failure, and "Network unavailable" replaces a null
                // message.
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
                    // absent stays null and serves as the errorBody when decoding the error reply
                    // does not produce an ApiErrorBody.
                    absent = null;
                    if (responseBody != null) {
                        responseText = responseBody.r();
                    } else {
                        responseText = null;
                    }
                    if (responseText == null) {
                        // Absent body text becomes "", so neither decode below receives null.
                        responseText = "";
                    }
                    successful = response.f();
                } catch (Throwable t) {
                    failure = t;
                    // A failed read bypasses decoding and goes directly to the shared rethrow,
                    // with the response unclosed.
                    break readResponse;
                }
                l6.c_2 json = new l6.p_2(api.json);
                if (successful) {
                    Object decoded;
                    try {
                        // If the reply text is blank, "{}" is decoded in its place.
                        String text = !kotlin.text.StringsKt.isBlank(responseText) ? responseText : emptyJson;
                        // The success type here is SaveReferralResponse, unlike the two other POST
                        // senders.
                        decoded = json.a(text, SaveReferralResponse.Companion.serializer());
                    } catch (Throwable t) {
                        failure = t;
                        break readResponse;
                    }
                    // The response is closed directly only on this success path.
                    response.close();
                    return decoded;
                }
                Object parsed;
                try {
                    // The error reply is decoded from the raw text, and a failure here falls to
                    // the catch instead of aborting.
                    parsed = (ApiErrorBody) json.a(responseText, ApiErrorBody.Companion.serializer());
                } catch (Throwable t) {
                    try {
                        // The throwable goes to u3.s.a; only a throw from that call ends the
                        // mapping early.
                        parsed = u3.s.a(t);
                    } catch (Throwable t2) {
                        failure = t2;
                        break readResponse;
                    }
                }
                ApiErrorBody errorBody;
                try {
                    // A Result.Failure result gives a null errorBody; any other value is cast to
                    // ApiErrorBody.
                    errorBody = (ApiErrorBody) (!(parsed instanceof kotlin.Result.Failure) ? parsed : absent);
                } catch (Throwable t) {
                    failure = t;
                    break readResponse;
                }
                int status = response.L;
                try {
                    String code;
                    // The body's code is preferred. Failing that, 401 gives "unauthorized" and,
                    // for example, 403 gives "http_403".
                    if (errorBody == null || (code = errorBody.code) == null) {
                        if (status == 401) {
                            code = "unauthorized";
                        } else {
                            code = "http_" + status;
                        }
                    }
                    String message;
                    if (errorBody == null || (message = errorBody.error) == null) {
                        // With no error text in the body, status 502 gives the message "HTTP 502".
                        message = "HTTP " + status;
                    }
                    // Catching its own throw sends this ApiException through the same CloseableKt.closeFinally
                    // hand-off as every other failure.
                    throw new ApiException(code, status, message);
                } catch (Throwable t) {
                    failure = t;
                }
            }
            try {
                // Reaching here means failure was set, because success returned inside the block.
                throw failure;
            } finally {
                // Executes before the throwable leaves, giving CloseableKt.closeFinally the open response and the
                // failure.
                CloseableKt.closeFinally(response, failure);
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown as is through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
