/*
 * Keeps the isDark and content arguments so that ClinicalThemeContent can be called again when its
 * restart scope is invalidated; the constructor's changed argument is not stored.
 */
package ui.theme;

import kotlin.Unit;

import D0.d_2;

import O5.e_2;
import androidx.compose.runtime.Composer;

/** Re-invokes {@link ClinicalTheme#ClinicalThemeContent} when its restart scope recomposes. */
public final class ClinicalThemeLambda implements e_2 {
	public final boolean isDark;
	public final L0.b_2 content;

	public ClinicalThemeLambda(boolean isDark, L0.b_2 content, int changed) {
		this.isDark = isDark;
		this.content = content;
	}

	@Override
	public final Object invoke(Object composer, Object changed) {
		Composer composer2 = (Composer) composer;
		((Integer) changed).getClass();
		// The changed argument of invoke is only null-checked through getClass; the flags passed
		// on come from d_2.T(49).
		ClinicalTheme.ClinicalThemeContent(isDark, content, composer2, d_2.T(49));
		return Unit.INSTANCE;
	}
}
