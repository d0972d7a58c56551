/*
 * Runs one blocking GET for HTML as a coroutine body and returns the reply text. The base URL is
 * trimmed of slashes. A path that starts with http is used unchanged, and any other path is
 * resolved through ComposeHelpers. The request then goes out on the ApiClient's OkHttpClient. The
 * response is closed on success and on failure, and every throwable leaves through sneakyThrow.
 */
package connector;

import app.data.ApiException;
import app.network.ComposeHelpers;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Loads an HTML document, resolving relative paths against the base URL.
public final class FetchDocumentCall extends SuspendLambda implements Function2<Object, Object, Object> {
   public final String $baseUrl;
   public final String $path;
   public final ApiClient this$0;

   public FetchDocumentCall(String baseUrl, String path, ApiClient client, Continuation completion) {
      super(2, completion);
      this.$baseUrl = baseUrl;
      this.$path = path;
      this.this$0 = client;
   }

   @Override
   public final Continuation create(Object value, Continuation<?> completion) {
      String path = this.$path;
      ApiClient client = this.this$0;
      return new FetchDocumentCall(this.$baseUrl, path, client, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((FetchDocumentCall) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         ResultKt.throwOnFailure(result);
         String baseUrl = StringsKt.trim(this.$baseUrl, new char[]{'/'});
         String path = this.$path;
         String url = !StringsKt.startsWith(path, "http", false) ? ComposeHelpers.resolveUrl(baseUrl, path) : path;
         Request.Builder builder = new Request.Builder();
         builder.url(url);
         builder.get();
         builder.header("Accept", "text/html");
         Request request = builder.build();
         OkHttpClient httpClient = this.this$0.httpClient;
         // execute blocks the current thread; an IOException here is not wrapped and propagates as
         // it is.
         Response response = httpClient.newCall(request).execute();
         String text;
         try {
            // Failure codes skip the body: a 404 becomes ApiException('doc_error', 404, 'HTTP
            // 404').
            if (!response.isSuccessful()) {
               int code;
               throw new ApiException("doc_error", code = response.code(), "HTTP " + code);
            }
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
               text = responseBody.string();
            } else {
               text = null;
            }
         } catch (Throwable e) {
            try {
               throw e;
            } finally {
               // closeFinally closes the response and attaches any close failure to e as
               // suppressed before e propagates.
               CloseableKt.closeFinally(response, e);
            }
         }
         // A missing body yields an empty document rather than null.
         String document = text == null ? "" : text;
         response.close();
         return document;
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
