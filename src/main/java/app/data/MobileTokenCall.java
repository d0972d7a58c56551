/*
 * Fetches the scribe mobile token path under the ClinicalApi base URL with a GET and returns the
 * body decoded as a MobileScribeTokenResponse, as a coroutine body. invoke or create gives a fresh
 * instance its scope and continuation, and invokeSuspend runs the whole exchange synchronously. A
 * non-2xx status or an I/O failure surfaces as an ApiException whose key, status and message
 * follow fixed fallback rules. The response is closed on every path out of the body-handling
 * block.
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

public final class MobileTokenCall extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create before invokeSuspend runs; an instance built only through the constructor
     * leaves it null.
     */
    public Object scope;
    public final ClinicalApi host;

    public MobileTokenCall(ClinicalApi clinicalApi, Continuation completion) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, completion);
        host = clinicalApi;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MobileTokenCall mobileTokenCall = new MobileTokenCall(host, continuation);
        mobileTokenCall.scope = obj;
        return mobileTokenCall;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance and runs it with Unit, returning whatever invokeSuspend returns.
        return ((MobileTokenCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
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
            $this$build$iv$iv.url(base + "/api/scribe/mobile-token");
            $this$build$iv$iv.header("Accept", "application/json");
            $this$build$iv$iv.header("Origin", base);
            $this$build$iv$iv.header("User-Agent", "ExampleHealth-Android/1.0");
            // The GET carries no body, so only the URL and headers identify this request.
            $this$build$iv$iv.get();
            HttpResponse execute;
            try {
                // Only IOException is mapped to a "network" error here; other throwables from
                // execute reach the outer catch unchanged.
                execute = new HttpCall((OkHttpClient) host.httpClient, $this$build$iv$iv.build()).execute();
            } catch (IOException e) {
                String it2 = e.getMessage();
                String str;
                str = it2 != null ? it2 : "Network unavailable";
                throw new ApiException("network", 0, str);
            }
            HttpResponse response;
            response = execute;
            Object mobileScribeTokenResponse;
            try {
                HttpResponse response2;
                response2 = response;
                ResponseBody body;
                body = response2.body;
                String raw;
                // A null body and an empty body are treated alike, as empty text.
                raw = body != null ? body.text() : null;
                if (raw == null) {
                    raw = "";
                }
                String text2;
                text2 = raw;
                if (response2.isSuccessful()) {
                    // Example: a 200 with blank text decodes "{}"; whether that succeeds depends
                    // on the fields MobileScribeTokenResponse requires.
                    if (StringsKt.isBlank(text2)) {
                        text2 = "{}";
                    }
                    JsonCodec decoder;
                    decoder = new JsonDecoder(host.json);
                    mobileScribeTokenResponse = decoder.decode(text2, MobileScribeTokenResponse.Companion.serializer());
                } else {
                    int status;
                    status = response2.statusCode;
                    JsonCodec decoder2;
                    decoder2 = new JsonDecoder(host.json);
                    // An unreadable error body falls back to generic codes below.
                    Object result;
                    try {
                        // Parsing the error body may fail on HTML or plain text; the failure is
                        // wrapped and mapped to null so the fallbacks below apply.
                        result = (ApiErrorBody) decoder2.decode(text2, ApiErrorBody.Companion.serializer());
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                    if (result instanceof Failure) {
                        result = null;
                    }
                    serverError = (ApiErrorBody) result;

                    if (serverError == null || (key = serverError.code) == null) {
                        // Example: a 500 with an unreadable body gives key "http_500"; a 401 whose
                        // body has no code gives "unauthorized".
                        key = status == 401 ? "unauthorized" : "http_" + status;
                    }

                    if (serverError == null || (humanMessage = serverError.error) == null) {
                        // A body whose error field is present keeps that text even when the key
                        // fell back to a derived value.
                        humanMessage = "HTTP " + status;
                    }
                    throw new ApiException(key, status, humanMessage);
                }
            } catch (Throwable th2) {
                // Closes the response first; if close fails too, its error is attached to the
                // original throwable, which is still the one thrown.
                CloseableKt.closeFinally(response, th2);
                throw th2;
            }
            // Normal exit; thrown paths have already closed the response above.
            response.close();
            return mobileScribeTokenResponse;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the same object; the return type exists only so callers can
        // write throw.
        throw (T) thrown;
    }
}
