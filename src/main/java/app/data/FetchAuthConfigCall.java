/*
 * Sends one GET to the auth config path under the ClinicalApi base URL and returns the reply
 * decoded as an AuthConfigResponse, packaged as a coroutine body. create or invoke binds a scope
 * and continuation to a fresh instance. invokeSuspend then builds the request, executes it on the
 * host's OkHttpClient and reads the body as text. It either decodes that text or turns the failure
 * into an ApiException. There is no suspension point, so invokeSuspend returns the decoded value
 * directly.
 */
package app.data;

import kotlin.io.CloseableKt;
import app.network.ClinicalApi;
import okhttp3.Request;
import calls.HttpCall;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;
import http.HttpResponse;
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

public final class FetchAuthConfigCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Supplies the base URL, HTTP client and Json settings, and is passed unchanged into every
     * instance that create builds.
     */
    public final ClinicalApi host;

    public FetchAuthConfigCall(ClinicalApi clinicalApi, Continuation completion) {
        super(2, completion);
        host = clinicalApi;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per call keeps scope and continuation separate between runs while the
        // host is shared.
        FetchAuthConfigCall fetchAuthConfigCall = new FetchAuthConfigCall(host, continuation);
        fetchAuthConfigCall.scope = obj;
        return fetchAuthConfigCall;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts the body with Unit as the resume value, so throwOnFailure in invokeSuspend finds
        // no failure to rethrow.
        return ((FetchAuthConfigCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            ApiErrorBody serverError;
            String key;
            String humanMessage;
            CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);
            CoroutineScope $this$invokeSuspend_u24lambda_u240;
            $this$invokeSuspend_u24lambda_u240 = (CoroutineScope) scope;
            String base;
            base = host.getBaseUrl();
            Request.Builder $this$build$iv$iv;
            $this$build$iv$iv = new Request.Builder();
            $this$build$iv$iv.url(base + "/api/auth/config");
            $this$build$iv$iv.header("Accept", "application/json");
            $this$build$iv$iv.header("Origin", base);
            $this$build$iv$iv.header("User-Agent", "ExampleHealth-Android/1.0");
            $this$build$iv$iv.get();
            HttpResponse execute;
            try {
                // Only IOException becomes a network error. For example, one with no message
                // yields ApiException("network", 0, "Network unavailable"), with status 0 because
                // no HTTP status exists.
                execute = new HttpCall((OkHttpClient) host.httpClient, $this$build$iv$iv.build()).execute();
            } catch (IOException e) {
                String it2 = e.getMessage();
                String str;
                str = it2 != null ? it2 : "Network unavailable";
                throw new ApiException("network", 0, str);
            }
            HttpResponse response;
            response = execute;
            Object authConfigResponse;
            try {
                HttpResponse response2;
                response2 = response;
                ResponseBody body;
                body = response2.body;
                String raw;
                // The body is read to text before the status check so the error branch can parse
                // it as well; a response with no body counts as empty text.
                raw = body != null ? body.text() : null;
                if (raw == null) {
                    raw = "";
                }
                String text2;
                text2 = raw;
                if (response2.isSuccessful()) {
                    if (StringsKt.isBlank(text2)) {
                        // Blank text becomes an empty JSON object, so the decoder never receives
                        // blank input.
                        text2 = "{}";
                    }
                    JsonCodec decoder;
                    decoder = new JsonDecoder(host.json);
                    authConfigResponse = decoder.decode(text2, AuthConfigResponse.Companion.serializer());
                } else {
                    int status;
                    status = response2.statusCode;
                    JsonCodec decoder2;
                    decoder2 = new JsonDecoder(host.json);
                    // An unreadable error body falls back to generic codes below.
                    Object result;
                    try {
                        // A decode failure is caught as a Result failure and mapped to null just
                        // below, so a non-JSON error page still ends as an HTTP error and not as a
                        // parse error.
                        result = (ApiErrorBody) decoder2.decode(text2, ApiErrorBody.Companion.serializer());
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    if (result instanceof Failure) {
                        result = null;
                    }
                    serverError = (ApiErrorBody) result;

                    if (serverError == null || (key = serverError.code) == null) {
                        // Example: a 401 whose body lacks code gives key "unauthorized". A 503
                        // with an unreadable body gives key "http_503" and, below, message "HTTP
                        // 503".
                        key = status == 401 ? "unauthorized" : "http_" + status;
                    }

                    if (serverError == null || (humanMessage = serverError.error) == null) {
                        humanMessage = "HTTP " + status;
                    }
                    throw new ApiException(key, status, humanMessage);
                }
            } catch (Throwable th2) {
                // closeFinally closes the response; if closing also fails, the original throwable
                // is still the one rethrown.
                CloseableKt.closeFinally(response, th2);
                throw th2;
            }
            // This is the success path; every failure inside the try has already closed the
            // response in the catch.
            response.close();
            return authConfigResponse;
        } catch (Throwable undeclared) {
            // Every throwable, checked or not, leaves with its own type, so callers catch
            // ApiException itself and not a wrapper.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
