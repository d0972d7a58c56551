/*
 * Holds the resumption state for ApiClient.loadFormulary: the delivered outcome and the label
 * word.
 */
package connector;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadFormularyContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final ApiClient this$0;

    public LoadFormularyContinuation(ApiClient apiClient, ContinuationImpl continuation) {
        super(continuation);
        this$0 = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label before calling loadFormulary with this continuation is
        // Kotlin's signal that the call resumes an earlier suspension rather than beginning one.
        this.label |= Integer.MIN_VALUE;
        return this$0.loadFormulary(null, null, null, null, null, null, null, null, this);
    }
}
