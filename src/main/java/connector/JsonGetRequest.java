/*
 * Runs one blocking HTTP GET against a backend path inside a Kotlin coroutine, and returns the
 * reply parsed as a DemoFormularyResponse. The base URL, path and ApiClient captured at
 * construction supply the address, httpClient and json. create rebinds them to a new continuation,
 * and invoke starts invokeSuspend with Unit. Transport errors and non-2xx statuses become
 * ApiException, and the response is always closed before returning or throwing.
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
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class JsonGetRequest extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super DemoFormularyResponse>, Object> {
    public final String $baseUrl;
    public final String $path;
    public final ApiClient this$0;

    public JsonGetRequest(String str, String str2, ApiClient apiClient, Continuation continuation) {
        super(2, continuation);
        $baseUrl = str;
        $path = str2;
        this$0 = apiClient;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new JsonGetRequest($baseUrl, $path, this$0, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super DemoFormularyResponse> continuation) {
        return ((JsonGetRequest) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Trailing slashes are trimmed, so base "b/" plus path "/f" gives "b/f". The path
            // itself is used as given.
            String backendBaseUrl = StringsKt.trimEnd($baseUrl, new char[]{'/'});
            Request.Builder builderP = new Request.Builder();
            builderP.url(backendBaseUrl + $path);
            builderP.addHeader("Accept", "application/json");
            builderP.addHeader("Origin", backendBaseUrl);
            builderP.get();
            Response response;
            try {
                response = this$0.httpClient.newCall(builderP.build()).execute();
            } catch (IOException e) {
                String message = e.getMessage();
                // An IOException from execute is rethrown as ApiException with kind "network",
                // status 0, and its message or "Network error".
                throw new ApiException("network", 0, message == null ? "Network error" : message);
            }
            int code = response.code();
            Object objA;
            try {
                ResponseBody responseBody = response.body();
                String string;
                if (responseBody != null) {
                    string = responseBody.string();
                } else {
                    string = null;
                }
                // A null body is read as empty text, so the error branch can still test it.
                if (string == null) {
                    string = "";
                }
                if (!response.isSuccessful()) {
                    // A 503 with a blank body, for example, throws kind "http_503", status 503 and
                    // message "HTTP 503". Otherwise the body text is the message.
                    throw new ApiException("http_" + code, code, StringsKt.isBlank(string) ? "HTTP " + code : string);
                }
                l6.c_2 json = this$0.json;
                objA = json.a(string, DemoFormularyResponse.Companion.serializer());
            } catch (Throwable throwable) {
                try {
                    // The rethrow sits in try/finally so that closeFinally releases the response,
                    // keeping any close failure as suppressed, before the error propagates.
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
