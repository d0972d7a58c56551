/*
 * Sends one POST that carries a JSON body and a token, and decodes a success reply as
 * ConsultStartResponse. Any other reply, and any network error, becomes an ApiException. create
 * copies the ClinicalApi, token and body into a fresh instance, and invoke runs it. invokeSuspend
 * builds the request through ComposeHelpers plus extra headers and executes it through the client
 * in clinicalApi.httpClient. It reads the body text and the success flag before choosing a decode
 * path. The response is closed on every path: directly after a successful decode, or through
 * CloseableKt.closeFinally when something throws.
 */
package app.data;

import java.io.IOException;

import app.network.ClinicalApi;
import app.network.ComposeHelpers;

import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.io.CloseableKt;
import app.ui3.S2_2;

public final class PostSessionCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Raw JSON to send; null is sent as an empty object.
     */
    public final String body;
    public final ClinicalApi context;
    /**
     * Passed to ComposeHelpers.configureRequest together with the URL and builder; nothing else
     * here reads it.
     */
    public final String token;

    public PostSessionCall(ClinicalApi clinicalApi, String token, String body, Continuation continuation) {
        super(2, continuation);
        this.context = clinicalApi;
        this.token = token;
        this.body = body;
    }

    @Override
    public Continuation create(Object value, Continuation<?> completion) {
        // A new instance per run, with the ClinicalApi, token and body passed through unchanged.
        PostSessionCall postSessionCall = new PostSessionCall(this.context, this.token, this.body, completion);
        postSessionCall.scope = value;
        return (Continuation) postSessionCall;
    }

    @Override
    public Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        // Runs the fresh copy right away with Unit as the resume value.
        return ((PostSessionCall) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            u3.s.b(result);
            ClinicalApi clinicalApi = this.context;
            String httpUrl = clinicalApi.getTypeUrl();
            G6.W_2 builder = new G6.W_2(10);
            String str = this.token;
            // No path is appended here: the base URL goes to toUrl as it is, together with the
            // token and the Accept header pair.
            ComposeHelpers.configureRequest(ComposeHelpers.toUrl(httpUrl), str, builder, "Accept", "application/json");
            builder.x("Origin", httpUrl);
            builder.x("User-Agent", "ExampleClinic-Android/1.0");
            String payload = this.body;
            // A null body is replaced by {}, so the POST always carries some JSON text.
            if (payload == null) {
                payload = "{}";
            }
            builder.z("POST", S2_2.a(payload, (okhttp3.MediaType) clinicalApi.quaternary));
            o6.E_2 execute;
            try {
                okhttp3.OkHttpClient httpClient = (okhttp3.OkHttpClient) clinicalApi.httpClient;
                o6.z_2 build = builder.h();
                // getClass throws NullPointerException if the httpClient field is null, before the
                // call runs.
                httpClient.getClass();
                execute = new t6.i_2(httpClient, build).d();
            } catch (IOException e2) {
                String message = e2.getMessage();
                if (message == null) {
                    message = "Network unavailable";
                }
                throw new ApiException("network", 0, message);
            }

            o6.E_2 httpResponse = execute;
            String text;
            boolean isSuccessful;
            // The body text and the success flag are both taken inside this try, so a failed read
            // still closes the response.
            try {
                o6.H_2 responseBody = httpResponse.W;
                if (responseBody != null) {
                    text = responseBody.r();
                } else {
                    text = null;
                }
                if (text == null) {
                    text = "";
                }
                isSuccessful = httpResponse.f();
            } catch (Throwable error) {
                CloseableKt.closeFinally(httpResponse, error);
                throw error;
            }
            // One decoder serves both the success path and the error path; each path calls
            // getClass on it first, which throws if it is null.
            l6.c_2 jsonDecoder = new l6.p_2(clinicalApi.secondary);
            if (isSuccessful) {
                Object decoded;
                try {
                    String nonBlank;
                    // An empty or blank body is read as an empty JSON object.
                    if (!kotlin.text.StringsKt.isBlank(text)) {
                        nonBlank = text;
                    } else {
                        nonBlank = "{}";
                    }
                    jsonDecoder.getClass();
                    // Decoding runs before close, and a decode failure closes the response through
                    // CloseableKt.closeFinally and propagates, so a malformed success body becomes an exception
                    // rather than a null result.
                    decoded = jsonDecoder.a(nonBlank, ConsultStartResponse.Companion.serializer());
                } catch (Throwable error) {
                    CloseableKt.closeFinally(httpResponse, error);
                    throw error;
                }
                httpResponse.close();
                // Since nothing suspends, this decoded object is the coroutine's result directly.
                return decoded;
            }
            try {
                Object createFailure2;
                try {
                    jsonDecoder.getClass();
                    // Unlike the success path, the raw text is decoded here, so an empty body
                    // fails to parse and the fallback code and message are used.
                    createFailure2 = (ApiErrorBody) jsonDecoder.a(text, ApiErrorBody.Companion.serializer());
                } catch (Throwable error) {
                    createFailure2 = u3.s.a(error);
                }
                // A Failure from u3.s.a is dropped to null, so the fields below fall back to
                // defaults.
                if (createFailure2 instanceof Failure) {
                    createFailure2 = null;
                }
                ApiErrorBody readErrorBody2 = (ApiErrorBody) createFailure2;
                int t = httpResponse.L;
                String code;
                // A 401 with no code field yields unauthorized, and a 500 yields http_500.
                if (readErrorBody2 == null || (code = readErrorBody2.code) == null) {
                    if (t == 401) {
                        code = "unauthorized";
                    } else {
                        code = "http_" + t;
                    }
                }
                String newJsonParser;
                // When the error field is absent, a 500 gives the message HTTP 500.
                if (readErrorBody2 == null || (newJsonParser = readErrorBody2.error) == null) {
                    newJsonParser = "HTTP " + t;
                }
                // The catch below takes this throw too, so the response is closed before the
                // ApiException propagates.
                throw new ApiException(code, t, newJsonParser);
            } catch (Throwable error) {
                // Closes the response while keeping the original failure.
                CloseableKt.closeFinally(httpResponse, error);
                throw error;
            }
        } catch (Throwable undeclared) {
            // Every throwable from above, ApiException included, leaves unchanged through
            // sneakyThrow.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
