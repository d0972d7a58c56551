package kotlin.jvm.internal;

/** The shrinker's name for FunctionReferenceImpl, its constructor's arguments in the shrunk order. */
public class n_2 extends FunctionReferenceImpl {
    public n_2(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
