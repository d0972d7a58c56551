package A0;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** LocalColorScheme (internal in material3), and lightColorScheme with the compiled default mask. */
public final class N_2 {
    private N_2() {}

    public static final ProvidableCompositionLocal<ColorScheme> a = ColorSchemeKt.getLocalColorScheme();

    /** lightColorScheme: the 29 given colours fill, in order, the parameters whose mask bits are clear. */
    public static ColorScheme e(long c0, long c1, long c2, long c3, long c4, long c5, long c6, long c7, long c8,
            long c9, long c10, long c11, long c12, long c13, long c14, long c15, long c16, long c17, long c18,
            long c19, long c20, long c21, long c22, long c23, long c24, long c25, long c26, long c27, long c28,
            int defaults, int defaults1) {
        return ColorSchemes.light(new long[] {c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14,
                c15, c16, c17, c18, c19, c20, c21, c22, c23, c24, c25, c26, c27, c28}, defaults, defaults1);
    }
}
