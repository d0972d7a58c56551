package text;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt under a readable name that the call bodies use. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
