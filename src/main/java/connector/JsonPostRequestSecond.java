/*
 * Runs one blocking HTTP POST of a captured body to a backend path within a Kotlin coroutine, and
 * returns the reply parsed as a DemoSessionEnvelope. The fields captured at construction feed the
 * request. The ApiClient supplies the media type, HTTP client and json used for parsing. create
 * copies the captures onto a new continuation and invoke runs it with Unit. Both unreachable
 * servers and non-2xx statuses end in ApiException, and the response is closed whichever way
 * invokeSuspend exits.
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

public final class JsonPostRequestSecond extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super DemoSessionEnvelope>, Object> {
    public final String $baseUrl;
    public final String $path;
    public final l6.w_2 $body;
    public final ApiClient this$0;

    public JsonPostRequestSecond(String str, String str2, l6.w_2 jsonNode, ApiClient apiClient, Continuation continuation) {
        super(2, continuation);
        $baseUrl = str;
        $path = str2;
        $body = jsonNode;
        this$0 = apiClient;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new JsonPostRequestSecond($baseUrl, $path, $body, this$0, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super DemoSessionEnvelope> continuation) {
        return ((JsonPostRequestSecond) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Only trailing slashes go, so base "b///" and path "/s" form "b/s". A path lacking a
            // leading slash would join directly onto the base.
            String backendBaseUrl = StringsKt.trimEnd($baseUrl, new char[]{'/'});
            Request.Builder builderP = new Request.Builder();
            builderP.url(backendBaseUrl + $path);
            builderP.addHeader("Accept", "application/json");
            builderP.addHeader("Origin", backendBaseUrl);
            String string = $body.toString();
            RequestBody requestBodyA;
            if (string != null) {
                requestBodyA = RequestBody.create(string, this$0.jsonMediaType);
            } else {
                requestBodyA = null;
            }
            // A null text from the body still yields a POST, carrying "{}" under the client's JSON
            // media type.
            builderP.post(requestBodyA == null ? RequestBody.create("{}", this$0.jsonMediaType) : requestBodyA);
            Response response;
            try {
                response = this$0.httpClient.newCall(builderP.build()).execute();
            } catch (IOException e) {
                String message = e.getMessage();
                // Connection-level failures become ApiException with kind "network" and status 0,
                // using "Network error" when the exception message is null.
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
                // Treating an absent body as "" keeps the blank check and the message below free
                // of null.
                if (string2 == null) {
                    string2 = "";
                }
                if (!response.isSuccessful()) {
                    // Any status outside 200–299 throws: a 400 with an empty body yields
                    // "http_400", 400, "HTTP 400", and a non-blank body is passed through as the
                    // message.
                    throw new ApiException("http_" + code, code, StringsKt.isBlank(string2) ? "HTTP " + code : string2);
                }
                l6.c_2 json = this$0.json;
                objA = json.a(string2, DemoSessionEnvelope.Companion.serializer());
            } catch (Throwable throwable) {
                try {
                    // Throwing again inside try/finally lets closeFinally close the response and
                    // record a failed close as suppressed before the original error escapes.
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
