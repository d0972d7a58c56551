/*
 * POSTs a JSON string to the mobile exchange path under the ClinicalApi base URL and returns the
 * reply decoded as a MobileExchangeResponse, as a coroutine body. create copies host and body text
 * into a fresh instance bound to a continuation, and invoke runs that instance with Unit.
 * invokeSuspend builds, executes, reads and decodes in one pass, with no suspension point.
 * Failures leave as ApiException: network errors carry status 0, and non-success replies carry a
 * code and message taken from the error body or derived from the status.
 */
package app.data;

import kotlin.io.CloseableKt;
import app.network.ClinicalApi;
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
import kotlin.text.StringsKt;

public final class MobileExchangeCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ClinicalApi host;
    /**
     * Raw JSON text sent as the request body; null is sent as an empty object.
     */
    public final String $requestBody;

    public MobileExchangeCall(ClinicalApi clinicalApi, String requestBody, Continuation completion) {
        super(2, completion);
        host = clinicalApi;
        $requestBody = requestBody;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Host and body text are carried over, so each new instance sends the same request.
        MobileExchangeCall mobileExchangeCall = new MobileExchangeCall(host, $requestBody, continuation);
        mobileExchangeCall.scope = obj;
        return mobileExchangeCall;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MobileExchangeCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            ApiErrorBody serverError;
            String key;
            String humanMessage;
            CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows when resumed with a failed Result; invoke passes Unit, so nothing is thrown
            // on that path.
            ResultKt.throwOnFailure($result);
            CoroutineScope $this$invokeSuspend_u24lambda_u240;
            $this$invokeSuspend_u24lambda_u240 = (CoroutineScope) scope;
            String base;
            base = host.getBaseUrl();
            Request.Builder $this$build$iv$iv;
            $this$build$iv$iv = new Request.Builder();
            $this$build$iv$iv.url(base + "/api/auth/mobile/exchange");
            $this$build$iv$iv.header("Accept", "application/json");
            $this$build$iv$iv.header("Origin", base);
            $this$build$iv$iv.header("User-Agent", "ExampleHealth-Android/1.0");
            String str;
            str = $requestBody;
            if (str == null) {
                // Null becomes "{}", so the POST below always carries a JSON body.
                str = "{}";
            }
            MediaType mediaType;
            mediaType = (MediaType) host.jsonMediaType;
            // The body is encoded with the host's JSON media type. Setting the method to POST
            // replaces the GET that Request.Builder uses by default.
            $this$build$iv$iv.method("POST", JsonParser.toRequestBody(str, mediaType));
            HttpResponse execute;
            try {
                execute = new HttpCall((OkHttpClient) host.httpClient, $this$build$iv$iv.build()).execute();
            } catch (IOException e) {
                String it2 = e.getMessage();
                String str2;
                str2 = it2 != null ? it2 : "Network unavailable";
                throw new ApiException("network", 0, str2);
            }
            HttpResponse response;
            response = execute;
            Object mobileExchangeResponse;
            try {
                HttpResponse response2;
                response2 = response;
                ResponseBody body;
                body = response2.body;
                String raw;
                // Reading the body first lets both the success and error branches use the same
                // text; a missing body counts as empty text.
                raw = body != null ? body.text() : null;
                if (raw == null) {
                    raw = "";
                }
                String text2;
                text2 = raw;
                if (response2.isSuccessful()) {
                    if (StringsKt.isBlank(text2)) {
                        // Blank success text is swapped for "{}", so decode always gets JSON text.
                        text2 = "{}";
                    }
                    JsonCodec decoder;
                    decoder = new JsonDecoder(host.json);
                    mobileExchangeResponse = decoder.decode(text2, MobileExchangeResponse.Companion.serializer());
                } else {
                    int status;
                    status = response2.statusCode;
                    JsonCodec decoder2;
                    decoder2 = new JsonDecoder(host.json);
                    // An unreadable error body falls back to generic codes below.
                    Object result;
                    try {
                        // A failure while parsing the error body is captured here and turned into
                        // null below, so it never hides the HTTP status.
                        result = (ApiErrorBody) decoder2.decode(text2, ApiErrorBody.Companion.serializer());
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    if (result instanceof Failure) {
                        result = null;
                    }
                    serverError = (ApiErrorBody) result;

                    if (serverError == null || (key = serverError.code) == null) {
                        // Example: a 403 with body {"error":"denied"} and no code gives key
                        // "http_403" and message "denied".
                        key = status == 401 ? "unauthorized" : "http_" + status;
                    }

                    // The message falls back separately from the key, so a body with only code
                    // still gets the text "HTTP <status>".
                    if (serverError == null || (humanMessage = serverError.error) == null) {
                        humanMessage = "HTTP " + status;
                    }
                    throw new ApiException(key, status, humanMessage);
                }
            } catch (Throwable th2) {
                // Closes the response before rethrowing; an error from close is attached to the
                // original throwable instead of replacing it.
                CloseableKt.closeFinally(response, th2);
                throw th2;
            }
            // Reached only on success; every thrown path has already closed the response in the
            // catch above.
            response.close();
            return mobileExchangeResponse;
        } catch (Throwable undeclared) {
            // Sends ApiException and any other throwable out unwrapped and with its own type.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
