package kotlin.jvm.internal;

/** The shrinker's name for Intrinsics: a = areEqual. */
public final class q_2 {
    private q_2() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
