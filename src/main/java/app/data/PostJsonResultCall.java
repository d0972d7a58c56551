/*
 * Runs a GET under the ClinicalApi base URL and returns the reply decoded as a
 * PatientHistoryResponse, packaged as a coroutine body. ComposeHelpers.addBearerHeaders builds the
 * first headers from the origin of the base URL and the stored string, and Origin and User-Agent
 * are then set on the same builder. create and invoke prepare a fresh instance, and invokeSuspend
 * executes the call, reads the text once and decodes it. Any failure leaves as ApiException, and
 * the response is closed on every path after it is received.
 */
package app.data;

import kotlin.io.CloseableKt;
import app.network.ClinicalApi;
import app.network.ComposeHelpers;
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

public final class PostJsonResultCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ClinicalApi host;
    /**
     * Passed to ComposeHelpers.addBearerHeaders as its second argument; it is copied into each
     * instance create makes.
     */
    public final String $requestBody;

    public PostJsonResultCall(ClinicalApi clinicalApi, String requestBody, Continuation completion) {
        super(2, completion);
        this.host = clinicalApi;
        this.$requestBody = requestBody;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets its own instance so scope and continuation do not carry over between
        // runs.
        PostJsonResultCall postJsonResultCall = new PostJsonResultCall(this.host, this.$requestBody, continuation);
        postJsonResultCall.scope = obj;
        return postJsonResultCall;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts the body with Unit and hands back the decoded PatientHistoryResponse.
        return ((PostJsonResultCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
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
            base = this.host.getBaseUrl();
            Request.Builder $this$build$iv$iv;
            $this$build$iv$iv = new Request.Builder();
            // Gets the origin from base, the stored string, the builder and the Accept pair. The
            // later header() calls replace any Origin or User-Agent value set here.
            ComposeHelpers.addBearerHeaders(ComposeHelpers.originOf(base), this.$requestBody, $this$build$iv$iv, "Accept", "application/json");
            $this$build$iv$iv.header("Origin", base);
            $this$build$iv$iv.header("User-Agent", "ExampleHealth-Android/1.0");
            // The method is GET, so no body is attached.
            $this$build$iv$iv.get();
            HttpResponse execute;
            try {
                // Completes the exchange before returning; an IOException here becomes the
                // "network" ApiException below.
                execute = new HttpCall((OkHttpClient) this.host.httpClient, $this$build$iv$iv.build()).execute();
            } catch (IOException e) {
                String it2 = e.getMessage();
                String str2;
                // A non-null IOException message is passed through as the user-facing text with
                // status 0.
                str2 = it2 != null ? it2 : "Network unavailable";
                throw new ApiException("network", 0, str2);
            }
            HttpResponse response;
            response = execute;
            Object patientHistoryResponse;
            try {
                HttpResponse response2;
                response2 = response;
                ResponseBody body;
                body = response2.body;
                String raw;
                // Empty or absent bodies both end as empty text, so later steps never see null.
                raw = body != null ? body.text() : null;
                if (raw == null) {
                    raw = "";
                }
                String charSequence;
                charSequence = raw;
                if (response2.isSuccessful()) {
                    // Blank text on success becomes "{}" before decoding.
                    if (StringsKt.isBlank(charSequence)) {
                        charSequence = "{}";
                    }
                    JsonCodec decoder;
                    decoder = new JsonDecoder(this.host.json);
                    // The host's Json configuration governs decoding, for example how unknown keys
                    // are handled.
                    patientHistoryResponse = decoder.decode(charSequence, PatientHistoryResponse.Companion.serializer());
                } else {
                    int status;
                    status = response2.statusCode;
                    JsonCodec decoder2;
                    decoder2 = new JsonDecoder(this.host.json);
                    // An unreadable error body falls back to generic codes below.
                    Object obj;
                    try {
                        // A parse failure of the error body is captured instead of thrown, so it
                        // cannot replace the HTTP error.
                        obj = (ApiErrorBody) decoder2.decode(charSequence, ApiErrorBody.Companion.serializer());
                    } catch (Throwable th) {
                        obj = ResultKt.createFailure(th);
                    }
                    // A failed parse reduces to null, which triggers both fallbacks below.
                    if (obj instanceof Failure) {
                        obj = null;
                    }
                    serverError = (ApiErrorBody) obj;

                    if (serverError == null || (key = serverError.code) == null) {
                        // Example: a 401 with an empty body gives key "unauthorized" and message
                        // "HTTP 401"; a 502 gives "http_502".
                        key = status == 401 ? "unauthorized" : "http_" + status;
                    }

                    // If the error field is absent, the message is built from the numeric status
                    // alone.
                    if (serverError == null || (humanMessage = serverError.error) == null) {
                        humanMessage = "HTTP " + status;
                    }
                    throw new ApiException(key, status, humanMessage);
                }
            } catch (Throwable th2) {
                // The response is closed even when decoding or the ApiException throws; an error
                // from close is attached to the original throwable.
                CloseableKt.closeFinally(response, th2);
                throw th2;
            }
            // Only the success path reaches this close.
            response.close();
            return patientHistoryResponse;
        } catch (Throwable undeclared) {
            // Throwables keep their own type, so the ApiException reaches callers as thrown.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the same object; the return type only allows the throw
        // rethrow(...) form.
        throw (T) thrown;
    }
}
