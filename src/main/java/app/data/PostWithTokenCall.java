/*
 * POSTs a JSON string to the base URL of ClinicalApi with headers prepared from an access token,
 * and yields Unit on any 2xx reply without decoding its body. create copies host, token and body
 * into a fresh instance bound to a continuation. invoke runs it and returns Unit. invokeSuspend
 * builds the request, executes it and reads the body text, which is decoded only when the status
 * is not successful. Network errors become ApiException with status 0, and HTTP errors become
 * ApiException with a key and message from the error body or the status.
 */
package app.data;

import kotlin.io.CloseableKt;
import app.network.ClinicalApi;
import app.network.ComposeHelpers;
import app.ui3.JsonParser;
import okhttp3.Request;
import calls.HttpCall;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import http.HttpResponse;
import okhttp3.MediaType;
import http.ResponseBody;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import java.io.IOException;
import json.JsonCodec;
import json.JsonDecoder;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class PostWithTokenCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ClinicalApi host;
    /**
     * Token string handed to ComposeHelpers.addBearerHeaders as its second argument.
     */
    public final String $accessToken;
    /**
     * JSON text sent as the POST body; null is replaced with "{}".
     */
    public final String $requestBody;

    public PostWithTokenCall(ClinicalApi clinicalApi, String accessToken, String requestBody, Continuation completion) {
        super(2, completion);
        this.host = clinicalApi;
        this.$accessToken = accessToken;
        this.$requestBody = requestBody;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Token and body are both carried over, so each launched instance sends the same request.
        PostWithTokenCall postWithTokenCall = new PostWithTokenCall(this.host, this.$accessToken, this.$requestBody, continuation);
        postWithTokenCall.scope = obj;
        return postWithTokenCall;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The fresh instance gets the same scope and continuation that were passed in.
        PostWithTokenCall postWithTokenCall = (PostWithTokenCall) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The return value of invokeSuspend is dropped; exceptions still propagate, and Unit is
        // returned after a normal completion.
        postWithTokenCall.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            Unit unit;
            CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if resumed with a failed Result; invoke passes Unit, so nothing is thrown
            // on that path.
            ResultKt.throwOnFailure($result);
            CoroutineScope $this$invokeSuspend_u24lambda_u240;
            $this$invokeSuspend_u24lambda_u240 = (CoroutineScope) scope;
            String base;
            base = this.host.getBaseUrl();
            Request.Builder $this$build$iv$iv;
            $this$build$iv$iv = new Request.Builder();
            // Receives originOf(base), the token, the builder and the Accept pair. Origin and
            // User-Agent are set afterwards and replace any value under those names.
            ComposeHelpers.addBearerHeaders(ComposeHelpers.originOf(base), this.$accessToken, $this$build$iv$iv, "Accept", "application/json");
            $this$build$iv$iv.header("Origin", base);
            $this$build$iv$iv.header("User-Agent", "ExampleHealth-Android/1.0");
            String str2;
            str2 = this.$requestBody;
            if (str2 == null) {
                // A null body is sent as an empty JSON object, so the POST always has content.
                str2 = "{}";
            }
            MediaType mediaType;
            mediaType = (MediaType) this.host.jsonMediaType;
            // The body uses the host's JSON media type, and setting POST replaces the builder's
            // default GET.
            $this$build$iv$iv.method("POST", JsonParser.toRequestBody(str2, mediaType));
            HttpResponse execute;
            try {
                // An IOException from execute becomes ApiException("network", 0, message), with
                // "Network unavailable" used when the message is null.
                execute = new HttpCall((OkHttpClient) this.host.httpClient, $this$build$iv$iv.build()).execute();
            } catch (IOException e) {
                String it2 = e.getMessage();
                String str3;
                str3 = it2 != null ? it2 : "Network unavailable";
                throw new ApiException("network", 0, str3);
            }
            HttpResponse response;
            response = execute;
            try {
                HttpResponse response2;
                response2 = response;
                ResponseBody body;
                body = response2.body;
                String raw;
                // The body text is read on every path, although only the error branch uses it.
                raw = body != null ? body.text() : null;
                if (raw == null) {
                    raw = "";
                }
                String charSequence;
                charSequence = raw;
                // A 2xx reply ignores the body text, so even an empty or non-JSON success body
                // completes normally.
                if (response2.isSuccessful()) {
                    unit = Unit.INSTANCE;
                } else {
                    // An unreadable error body falls back to generic codes below.
                    Object obj;
                    try {
                        JsonCodec decoder;
                        decoder = new JsonDecoder(this.host.json);
                        // The decoder is also created inside the try, so a failure while building
                        // it falls back the same way as a parse failure.
                        obj = (ApiErrorBody) decoder.decode(charSequence, ApiErrorBody.Companion.serializer());
                    } catch (Throwable th) {
                        obj = ResultKt.createFailure(th);
                    }
                    // A failed parse becomes null, so both fallbacks below apply.
                    if (obj instanceof Failure) {
                        obj = null;
                    }
                    ApiErrorBody errorBody;
                    errorBody = (ApiErrorBody) obj;

                    int status;
                    // The status is read after parsing; it feeds both the key and the message
                    // fallbacks.
                    status = response2.statusCode;

                    String key;
                    if (errorBody == null || (key = errorBody.code) == null) {
                        // Example: a 401 with no readable body gives key "unauthorized"; a 409
                        // with {"code":"conflict"} keeps "conflict".
                        key = status == 401 ? "unauthorized" : "http_" + status;
                    }

                    String humanMessage;
                    // Example: a 409 whose body has no error field gets the message "HTTP 409".
                    if (errorBody == null || (humanMessage = errorBody.error) == null) {
                        humanMessage = "HTTP " + status;
                    }
                    throw new ApiException(key, status, humanMessage);
                }
            } catch (Throwable th2) {
                // Closes the response before rethrowing; a failure in close is attached to the
                // original throwable.
                CloseableKt.closeFinally(response, th2);
                throw th2;
            }
            // Success path close, followed by returning Unit.
            response.close();
            return unit;
        } catch (Throwable undeclared) {
            // ApiException and any other throwable leave unwrapped, with their own type.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the same throwable is thrown; the return type exists
        // only for the throw rethrow(...) form.
        throw (T) thrown;
    }
}
