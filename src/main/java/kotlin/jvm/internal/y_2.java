package kotlin.jvm.internal;

/** The shrinker's name for Ref.BooleanRef; c is its element. */
public final class y_2 {
    public boolean c;
}
