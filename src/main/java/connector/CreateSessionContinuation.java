/*
 * Holds the resumption state for ApiClient.createSession: the delivered outcome and the label
 * word.
 */
package connector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CreateSessionContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ApiClient this$0;

    public CreateSessionContinuation(ApiClient apiClient, ContinuationImpl continuation) {
        super(continuation);
        this$0 = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entering createSession with this continuation,
        // which is Kotlin's marker for a resumed call rather than a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this$0.createSession(null, null, null, this);
    }
}
