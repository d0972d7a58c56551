package connector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for ApiClient.postJson.
public final class PostJsonContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final ApiClient owner;

   public PostJsonContinuation(ApiClient owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags the continuation as resumed so the suspend method picks up its saved state.
      this.label |= Integer.MIN_VALUE;
      // Arguments go in as null; the resumed call takes its state from this continuation, passed
      // last.
      return this.owner.postJson(null, null, this);
   }
}
