/*
 * Requests a path under the api's base URL with no request body and decodes a successful JSON
 * reply into a PatientSearchResponse. create makes a new instance from the api and path and stores
 * the scope on it; invoke calls create and then invokeSuspend, which performs the request in one
 * pass. An IOException from running the call becomes ApiException "network" with status 0. A
 * non-success reply becomes an ApiException whose code and message come from a decoded
 * ApiErrorBody, or from the status alone. After the call, the response is closed on success or
 * passed with the failure to CloseableKt.closeFinally.
 */
package app.data;

import java.io.IOException;

import app.network.ClinicalApi;
import network.RequestHelpers;
import kotlin.io.CloseableKt;

public final class GetJsonResultAlt extends kotlin.coroutines.jvm.internal.SuspendLambda implements O5.e_2 {
    /**
     * Assigned only by create, right after building the new instance.
     */
    public Object scope;
    public final ClinicalApi api;
    public final String path;

    public GetJsonResultAlt(ClinicalApi api, String path, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.api = api;
        this.path = path;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        // A new instance per run carries the stored api and path with the supplied continuation.
        GetJsonResultAlt getJsonResultAlt = new GetJsonResultAlt(api, path, continuation);
        getJsonResultAlt.scope = scope;
        return getJsonResultAlt;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The casts throw ClassCastException for unexpected argument types before any network work
        // starts.
        return ((GetJsonResultAlt) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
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
            // No request body is attached; builder.p() stands where the POST senders set their
            // body.
            builder.p();
            o6.E_2 response;
            try {
                // Keeps the IOException handler legal for the compiler.
                if (false) {
                    throw (IOException) null;
                }
                okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) api.httpClient;
                o6.z_2 request = builder.h();
                // Only an IOException raised here is converted below; other throwables go to the
                // outer catch.
                response = new t6.i_2(client, request).d();
            } catch (IOException e) {
                String message = e.getMessage();
                String reason = message == null ? "Network unavailable" : message;
                // Status 0 marks a transport failure, and "Network unavailable" covers a null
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
                    // absent is the null used as errorBody when the error reply does not decode to
                    // an ApiErrorBody.
                    absent = null;
                    if (responseBody != null) {
                        responseText = responseBody.r();
                    } else {
                        responseText = null;
                    }
                    if (responseText == null) {
                        // Null body text becomes "", so both decode paths always get a string.
                        responseText = "";
                    }
                    successful = response.f();
                } catch (Throwable t) {
                    failure = t;
                    // A failed read skips decoding and jumps to the rethrow, with the response
                    // left for CloseableKt.closeFinally.
                    break readResponse;
                }
                l6.c_2 json = new l6.p_2(api.json);
                if (successful) {
                    Object decoded;
                    try {
                        // When the reply text is blank, "{}" is decoded instead.
                        String text = kotlin.text.StringsKt.isBlank(responseText) ? "{}" : responseText;
                        // The success type here is PatientSearchResponse.
                        decoded = json.a(text, PatientSearchResponse.Companion.serializer());
                    } catch (Throwable t) {
                        failure = t;
                        break readResponse;
                    }
                    // The response is closed directly only when decoding succeeds.
                    response.close();
                    return decoded;
                }
                Object parsed;
                try {
                    // The raw text is decoded as an ApiErrorBody; a failure is caught and does not
                    // end the mapping.
                    parsed = (ApiErrorBody) json.a(responseText, ApiErrorBody.Companion.serializer());
                } catch (Throwable t) {
                    try {
                        // The throwable goes to u3.s.a; only a throw from that call aborts the
                        // mapping.
                        parsed = u3.s.a(t);
                    } catch (Throwable t2) {
                        failure = t2;
                        break readResponse;
                    }
                }
                ApiErrorBody errorBody;
                try {
                    // A Result.Failure result yields a null errorBody; any other result is cast to
                    // ApiErrorBody.
                    errorBody = (ApiErrorBody) (!(parsed instanceof kotlin.Result.Failure) ? parsed : absent);
                } catch (Throwable t) {
                    failure = t;
                    break readResponse;
                }
                int status = response.L;
                try {
                    String code;
                    // A code in the body wins. Otherwise 401 becomes "unauthorized" and 400
                    // becomes "http_400".
                    if (errorBody == null || (code = errorBody.code) == null) {
                        if (status == 401) {
                            code = "unauthorized";
                        } else {
                            code = "http_" + status;
                        }
                    }
                    String message;
                    if (errorBody == null || (message = errorBody.error) == null) {
                        // Status 429 with no error text, for example, gives the message "HTTP
                        // 429".
                        message = "HTTP " + status;
                    }
                    // Throwing inside the try and catching it routes the ApiException through the
                    // same CloseableKt.closeFinally hand-off as other failures.
                    throw new ApiException(code, status, message);
                } catch (Throwable t) {
                    failure = t;
                }
            }
            try {
                // failure is always set here, because the success path has already returned.
                throw failure;
            } finally {
                // Runs before the throwable leaves, so CloseableKt.closeFinally receives the open response and the
                // failure.
                CloseableKt.closeFinally(response, failure);
            }
        } catch (Throwable thrown) {
            // Checked throwables pass out unwrapped through sneakyThrow, which never returns
            // normally.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
