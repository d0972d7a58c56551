package H5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** The shrinker's name for kotlin.coroutines.jvm.internal.SuspendLambda. */
public abstract class j_2 extends SuspendLambda {
    protected j_2(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
