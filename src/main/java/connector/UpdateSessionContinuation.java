/*
 * Holds the resumption state for ApiClient.updateSession: the resumed outcome and the label word.
 */
package connector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateSessionContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ApiClient this$0;

    public UpdateSessionContinuation(ApiClient apiClient, ContinuationImpl continuation) {
        super(continuation);
        this$0 = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Before updateSession is re-entered with this continuation, the sign bit of label is set,
        // Kotlin's marker that this call continues a suspended run instead of starting anew.
        this.label |= Integer.MIN_VALUE;
        return this$0.updateSession(null, null, null, null, null, null, null, null, this);
    }
}
