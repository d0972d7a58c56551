/*
 * Sends one blocking JSON POST to a path under the ClinicalApi base URL and decodes the reply as a
 * ScribeSessionActionResponse. invoke starts a copy made by create, which carries the api, path
 * and body, and invokeSuspend builds the request, runs it on the api's OkHttpClient and decodes
 * the text with the api's Json. A 2xx reply returns the decoded value; any other status, and any
 * IOException, is turned into an ApiException, and the response is closed on each exit.
 */
package app.data;

import java.io.IOException;

import app.network.ClinicalApi;
import app.api.RequestSetup;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Coroutine body that sends one JSON POST and decodes the reply as ScribeSessionActionResponse. HTTP and
 * network failures surface as ApiException.
 */
public final class PostTypedRequest extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Holds the scope value handed to create.
    */
   public Object scope;
   public final ClinicalApi context;
   public final String url;
   /**
    * JSON text for the POST body; a null value is sent as "{}".
    */
   public final String body;

   public PostTypedRequest(ClinicalApi context, String url, String body, Continuation completion) {
      super(2, completion);
      this.context = context;
      this.url = url;
      this.body = body;
   }

   @Override
   public final Continuation create(Object value, Continuation<?> completion) {
      // A fresh instance per start, copying the api, path and body only.
      PostTypedRequest request = new PostTypedRequest(this.context, this.url, this.body, completion);
      request.scope = value;
      return request;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Starts the copy at once with Unit as the resumed value, so throwOnFailure does not throw.
      return ((PostTypedRequest)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         // Throws if the coroutine was resumed with a failure result.
         ResultKt.throwOnFailure(result);
         ClinicalApi api = this.context;
         String baseUrl = api.getTypeUrl();
         Request.Builder builder = new Request.Builder();
         // Hands the base URL, the caller's path, the builder and the Accept: application/json
         // header pair to RequestSetup.
         RequestSetup.applyUrlAndHeader(RequestSetup.begin(baseUrl), this.url, builder, "Accept", "application/json");
         // The base URL is also sent as the Origin header.
         builder.header("Origin", baseUrl);
         builder.header("User-Agent", "HealthDeskApp-Android/1.0");
         String payload = this.body;
         if(payload == null) {
            payload = "{}";
         }

         builder.method("POST", RequestBody.create(payload, (MediaType)api.jsonMediaType));
         Response response;
         try {
            OkHttpClient client = (OkHttpClient)api.httpClient;
            Request request = builder.build();
            // Blocks the running thread until the server responds; nothing here suspends.
            response = client.newCall(request).execute();
         } catch (IOException e) {
            String message = e.getMessage();
            if(message == null) {
               message = "Network unavailable";
            }

            // Uses status 0 because no HTTP reply exists; a null message becomes "Network
            // unavailable".
            throw new ApiException("network", 0, message);
         }

         Throwable failure = null;
         try {
            ResponseBody responseBody = response.body();
            // Reads the full body into memory; a missing body is treated as "".
            String text = responseBody != null ? responseBody.string() : null;
            if(text == null) {
               text = "";
            }

            Json json = (Json)api.json;
            if(response.isSuccessful()) {
               // An empty 2xx body is decoded as "{}" so an empty success does not fail to parse.
               return json.decodeFromString(ScribeSessionActionResponse.Companion.serializer(), !StringsKt.isBlank(text) ? text : "{}");
            }

            ApiErrorBody errorBody;
            try {
               errorBody = (ApiErrorBody)json.decodeFromString(ApiErrorBody.Companion.serializer(), text);
            } catch (Throwable parseError) {
               errorBody = null;
            }

            int code = response.code();
            String error = errorBody != null ? errorBody.code : null;
            if(error == null) {
               // Example: a 409 whose body lacks a code gives "http_409" and message "HTTP 409"; a
               // 401 gives "unauthorized".
               error = code == 401 ? "unauthorized" : "http_" + code;
            }

            String message = errorBody != null ? errorBody.error : null;
            if(message == null) {
               message = "HTTP " + code;
            }

            throw new ApiException(error, code, message);
         } catch (Throwable thrown) {
            // Lets closeFinally record a close error as suppressed rather than overwrite this
            // exception.
            failure = thrown;
            throw thrown;
         } finally {
            // Runs after a normal return too, so the response is closed before the value leaves.
            CloseableKt.closeFinally(response, failure);
         }
      } catch (Throwable thrown) {
         // Failures, ApiException included, are rethrown unchanged.
         throw sneakyThrow(thrown);
      }
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
