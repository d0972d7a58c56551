/*
 * Sends one POST with a JSON body to a path under the api's base URL and turns the reply into a
 * ScribeSessionActionResponse, or else throws an ApiException. create makes a new instance
 * carrying the api, path and body and stores the scope on it. invoke goes through create and then
 * runs invokeSuspend, which does all the work in one pass and never returns the suspended marker.
 * Transport errors, read failures and non-success statuses all leave as throwables. After the call
 * is made, every exit either closes the response or passes it, with the failure, to CloseableKt.closeFinally.
 */
package app.data;

import java.io.IOException;

import app.network.ClinicalApi;
import network.RequestHelpers;
import kotlin.io.CloseableKt;
import app.ui3.S2_2;

public final class PostJsonForResult extends kotlin.coroutines.jvm.internal.SuspendLambda implements O5.e_2 {
    /**
     * Assigned by create on the instance it returns, because the constructor does not take a
     * scope.
     */
    public Object scope;
    public final ClinicalApi api;
    public final String path;
    /**
     * May be null; a null body is sent as the literal "{}".
     */
    public final String body;

    public PostJsonForResult(ClinicalApi api, String path, String body, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.api = api;
        this.path = path;
        this.body = body;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation continuation) {
        // Each run gets a new instance with the same api, path and body plus the given
        // continuation.
        PostJsonForResult lambda = new PostJsonForResult(api, path, body, continuation);
        lambda.scope = scope;
        return lambda;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Both arguments are cast before create, so a caller passing other types gets a
        // ClassCastException here.
        return ((PostJsonForResult) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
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
            // Substituting "{}" for a null body means the POST always carries a payload, built
            // with the api's jsonMediaType.
            builder.z("POST", S2_2.a(requestBody == null ? "{}" : requestBody, (okhttp3.MediaType) api.jsonMediaType));
            o6.E_2 response;
            try {
                // Keeps the IOException handler legal for the compiler.
                if (false) {
                    throw (IOException) null;
                }
                okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) api.httpClient;
                o6.z_2 request = builder.h();
                // Only an IOException from running the call is mapped below; any other throwable
                // reaches the outer catch unchanged.
                response = new t6.i_2(client, request).d();
            } catch (IOException e) {
                String message = e.getMessage();
                String reason = message == null ? "Network unavailable" : message;
                // Status 0 marks a failure that happened before any HTTP status existed; a null
                // message becomes "Network unavailable".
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
                    // absent stays null and becomes errorBody whenever decoding the error reply
                    // does not yield an ApiErrorBody.
                    absent = null;
                    if (responseBody != null) {
                        responseText = responseBody.r();
                    } else {
                        responseText = null;
                    }
                    if (responseText == null) {
                        // A missing body or null text is treated as "", so the decode steps below
                        // never receive null.
                        responseText = "";
                    }
                    successful = response.f();
                } catch (Throwable t) {
                    failure = t;
                    // A read failure skips decoding entirely and goes straight to the shared
                    // rethrow, with the response still open.
                    break readResponse;
                }
                l6.c_2 json = new l6.p_2(api.json);
                if (successful) {
                    Object decoded;
                    try {
                        // When the text is blank, "{}" is decoded instead of the raw
                        // reply.
                        String text = !kotlin.text.StringsKt.isBlank(responseText) ? responseText : emptyJson;
                        decoded = json.a(text, ScribeSessionActionResponse.Companion.serializer());
                    } catch (Throwable t) {
                        failure = t;
                        break readResponse;
                    }
                    // Only this success path closes the response directly, just before returning
                    // the decoded object.
                    response.close();
                    return decoded;
                }
                Object parsed;
                try {
                    // The error reply is decoded from the raw text, without the "{}" substitution,
                    // and a decode failure here is not fatal.
                    parsed = (ApiErrorBody) json.a(responseText, ApiErrorBody.Companion.serializer());
                } catch (Throwable t) {
                    try {
                        // The throwable is handed to u3.s.a; only if that call itself throws is
                        // the error mapping abandoned.
                        parsed = u3.s.a(t);
                    } catch (Throwable t2) {
                        failure = t2;
                        break readResponse;
                    }
                }
                ApiErrorBody errorBody;
                try {
                    // If parsed is a Result.Failure, errorBody becomes null and the fallbacks below apply;
                    // any other value is cast to ApiErrorBody.
                    errorBody = (ApiErrorBody) (!(parsed instanceof kotlin.Result.Failure) ? parsed : absent);
                } catch (Throwable t) {
                    failure = t;
                    break readResponse;
                }
                int status = response.L;
                try {
                    String code;
                    // A code from the body always wins. Without one, status 401 gives
                    // "unauthorized" and status 500 gives "http_500".
                    if (errorBody == null || (code = errorBody.code) == null) {
                        if (status == 401) {
                            code = "unauthorized";
                        } else {
                            code = "http_" + status;
                        }
                    }
                    String message;
                    if (errorBody == null || (message = errorBody.error) == null) {
                        // With no error text, status 503 gives the message "HTTP 503".
                        message = "HTTP " + status;
                    }
                    // The ApiException is thrown inside this try and caught at once, so it takes
                    // the same rethrow path as every other failure.
                    throw new ApiException(code, status, message);
                } catch (Throwable t) {
                    failure = t;
                }
            }
            try {
                // Every path that reaches here has set failure, because the success path returns
                // inside the block.
                throw failure;
            } finally {
                // This runs before the throwable leaves, pairing the still-open response with the
                // failure that ended the read.
                CloseableKt.closeFinally(response, failure);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally, so checked throwables leave invokeSuspend
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
