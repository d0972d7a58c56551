/*
 * Creates a patient by POSTing JSON to the fixed endpoint "/api/patients" under the ClinicalApi
 * base and decodes a 2xx reply as a PatientSummary. A failed call or non-2xx status raises
 * ApiException. Unlike the path-based requests, it sets the target and Accept directly on the
 * builder rather than through ComposeHelpers. create binds a new instance to the scope, and
 * invokeSuspend runs a blocking execute, so it never suspends and always closes the response it
 * obtains.
 */
package app.data;

import java.io.IOException;

import kotlin.io.CloseableKt;
import app.network.ClinicalApi;
import app.ui3.JsonParser;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PostPatientRequest extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Receives the scope in create; invokeSuspend casts it back first.
     */
    public Object receiver;

    public final ClinicalApi session;
    /**
     * Patient JSON to send; null is sent as "{}".
     */
    public final String patientJson;

    /**
     * Arity 2 for SuspendLambda means a scope and a continuation.
     */
    public PostPatientRequest(ClinicalApi session, String patientJson, Continuation completion) {
        super(2, completion);
        this.session = session;
        this.patientJson = patientJson;
    }

    /**
     * Builds a new instance with the same session and JSON so that each run has its own receiver
     * and continuation.
     */
    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        String json = patientJson;
        PostPatientRequest request = new PostPatientRequest(session, json, completion);
        request.receiver = receiver;
        return request;
    }

    /**
     * Creates an instance for the scope and continuation and runs it at once with Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PostPatientRequest) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Stops with the resume failure, if there is one, before touching the network.
            ResultKt.throwOnFailure($result);
            CoroutineScope scope = (CoroutineScope) this.receiver;
            ClinicalApi api = session;
            String base = api.getTypeUrl();
            G6.W_2 builder = new G6.W_2(10);
            // The target is the base string plus "/api/patients", so a base of "X" gives
            // "X/api/patients"; a base that ends in "/" would give a doubled slash.
            builder.O(base + "/api/patients");
            builder.x("Accept", "application/json");
            builder.x("Origin", base);
            builder.x("User-Agent", "ClinicApp-Android/1.0");
            String requestJson = patientJson;
            // "POST" and a body built from the JSON (or "{}") with api.quaternary as its MediaType
            // go to the builder.
            builder.z("POST", JsonParser.toRequestBody(requestJson == null ? "{}" : requestJson, (MediaType) api.quaternary));
            Response response;
            try {
                OkHttpClient client = (OkHttpClient) api.httpClient;
                Request request = builder.h().request;
                response = client.newCall(request).execute();
            } catch (IOException e) {
                String message = e.getMessage();
                throw new ApiException("network", 0, message == null ? "Network unavailable" : message);
            }
            Object parsed;
            try {
                // The body is drained into a string before the status check; a null body counts as
                // "".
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
                boolean successful = response.isSuccessful();
                l6.c_2 format = new l6.p_2(api.secondary);
                if (successful) {
                    // Blank success text, such as an empty 201 body, decodes as "{}" rather than
                    // as empty input.
                    String json = !StringsKt.isBlank(text) ? text : "{}";
                    parsed = format.a(json, PatientSummary.Companion.serializer());
                } else {
                    Object decoded;
                    // If the error body is unreadable as ApiErrorBody, the result is a Result
                    // failure and therefore null, so the caller still gets an ApiException.
                    try {
                        decoded = (ApiErrorBody) format.a(text, ApiErrorBody.Companion.serializer());
                    } catch (Throwable th) {
                        decoded = ResultKt.createFailure(th);
                    }
                    ApiErrorBody errorBody = (ApiErrorBody) (decoded instanceof Result.Failure ? null : decoded);
                    int code = response.code();
                    String error;
                    // The code prefers the body's code, then falls back to "unauthorized" for 401,
                    // or to "http_" plus the status, e.g. "http_409".
                    if (errorBody == null || (error = errorBody.code) == null) {
                        if (code == 401) {
                            error = "unauthorized";
                        } else {
                            error = "http_" + code;
                        }
                    }
                    String message;
                    // The message defaults to "HTTP 409"-style text when the body has no error
                    // field.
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
            return parsed;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked, erased cast rethrows any throwable as it is, without a throws clause.
        throw (T) thrown;
    }
}
