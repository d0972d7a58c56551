/*
 * Sends the caller's body, or "{}" when it is null, with the MediaType held by the session, then
 * executes the call through the session's OkHttpClient. invoke builds a fresh instance through
 * create and runs invokeSuspend once; there is no suspension point, so the result or exception
 * comes straight back. An IOException while the call is made becomes an ApiException with code
 * "network" and status 0. A response whose success flag is false becomes an ApiException made from
 * its error body and status. Each path that holds a response closes it before leaving.
 */
package app.data;

import java.io.IOException;

import app.network.ClinicalApi;
import app.network.ComposeHelpers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.io.CloseableKt;
import app.ui3.S2_2;

/**
 * POST of body as JSON to path under the session's base URL, decoded as a JsonObject; failures
 * leave invokeSuspend as thrown Throwables.
 */
public final class PostJsonRequest extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object scopeValue;
   public final ClinicalApi session;
   public final String path;
   /**
    * Raw JSON text passed on as given; no check is made that it is valid JSON.
    */
   public final String body;

   public PostJsonRequest(final ClinicalApi session, final String path, final String body, final Continuation completion) {
      super(2, completion);
      this.session = session;
      this.path = path;
      this.body = body;
   }

   @Override
   public final Continuation create(final Object value, final Continuation completion) {
      // Each invocation gets its own instance, with the captured session, path and body, bound to
      // the caller's completion; the scope value is stored for invokeSuspend to read.
      PostJsonRequest request = new PostJsonRequest(this.session, this.path, this.body, completion);
      request.scopeValue = value;
      return request;
   }

   @Override
   public final Object invoke(final Object scope, final Object completion) {
      return ((PostJsonRequest) this.create((kotlinx.coroutines.CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(final Object result) {
      try {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         u3.s.b(result);
         kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scopeValue;
         ClinicalApi api = this.session;
         String baseUrl = api.getTypeUrl();
         G6.W_2 builder = new G6.W_2(10);
         ComposeHelpers.prepareRequest(ComposeHelpers.normalizeUrl(baseUrl), this.path, builder, "Accept", "application/json");
         builder.x("Origin", baseUrl);
         builder.x("User-Agent", "HealthApp-Android/1.0");
         String emptyJson = "{}";
         String payload = this.body;
         // The payload and the MediaType cast from api.quaternary go to S2_2.a; its result goes
         // with "POST" to builder.z, where the Fetch request classes call builder.p().
         builder.z("POST", S2_2.a(payload == null ? "{}" : payload, (okhttp3.MediaType) api.quaternary));
         o6.E_2 response;
         try {
            // keeps the IOException handler reachable for the compiler
            if (false) {
               throw (IOException) null;
            }
            okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) api.httpClient;
            o6.z_2 request = builder.h();
            response = new t6.i_2(client, request).d();
         } catch (IOException e) {
            String message = e.getMessage();
            String reason = message == null ? "Network unavailable" : message;
            // Example: an IOException with a null message gives ApiException("network", 0,
            // "Network unavailable"); 0 is passed because no response exists yet.
            throw new ApiException("network", 0, reason);
         }
         Throwable failure;
         // Each throwing step below stores its Throwable and breaks out, so one exit rethrows it
         // after passing the response to CloseableKt.closeFinally.
         failed: {
            String responseText;
            boolean successful;
            try {
               o6.H_2 responseBody = response.W;
               if (responseBody != null) {
                  responseText = responseBody.r();
               } else {
                  responseText = null;
               }
               // A missing body and a null text both become "", so nothing below sees null.
               if (responseText == null) {
                  responseText = "";
               }
               successful = response.f();
            } catch (Throwable e) {
               failure = e;
               break failed;
            }
            l6.c_2 json = new l6.p_2(api.secondary);
            if (successful) {
               Object decoded;
               try {
                  // A blank success body such as "" or "   " is decoded as "{}", so the caller
                  // gets an empty JsonObject instead of a decode failure on blank text.
                  String text = !kotlin.text.StringsKt.isBlank(responseText) ? responseText : emptyJson;
                  decoded = json.a(text, kotlinx.serialization.json.JsonObject.Companion.serializer());
               } catch (Throwable e) {
                  failure = e;
                  break failed;
               }
               // Closed here because this return skips the shared closeFinally step below.
               response.close();
               return decoded;
            }
            Object parsed;
            try {
               parsed = (ApiErrorBody) json.a(responseText, ApiErrorBody.Companion.serializer());
            } catch (Throwable e) {
               // A failed error-body decode doesn't end the call: the exception goes to u3.s.a,
               // and a Result.Failure result counts as no error body.
               try {
                  parsed = u3.s.a(e);
               } catch (Throwable e2) {
                  failure = e2;
                  break failed;
               }
            }
            ApiErrorBody errorBody;
            try {
               errorBody = (ApiErrorBody) (parsed instanceof kotlin.Result.Failure ? null : parsed);
            } catch (Throwable e) {
               failure = e;
               break failed;
            }
            int status = response.L;
            try {
               String code;
               // The code comes from the error body when it has one; otherwise 401 gives
               // "unauthorized" and any other status gives "http_" plus the number, e.g. 422 gives
               // "http_422".
               if (errorBody == null || (code = errorBody.code) == null) {
                  if (status == 401) {
                     code = "unauthorized";
                  } else {
                     code = "http_" + status;
                  }
               }
               String message;
               // With no error text the message is "HTTP " plus the status, e.g. "HTTP 422".
               if (errorBody == null || (message = errorBody.error) == null) {
                  message = "HTTP " + status;
               }
               // Thrown inside this try so the catch below stores it as failure and it leaves
               // through the close step like the other failures.
               throw new ApiException(code, status, message);
            } catch (Throwable e) {
               failure = e;
            }
         }
         try {
            // closeFinally closes the response; if closing also throws, that exception is added to
            // failure as suppressed and does not replace it.
            throw failure;
         } finally {
            CloseableKt.closeFinally(response, failure);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The cast to an erased type parameter lets any Throwable, checked or not, leave invokeSuspend
    * unchanged; the RuntimeException return type only lets callers write throw sneakyThrow(...),
    * since it never returns.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
      throw (T) thrown;
   }
}
