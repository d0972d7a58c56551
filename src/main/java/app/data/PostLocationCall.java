/*
 * Posts a JSON body to the base URL's /api/session/location path and decodes a success reply as
 * SessionInfo, turning network errors and other statuses into ApiException. create copies the
 * ClinicalApi and body into a fresh instance, and invoke runs it at once. invokeSuspend sets the
 * URL and headers, executes the call through the client in clinicalApi.httpClient, and reads the
 * reply text and success flag together. It then either decodes the result or builds an error from
 * the reply. No token is attached, and the response is closed whether the call returns or throws.
 */
package app.data;

import java.io.IOException;

import app.network.ClinicalApi;

import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import kotlin.io.CloseableKt;
import app.ui3.S2_2;

public final class PostLocationCall extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * JSON text to send; null becomes {} before the request is built.
     */
    public final String body;
    /**
     * Supplies the base URL, decoder, client and the o6.s value used for the body, shared by every
     * copy made in create.
     */
    public final ClinicalApi context;
    /**
     * Holds the scope given to create; invokeSuspend does not read it.
     */
    public Object scope;

    public PostLocationCall(ClinicalApi clinicalApi, String body, Continuation continuation) {
        super(2, continuation);
        this.context = clinicalApi;
        this.body = body;
    }

    @Override
    public Continuation create(Object value, Continuation<?> completion) {
        String str = this.body;
        // Each run uses a new instance, carrying over only the ClinicalApi and body.
        PostLocationCall postLocationCall = new PostLocationCall(this.context, str, completion);
        postLocationCall.scope = value;
        return (Continuation) postLocationCall;
    }

    @Override
    public Object invoke(Object receiver, Object completion) {
        // Creates a fresh copy and runs it straight away with Unit as the resume value.
        return ((PostLocationCall) create((CoroutineScope) receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            u3.s.b(result);
            ClinicalApi clinicalApi = this.context;
            String httpUrl = clinicalApi.getTypeUrl();
            G6.W_2 builder = new G6.W_2(10);
            // The path is joined to the base URL by plain concatenation, so a base ending in a
            // slash would produce a double slash.
            builder.O(httpUrl + "/api/session/location");
            builder.x("Accept", "application/json");
            builder.x("Origin", httpUrl);
            builder.x("User-Agent", "ExampleClinic-Android/1.0");
            String payload = this.body;
            // An absent body is sent as an empty JSON object rather than an empty string.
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
            } catch (IOException e) {
                String message = e.getMessage();
                if (message == null) {
                    message = "Network unavailable";
                }
                throw new ApiException("network", 0, message);
            }

            o6.E_2 httpResponse = execute;
            String text;
            boolean isSuccessful;
            // Reading the text and the status inside one try means a failed read still closes the
            // response through CloseableKt.closeFinally.
            try {
                o6.H_2 responseBody = httpResponse.W;
                if (responseBody != null) {
                    text = responseBody.r();
                } else {
                    text = null;
                }
                // A missing or null body becomes the empty string, so neither path below has to
                // handle null.
                if (text == null) {
                    text = "";
                }
                isSuccessful = httpResponse.f();
            } catch (Throwable error) {
                CloseableKt.closeFinally(httpResponse, error);
                throw error;
            }
            // The same decoder serves the success path and the error path, and each path calls
            // getClass on it before use.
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
                    // Decoding runs before close, and a malformed success body closes the response
                    // and throws instead of returning.
                    decoded = jsonDecoder.a(nonBlank, SessionInfo.Companion.serializer());
                } catch (Throwable error) {
                    CloseableKt.closeFinally(httpResponse, error);
                    throw error;
                }
                httpResponse.close();
                // Nothing suspends, so this SessionInfo value is the coroutine's result as
                // returned.
                return decoded;
            }
            try {
                Object createFailure2;
                try {
                    jsonDecoder.getClass();
                    // The raw text is decoded here without the {} substitution, so an empty body
                    // fails to parse and the fallbacks apply.
                    createFailure2 = (ApiErrorBody) jsonDecoder.a(text, ApiErrorBody.Companion.serializer());
                } catch (Throwable error) {
                    createFailure2 = u3.s.a(error);
                }
                ApiErrorBody readErrorBody;
                // A parse failure, turned into a value by u3.s.a, is treated as no error body at
                // all.
                if (createFailure2 instanceof Failure) {
                    readErrorBody = null;
                } else {
                    readErrorBody = (ApiErrorBody) createFailure2;
                }
                int i = httpResponse.L;
                String code;
                // Without a code field, a 401 gives unauthorized and a 422 gives http_422.
                if (readErrorBody == null || (code = readErrorBody.code) == null) {
                    if (i == 401) {
                        code = "unauthorized";
                    } else {
                        code = "http_" + i;
                    }
                }
                String newJsonParser;
                // Without an error field, a 422 gives the message HTTP 422.
                if (readErrorBody == null || (newJsonParser = readErrorBody.error) == null) {
                    newJsonParser = "HTTP " + i;
                }
                // The catch below takes this throw too, closing the response before the
                // ApiException propagates.
                throw new ApiException(code, i, newJsonParser);
            } catch (Throwable error) {
                // Closes the response while keeping the original failure.
                CloseableKt.closeFinally(httpResponse, error);
                throw error;
            }
        } catch (Throwable undeclared) {
            // All throwables from above, ApiException included, leave unchanged through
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
