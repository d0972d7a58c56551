/*
 * Sends one DELETE to the base URL's /api/session path with an empty JSON object as body, and
 * yields Unit or throws ApiException. create copies the ClinicalApi into a fresh instance and
 * invoke runs it at once. invokeSuspend then sets headers, executes the call through the client in
 * clinicalApi.httpClient and reads the reply text. On a non-success status it decodes an error body
 * to choose a code and message. The work finishes in one pass without suspending, and the response
 * is closed on both the success and the failure path.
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

public final class DeleteSessionCall extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the scope passed to create; invokeSuspend never reads it.
     */
    public Object scope;
    /**
     * Supplies the base URL, the JSON decoder (secondary), the HTTP client (httpClient) and the o6.s
     * value passed with the body (quaternary); every copy made in create shares this one
     * reference.
     */
    public final ClinicalApi context;

    public DeleteSessionCall(ClinicalApi $receiver, Continuation $completion) {
        super(2, $completion);
        context = $receiver;
    }

    @Override
    public Continuation create(Object value, Continuation<?> completion) {
        Continuation<?> $completion = completion;
        DeleteSessionCall deleteSessionCall = new DeleteSessionCall(context, $completion);
        deleteSessionCall.scope = value;
        return (Continuation) deleteSessionCall;
    }

    @Override
    public Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        return ((DeleteSessionCall) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            u3.s.b(result);
            ClinicalApi clinicalApi = context;
            String httpUrl = clinicalApi.getTypeUrl();
            G6.W_2 bodyBuilder = new G6.W_2(10);
            bodyBuilder.O(httpUrl + "/api/session");

            bodyBuilder.x("Accept", "application/json");
            bodyBuilder.x("Origin", httpUrl);
            bodyBuilder.x("User-Agent", "ExampleClinic-Android/1.0");
            // The DELETE carries the literal body {} rather than no body at all.
            bodyBuilder.z("DELETE", S2_2.a("{}", (okhttp3.MediaType) clinicalApi.quaternary));
            o6.E_2 response;
            try {
                okhttp3.OkHttpClient httpClient = (okhttp3.OkHttpClient) clinicalApi.httpClient;
                o6.z_2 request = bodyBuilder.h();
                // getClass throws NullPointerException here if the httpClient field is null, before
                // the call is executed.
                httpClient.getClass();
                response = new t6.i_2(httpClient, request).d();
            } catch (IOException e) {
                String message = e.getMessage();
                if (message == null) {
                    message = "Network unavailable";
                }
                throw new ApiException("network", 0, message);
            }

            try {
                o6.H_2 responseBody = response.W;
                String bodyText;
                // A missing body and a null read both end up as the empty string, so later
                // decoding never sees null.
                if (responseBody != null) {
                    bodyText = responseBody.r();
                } else {
                    bodyText = null;
                }
                if (bodyText == null) {
                    bodyText = "";
                }
                // The body is read even on success but then dropped; only a non-success reply
                // decodes it.
                if (!response.f()) {
                    Object createFailure;
                    // A decode failure is not rethrown: u3.s.a turns it into a value, and when
                    // that value is a Failure the error body counts as absent.
                    try {
                        l6.c_2 jsonDecoder = new l6.p_2(clinicalApi.secondary);
                        jsonDecoder.getClass();
                        createFailure = (ApiErrorBody) jsonDecoder.a(bodyText, ApiErrorBody.Companion.serializer());
                    } catch (Throwable error) {
                        createFailure = u3.s.a(error);
                    }
                    ApiErrorBody readErrorBody;
                    if (createFailure instanceof Failure) {
                        readErrorBody = null;
                    } else {
                        readErrorBody = (ApiErrorBody) createFailure;
                    }

                    int t = response.L;
                    String code;
                    // The code falls back to unauthorized for 401 and otherwise to http_ plus the
                    // status, so a 503 with no code field gives http_503.
                    if (readErrorBody == null || (code = readErrorBody.code) == null) {
                        if (t == 401) {
                            code = "unauthorized";
                        } else {
                            code = "http_" + t;
                        }
                    }
                    String newJsonParser;
                    // The message falls back to HTTP plus the status, for example HTTP 404, when
                    // the body or its error field is missing.
                    if (readErrorBody == null || (newJsonParser = readErrorBody.error) == null) {
                        newJsonParser = "HTTP " + t;
                    }
                    // The catch just below takes this throw as well, so the response is closed
                    // before the ApiException leaves.
                    throw new ApiException(code, t, newJsonParser);
                }
            } catch (Throwable throwable) {
                // Closes the response while keeping the original failure.
                CloseableKt.closeFinally(response, throwable);
                throw throwable;
            }
            // Only a success status reaches this point, so the response is closed here and Unit is
            // returned.
            response.close();
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            // Any throwable from the steps above, ApiException included, leaves this method
            // unchanged through sneakyThrow.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
