package app.common;

import kotlin.enums.EnumEntries;

/** The shrinker's name for the enum-entries factory: a is kotlin.enums.EnumEntriesKt.enumEntries (the standard library's own, as app.common's reaches an internal class that a test's sandbox class loader may not). */
public final class Y4_2 {
    private Y4_2() {
    }

    public static <E extends Enum<E>> EnumEntries<E> a(E[] entries) {
        return kotlin.enums.EnumEntriesKt.enumEntries(entries);
    }
}
