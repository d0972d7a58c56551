/*
 * Formats trace output: one method writes a single log line, and the other turns a duration into a
 * short, fixed-width label.
 */
package app.ui3;

public abstract class TraceFormat {
    public static void logLine(s6.a_2 rec, s6.c_2 side, String verdict) {
        // %-22s pads the verdict on the right to 22 characters but does not cut a longer one.
        s6.d_2.j.fine(side.b + " " + String.format("%-22s", verdict) + ": " + rec.a);
    }

    // Rounds a nanosecond duration to s, ms or \u00b5s and right-aligns it to six characters.
    public static String formatDuration(long dtNs) {
        // Adding or subtracting half a unit before integer division rounds half away from zero.
        // For example, 1_499_999 ns gives 1_999_999 / 1_000_000 = 1, shown as "  1 ms". Longer
        // results are not cut to six characters.
        return String.format("%6s", dtNs <= -999_500_000L ? (dtNs - 500_000_000) / 1_000_000_000 + " s "
                : dtNs <= -999_500L ? (dtNs - 500_000) / 1_000_000 + " ms"
                : dtNs <= 0L ? (dtNs - 500) / 1_000 + " \u00b5s"
                : dtNs < 999_500L ? (dtNs + 500) / 1_000 + " \u00b5s"
                : dtNs < 999_500_000L ? (dtNs + 500_000) / 1_000_000 + " ms"
                : (dtNs + 500_000_000) / 1_000_000_000 + " s ");
    }
}
