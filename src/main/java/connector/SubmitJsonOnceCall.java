/*
 * Executes one JSON POST as a coroutine body and returns the decoded reply object. create makes a
 * new instance from the captured base URL, path, payload and ApiClient for the supplied
 * completion, and invoke drives it with Unit. invokeSuspend derives headers from the trimmed base
 * and the path through ComposeHelpers. It posts the payload's string form in the client's JSON
 * media type, runs the call synchronously and reads the reply fully. Failures before a response,
 * non-2xx statuses and decode errors all propagate as exceptions.
 */
package connector;

import java.io.IOException;

import app.data.ApiException;
import app.json.JsonCodec;
import app.json.JsonPayload;
import app.network.ComposeHelpers;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Posts a JSON body to the API and decodes the reply as a DemoSessionEnvelope.
public final class SubmitJsonOnceCall extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String $baseUrl;
   public final String $path;
   public final JsonPayload $body;
   /**
    * Supplies httpClient, codec and jsonMediaType for the request.
    */
   public final ApiClient this$0;

   public SubmitJsonOnceCall(String baseUrl, String path, JsonPayload body, ApiClient client, Continuation completion) {
      super(2, completion);
      this.$baseUrl = baseUrl;
      this.$path = path;
      this.$body = body;
      this.this$0 = client;
   }

   @Override
   public final Continuation create(Object value, Continuation<?> completion) {
      JsonPayload body = this.$body;
      return new SubmitJsonOnceCall(this.$baseUrl, this.$path, body, this.this$0, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SubmitJsonOnceCall) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         // Rethrows the exception of a failed resumed Result before anything is sent.
         ResultKt.throwOnFailure(result);
         String baseUrl = StringsKt.trim(this.$baseUrl, new char[]{'/'});
         Request.Builder builder = new Request.Builder();
         ComposeHelpers.addApiHeaders(ComposeHelpers.originOf(baseUrl), this.$path, builder, "Accept", "application/json");
         builder.header("Origin", baseUrl);
         // A null payload would throw here, since toString is called without a check.
         String json = this.$body.toString();
         String text = null;
         ApiClient client = this.this$0;
         RequestBody requestBody;
         if (json != null) {
            requestBody = RequestBody.create(json, client.jsonMediaType);
         } else {
            requestBody = null;
         }
         // The literal '{}' is used in place of the body when the payload's string form is null.
         builder.post(requestBody == null ? RequestBody.create("{}", client.jsonMediaType) : requestBody);
         Response response;
         try {
            Request request = builder.build();
            response = client.httpClient.newCall(request).execute();
         } catch (IOException e) {
            String message;
            // No response exists yet, so code 0 is used, and the message defaults to 'Network
            // error'.
            throw new ApiException("network", 0, (message = e.getMessage()) == null ? "Network error" : message);
         }
         int code = response.code();
         Object decoded;
         try {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
               text = responseBody.string();
            }
            if (text == null) {
               text = "";
            }
            if (!response.isSuccessful()) {
               String errorCode = "http_" + code;
               // Blank reply text gives 'HTTP ' plus the code, for example 'HTTP 502' with error
               // code 'http_502'.
               String errorMessage = StringsKt.isBlank(text) ? "HTTP " + code : text;
               throw new ApiException(errorCode, code, errorMessage);
            }
            JsonCodec codec = client.codec;
            // Decoding runs inside the try, so a malformed reply also closes the response before
            // the error escapes.
            decoded = codec.decode(text, DemoSessionEnvelope.Companion.serializer());
         } catch (Throwable e) {
            try {
               throw e;
            } finally {
               CloseableKt.closeFinally(response, e);
            }
         }
         response.close();
         return decoded;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
