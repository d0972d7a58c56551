/*
 * Creates a demo session by POSTing a captured body to the fixed "/api/demo/sessions" path of a
 * backend, inside a Kotlin coroutine. The reply is returned as a DemoSessionEnvelope. The base
 * URL, body and ApiClient captured at construction supply the address, payload, HTTP client, media
 * type and json. create rebinds them to a new continuation and invoke runs invokeSuspend once with
 * Unit. Transport failures and non-2xx replies surface as ApiException, and the response is closed
 * on every exit.
 */
package connector;

import app.data.ApiException;
import java.io.IOException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class SessionCreateRequest extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super DemoSessionEnvelope>, Object> {
    public final String $baseUrl;
    public final l6.w_2 $body;
    public final ApiClient this$0;

    public SessionCreateRequest(String str, l6.w_2 jsonNode, ApiClient apiClient, Continuation continuation) {
        super(2, continuation);
        $baseUrl = str;
        $body = jsonNode;
        this$0 = apiClient;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new SessionCreateRequest($baseUrl, $body, this$0, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super DemoSessionEnvelope> continuation) {
        return ((SessionCreateRequest) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            String backendBaseUrl = StringsKt.trimEnd($baseUrl, new char[]{'/'});
            Request.Builder builderA2 = new Request.Builder();
            // Trailing slashes are trimmed first, so base "b//" becomes "b/api/demo/sessions" with
            // no doubled slash.
            builderA2.url(backendBaseUrl + "/api/demo/sessions");
            builderA2.addHeader("Accept", "application/json");
            builderA2.addHeader("Origin", backendBaseUrl);
            String string = $body.toString();
            RequestBody requestBodyA;
            if (string != null) {
                requestBodyA = RequestBody.create(string, this$0.jsonMediaType);
            } else {
                requestBodyA = null;
            }
            // If the body's text is null, the session request is still posted with "{}" as its
            // JSON payload.
            builderA2.post(requestBodyA == null ? RequestBody.create("{}", this$0.jsonMediaType) : requestBodyA);
            Response response;
            try {
                response = this$0.httpClient.newCall(builderA2.build()).execute();
            } catch (IOException e) {
                String message = e.getMessage();
                // A request that never gets a response is reported as ApiException with kind
                // "network", status 0, and the IOException message or "Network error".
                throw new ApiException("network", 0, message == null ? "Network error" : message);
            }
            int code = response.code();
            Object objA;
            try {
                ResponseBody responseBody = response.body();
                String string2 = null;
                if (responseBody != null) {
                    string2 = responseBody.string();
                }
                // An absent response body counts as empty text, so the checks that follow never
                // handle null.
                if (string2 == null) {
                    string2 = "";
                }
                if (!response.isSuccessful()) {
                    // A non-2xx reply throws. For example, a 409 with a blank body gives
                    // "http_409", 409 and "HTTP 409", while a body with content becomes the
                    // message unchanged.
                    throw new ApiException("http_" + code, code, StringsKt.isBlank(string2) ? "HTTP " + code : string2);
                }
                l6.c_2 json = this$0.json;
                objA = json.a(string2, DemoSessionEnvelope.Companion.serializer());
            } catch (Throwable throwable) {
                try {
                    // The error is rethrown inside try/finally so closeFinally can close the
                    // response, attaching any close error as suppressed, before it propagates.
                    throw throwable;
                } finally {
                    CloseableKt.closeFinally(response, throwable);
                }
            }
            response.close();
            return objA;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /** Rethrows a checked exception that invokeSuspend cannot declare. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
