/*
 * Posts a JSON body to a path resolved against the session's base URL and yields a decoded
 * ScribeSessionActionResponse, or throws ApiException. create makes a new instance holding the
 * same session, path and body plus the given scope, and invoke runs it immediately. invokeSuspend
 * does the whole exchange in one pass without suspending. An IOException during the call maps to
 * code "network" with status 0, and every reply outside the decoding branch maps to an
 * ApiException taken from the error body or from the status value.
 */
package app.data;

import app.network.ClinicalApi;
import app.network.ComposeHelpers;
import app.ui3.JsonParser;
import java.io.IOException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class PostJsonBodyRaw extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ClinicalApi session;
    public final String url;
    public final String body;

    public PostJsonBodyRaw(ClinicalApi $receiver, String $url, String $body, Continuation $completion) {
        super(2, $completion);
        this.session = $receiver;
        this.url = $url;
        this.body = $body;
    }

    @Override
    public final Continuation create(Object $this$runCatching, Continuation completion) {
        // A fresh instance per run keeps the scope and continuation of separate calls apart.
        PostJsonBodyRaw result = new PostJsonBodyRaw(this.session, this.url, this.body, completion);
        result.scope = $this$runCatching;
        return result;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PostJsonBodyRaw) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);
            CoroutineScope $this$runCatching = (CoroutineScope) this.scope;
            // base serves both as the URL root for the path and as the Origin header.
            String base = this.session.getTypeUrl();
            G6.W_2 headersBuilder = new G6.W_2(10);
            ComposeHelpers.populate(ComposeHelpers.urlBuilder(base), this.url, headersBuilder, "Accept", "application/json");
            headersBuilder.x("Origin", base);
            headersBuilder.x("User-Agent", "HealthApp-Android/1.0");
            String str2 = this.body;
            // When body is null the request sends "{}", so the server always receives a JSON
            // object; the media type comes from session.quaternary.
            headersBuilder.z("POST", JsonParser.toRequestBody(str2 == null ? "{}" : str2, (okhttp3.MediaType) this.session.quaternary));
            o6.E_2 res;
            try {
                okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) this.session.httpClient;
                o6.z_2 request = headersBuilder.h();
                res = new t6.i_2(client, request).d();
            } catch (Exception e) {
                // The call does not declare IOException, so only that type is turned into a network error here
                if (!(e instanceof IOException)) {
                    throw e;
                }
                String message = e.getMessage();
                // Example: an IOException with no message becomes ApiException("network", 0,
                // "Network unavailable").
                throw new ApiException("network", 0, message == null ? "Network unavailable" : message);
            }
            // th holds any exception raised while reading, so closing res does not replace it.
            Throwable th = null;
            try {
                o6.H_2 responseBody = res.W;
                String string = responseBody != null ? responseBody.r() : null;
                String raw = string == null ? "" : string;
                boolean e2 = res.f();
                l6.c_2 json = new l6.p_2(this.session.secondary);
                if (e2) {
                    // A blank reply body is decoded as "{}", so an empty body on this branch still
                    // produces a response object.
                    return json.a(!StringsKt.isBlank(raw) ? raw : "{}", ScribeSessionActionResponse.Companion.serializer());
                }
                Object parsed;
                try {
                    parsed = (ApiErrorBody) json.a(raw, ApiErrorBody.Companion.serializer());
                } catch (Throwable th2) {
                    // Decoding errors are captured as a Result failure instead of propagating, so
                    // the status fallbacks take over.
                    parsed = ResultKt.createFailure(th2);
                }
                // null when the error body could not be parsed
                ApiErrorBody err = (ApiErrorBody) (!(parsed instanceof Result.Failure) ? parsed : null);
                int status = res.L;
                String code;
                if (err == null || (code = err.code) == null) {
                    // Example: status 401 without an error code gives "unauthorized", while status
                    // 404 gives "http_404".
                    code = status == 401 ? "unauthorized" : "http_" + status;
                }
                String error;
                if (err == null || (error = err.error) == null) {
                    error = "HTTP " + status;
                }
                throw new ApiException(code, status, error);
            } catch (Throwable th3) {
                th = th3;
                throw th3;
            } finally {
                // Closes res on both the normal return and on any thrown exception.
                CloseableKt.closeFinally(res, th);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
