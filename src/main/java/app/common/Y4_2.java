package app.common;

import kotlin.enums.EnumEntries;

/** The shrinker's name for the enum-entries factory: a is EnumEntriesKt.enumEntries. */
public final class Y4_2 {
    private Y4_2() {
    }

    public static <E extends Enum<E>> EnumEntries<E> a(E[] entries) {
        return EnumEntriesKt.enumEntries(entries);
    }
}
