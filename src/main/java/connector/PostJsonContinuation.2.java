/*
 * Holds the resumption state for ApiClient.postJson: the resumed outcome plus the label word.
 */
package connector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PostJsonContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ApiClient this$0;

    public PostJsonContinuation(ApiClient apiClient, ContinuationImpl continuation) {
        super(continuation);
        this$0 = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is raised before postJson is re-entered with this continuation,
        // which marks the call as a resumption under Kotlin's convention.
        this.label |= Integer.MIN_VALUE;
        return this$0.postJson(null, null, this);
    }
}
