/*
 * POSTs a JSON string to a caller-given path under the ClinicalApi base when only success matters.
 * A 2xx status yields Unit, and anything else becomes an ApiException. create binds a fresh
 * instance to the scope, and invoke runs it and discards its value. The exchange uses a blocking
 * execute, so invokeSuspend never suspends. The response is always closed once received.
 */
package app.data;

import java.io.IOException;

import kotlin.io.CloseableKt;
import app.network.ClinicalApi;
import app.network.ComposeHelpers;
import app.ui3.JsonParser;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PostUnitRequest extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Scope set by create and cast back when invokeSuspend starts.
     */
    public Object receiver;

    public final ClinicalApi session;
    public final String path;
    /**
     * JSON to send; a null value is sent as "{}".
     */
    public final String body;

    /**
     * The 2 passed to SuspendLambda is the arity: scope plus continuation.
     */
    public PostUnitRequest(ClinicalApi session, String path, String body, Continuation completion) {
        super(2, completion);
        this.session = session;
        this.path = path;
        this.body = body;
    }

    /**
     * Copies session, path and body into a new instance so that each run has its own receiver.
     */
    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object receiver, Continuation completion) {
        PostUnitRequest request = new PostUnitRequest(session, path, body, completion);
        request.receiver = receiver;
        return request;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the new instance, ignores its return value and always returns Unit; exceptions from
        // the body still propagate.
        PostUnitRequest request = (PostUnitRequest) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        request.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object $result) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed resume is rethrown before the request is assembled.
            ResultKt.throwOnFailure($result);
            CoroutineScope scope = (CoroutineScope) this.receiver;
            ClinicalApi api = session;
            String base = api.getTypeUrl();
            G6.W_2 builder = new G6.W_2(10);
            // The parsed base combined with path is the target; the unparsed base is reused as the
            // Origin value.
            ComposeHelpers.applyRequest(ComposeHelpers.parseBaseUrl(base), path, builder, "Accept", "application/json");
            builder.x("Origin", base);
            builder.x("User-Agent", "ClinicApp-Android/1.0");
            String requestJson = body;
            // A null body becomes "{}". "POST" and a request body typed by api.quaternary are
            // passed to the builder.
            builder.z("POST", JsonParser.toRequestBody(requestJson == null ? "{}" : requestJson, (MediaType) api.quaternary));
            Response response;
            try {
                OkHttpClient client = (OkHttpClient) api.httpClient;
                Request request = builder.h().request;
                response = client.newCall(request).execute();
            } catch (IOException e) {
                // Network I/O errors become ApiException("network", 0, ...); when the exception
                // has no message, "Network unavailable" is used.
                String message = e.getMessage();
                throw new ApiException("network", 0, message == null ? "Network unavailable" : message);
            }
            Unit done;
            try {
                // The body is read even on success, where its text is then ignored; a null body
                // becomes "".
                ResponseBody responseBody = response.body();
                String text;
                if (responseBody == null) {
                    text = null;
                } else {
                    text = responseBody.string();
                }
                if (text == null) {
                    text = "";
                }
                // Any 2xx status counts as done, whatever the body says.
                if (response.isSuccessful()) {
                    done = Unit.INSTANCE;
                } else {
                    Object decoded;
                    try {
                        // The formatter is created only on the error path, since success needs no
                        // decoding.
                        l6.c_2 format = new l6.p_2(api.secondary);
                        decoded = (ApiErrorBody) format.a(text, ApiErrorBody.Companion.serializer());
                    } catch (Throwable th) {
                        decoded = ResultKt.createFailure(th);
                    }
                    // A failed decode of the error body is turned into a null errorBody, so the
                    // status-based fallbacks below apply.
                    ApiErrorBody errorBody = (ApiErrorBody) (decoded instanceof Result.Failure ? null : decoded);
                    int code = response.code();
                    String error;
                    // With no code in the body, 401 maps to "unauthorized" and 500 maps to
                    // "http_500".
                    if (errorBody == null || (error = errorBody.code) == null) {
                        if (code == 401) {
                            error = "unauthorized";
                        } else {
                            error = "http_" + code;
                        }
                    }
                    String message;
                    // The message falls back to "HTTP 500"-style text when no error field is
                    // present.
                    if (errorBody == null || (message = errorBody.error) == null) {
                        message = "HTTP " + code;
                    }
                    throw new ApiException(error, code, message);
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            response.close();
            return done;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets checked and unchecked throwables alike escape unchanged.
        throw (T) thrown;
    }
}
