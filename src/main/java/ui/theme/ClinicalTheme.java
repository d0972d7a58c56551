/*
 * Builds the app's Compose theme once, in static initialisers: packed colors, two Material color
 * schemes, two ClinicalColors palettes, a font family and a type ramp. ClinicalThemeContent uses
 * the isDark flag to pick one scheme and one palette together. Outside edit mode it keeps a
 * WindowInsetsAction up to date for the current view. It then provides the palette through
 * localColors and passes the scheme and the content to ScreenContent. Descendants read the palette
 * back with currentColors. Static fields initialise in textual order, so surfaceColor, lightWarn,
 * lightDanger and iconSet must stay above the fields that read them.
 */
package ui.theme;

import A0.N_2;

import B1.B_2;
import B1.m_2;
import B1.s;
import B1.t_2;
import B1.u_2;

import kotlin.collections.CollectionsKt;

import D0.d_2;

import L0.g_2;

import W0.P_2;
import W0.x_2;

import android.os.Build;
import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.actions.ScreenContent;
import app.actions.o_2;

import app.ui2.WindowInsetsAction;

import app.common.W4_2;
import app.common.p7;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.StaticProvidableCompositionLocal;

public abstract class ClinicalTheme {

	/** Navy surface color shared by both color schemes and {@link #darkClinical}. */
	public static final long surfaceColor = P_2.d(4279441999L);

	public static final long warnColor = P_2.d(4280268208L);

	/**
	 * lightScheme reads this twice: as its first argument and again further down.
	 */
	public static final long dangerColor = P_2.d(4281586121L);
	/**
	 * darkScheme reads this as one of its arguments.
	 */
	public static final long goodColor = P_2.d(4280115128L);
	public static final long neutralColor = P_2.d(4283404272L);
	/**
	 * Used as darkClinical's coralAccent.
	 */
	public static final long lightWarn = P_2.d(4294924878L);
	/**
	 * Used as lightClinical's coralAccent and as one of lightScheme's arguments.
	 */
	public static final long lightDanger = P_2.d(4294928990L);

	// Palette entries that are computed but not used.
	static {
		P_2.d(4288304390L);
		P_2.d(4294899428L);
		P_2.d(4279659333L);
		P_2.d(4293523440L);
	}

	// Chosen when isDark is false.
	public static final ClinicalColors darkClinical =
			new ClinicalColors(
					/* warnFg */ P_2.d(4288304390L),
					/* warnBg */ P_2.d(4294899428L),
					/* dangerFg */ P_2.d(4291048746L),
					/* dangerBg */ P_2.d(4294898159L),
					/* dangerButtonBg */ P_2.d(4291048746L),
					/* goodFg */ P_2.d(4279659333L),
					/* goodBg */ P_2.d(4293523440L),
					/* neutralPillBg */ P_2.d(4294111209L),
					/* neutralPillFg */ P_2.d(4282271083L),
					/* navySurface */ surfaceColor,
					/* coralAccent */ lightWarn);

	// Chosen when isDark is true.
	public static final ClinicalColors lightClinical =
			new ClinicalColors(
					/* warnFg */ P_2.d(4294229864L),
					/* warnBg */ P_2.d(4281476368L),
					/* dangerFg */ P_2.d(4294938502L),
					/* dangerBg */ P_2.d(4281997855L),
					/* dangerButtonBg */ P_2.d(4292427573L),
					/* goodFg */ P_2.d(4285387932L),
					/* goodBg */ P_2.d(4279382054L),
					/* neutralPillBg */ P_2.d(4280363092L),
					/* neutralPillFg */ P_2.d(4292205296L),
					/* navySurface */ P_2.d(4279902800L),
					/* coralAccent */ lightDanger);

	/**
	 * Because this local is static, changing the provided value recomposes the whole subtree under
	 * the provider instead of tracking each reader. With no provider above, reads return the
	 * default that comes from the factory passed here.
	 */
	public static final ProvidableCompositionLocal localColors = new StaticProvidableCompositionLocal(new o_2(6));

	/** Reads the {@link ClinicalColors} currently provided through {@link #localColors}. */
	public static final ClinicalColors currentColors(Composer composer) {
		Composer composerImpl = (Composer) composer;
		// The replace group gives this read its own group in the slot table. Its key must stay
		// fixed, and endReplaceGroup must run before the method returns.
		composerImpl.startReplaceGroup(1163833065);
		ClinicalColors colors = (ClinicalColors) composerImpl.consume(localColors);
		composerImpl.endReplaceGroup();
		return colors;
	}

	/** Font family: variable-font weight settings from API 26 on, separate font resources below. */
	public static final m_2 iconSet;
	static {
		m_2 font;
		// From API 26 on, each font entry carries a weight setting, and the weights pair with the
		// constants from u_2: M 400, Q_2 500, W 600, X 700, Y 800.
		if (Build.VERSION.SDK_INT >= 26) {
			font =
					new m_2(
							CollectionsKt.listOf(
									new B_2[] {
										Q5.a_2.a(
												u_2.M,
												new t_2(
														new s[] {
															a.a_2.a(400)
														})),
										Q5.a_2.a(
												u_2.Q_2,
												new t_2(
														new s[] {
															a.a_2.a(500)
														})),
										Q5.a_2.a(
												u_2.W,
												new t_2(
														new s[] {
															a.a_2.a(600)
														})),
										Q5.a_2.a(
												u_2.X,
												new t_2(
														new s[] {
															a.a_2.a(700)
														})),
										Q5.a_2.a(
												u_2.Y,
												new t_2(
														new s[] {
															a.a_2.a(800)
														}))
									}));
		} else {
			// Below API 26 the font comes from resources instead: M and Q_2 share the first
			// resource id, and W, X and Y share the second.
			font =
					new m_2(
							CollectionsKt.listOf(
									new B_2[] {
										Q5.a_2.b(2131230720, u_2.M),
										Q5.a_2.b(2131230720, u_2.Q_2),
										Q5.a_2.b(2131230721, u_2.W),
										Q5.a_2.b(2131230721, u_2.X),
										Q5.a_2.b(2131230721, u_2.Y)
									}));
		}
		// Java requires a static final field set in a static block to be assigned on every path,
		// so both branches end here.
		iconSet = font;
	}

	/// Color scheme chosen when isDark is false.
	public static final ColorScheme darkScheme = N_2.e(
			P_2.d(4278875505L),
			x_2.c,
			P_2.d(4293523446L),
			P_2.d(4278668361L),
			surfaceColor,
			x_2.c,
			P_2.d(4293717752L),
			surfaceColor,
			goodColor,
			x_2.c,
			P_2.d(4293587708L),
			P_2.d(4279253104L),
			P_2.d(4294637554L),
			surfaceColor,
			P_2.d(4294967295L),
			surfaceColor,
			P_2.d(4294176744L),
			P_2.d(4283060341L),
			P_2.d(4291048746L),
			x_2.c,
			P_2.d(4294898159L),
			P_2.d(4291048746L),
			P_2.c(521345615),
			P_2.c(336796239),
			P_2.d(4294967295L),
			P_2.d(4294176744L),
			P_2.d(4293584348L),
			P_2.d(4294835192L),
			x_2.c,
			808976400,
			8);

	/// Color scheme chosen when isDark is true.
	public static final ColorScheme lightScheme = A0.Theme.K_2(
			dangerColor,
			P_2.d(4278593834L),
			P_2.d(4279447094L),
			P_2.d(4291098098L),
			C0.a_2.b,
			neutralColor,
			P_2.d(4278655805L),
			P_2.d(4280166744L),
			P_2.d(4292273663L),
			lightDanger,
			P_2.d(4282255365L),
			P_2.d(4282521627L),
			P_2.d(4294954955L),
			P_2.d(4279112235L),
			P_2.d(4294178042L),
			P_2.d(4279573309L),
			P_2.d(4294178042L),
			P_2.d(4280034123L),
			P_2.d(4289113808L),
			dangerColor,
			C0.a_2.c,
			C0.a_2.a,
			P_2.d(4294938502L),
			P_2.d(4283043083L),
			P_2.d(4281997855L),
			P_2.d(4294953926L),
			P_2.c(687076602),
			P_2.c(485750010),
			C0.a_2.d,
			C0.a_2.e,
			C0.a_2.f,
			P_2.d(4279573309L),
			P_2.d(4280034123L),
			P_2.d(4280626781L),
			P_2.d(4279375669L),
			P_2.d(4278849060L));

	// Typography built on the font family above.
	public static final Typography TypeRamp = A0.Theme.I2_2(
			new w1.K_2(
					0L, W4_2.b(24),
					u_2.X, iconSet,
					W4_2.a(-0.4),
					0,
					W4_2.b(30), 16645977),
			new w1.K_2(0L, W4_2.b(20), u_2.X, iconSet, W4_2.a(-0.3), 0, W4_2.b(26), 16645977),
			new w1.K_2(0L, W4_2.b(18), u_2.W, iconSet, W4_2.a(-0.2), 0, W4_2.b(24), 16645977),
			new w1.K_2(0L, W4_2.a(15.5), u_2.W, iconSet, 0L, 0, W4_2.b(21), 16646105),
			new w1.K_2(0L, W4_2.a(13.5), u_2.W, iconSet, 0L, 0, W4_2.b(18), 16646105),
			new w1.K_2(0L, W4_2.a(15.5), u_2.M, iconSet, 0L, 0, W4_2.b(22), 16646105),
			new w1.K_2(0L, W4_2.b(14), u_2.M, iconSet, 0L, 0, W4_2.b(20), 16646105),
			new w1.K_2(0L, W4_2.a(12.5), u_2.M, iconSet, 0L, 0, W4_2.b(17), 16646105),
			new w1.K_2(0L, W4_2.b(14), u_2.W, iconSet, 0L, 0, W4_2.b(18), 16646105),
			new w1.K_2(0L, W4_2.b(12), u_2.W, iconSet, 0L, 0, W4_2.b(16), 16646105),
			new w1.K_2(0L, W4_2.b(11), u_2.Q_2, iconSet, 0L, 0, W4_2.b(14), 16646105),
			15);

	/**
	 * Entry point: picks the color scheme and clinical colors for {@code isDark} (taken from
	 * {@code p7.a} unless supplied by the caller), keeps the window in sync outside edit mode,
	 * and provides the clinical colors to {@code content}.
	 */
	public static final void ClinicalThemeContent(boolean isDark, L0.b_2 content, Composer composer, int changed) {
		ColorScheme colorScheme;
		ClinicalColors clinical;
		Composer composerImpl = (Composer) composer;
		// This opens a restart group, which endRestartGroup closes on both the run path and the
		// skip path; the key must stay fixed.
		composerImpl.startRestartGroup(1497193345);
		// Bit 1 is forced on, so skipping depends only on bits 0 and 4 and on whether the composer
		// is skipping. For example, changed = 16 gives (16|2)&0x13 = 18, so the body can be
		// skipped; changed = 1 gives 3, so the body always runs.
		if (((changed | 2) & 0x13) != 18 || !composerImpl.getSkipping()) {
			composerImpl.startDefaults();
			// When bit 0 of changed is clear, or the defaults are invalid, isDark is replaced by
			// p7.a and the caller's value is discarded. Otherwise the defaults group is skipped
			// and the passed value stays.
			if ((changed & 1) == 0 || composerImpl.getDefaultsInvalid()) {
				isDark = p7.a(composerImpl);
			} else {
				composerImpl.skipToGroupEnd();
			}
			composerImpl.endDefaults();
			// The same flag chooses both the scheme and the palette: true gives lightScheme with
			// lightClinical, and false gives darkScheme with darkClinical.
			colorScheme = isDark ? lightScheme : darkScheme;
			clinical = isDark ? lightClinical : darkClinical;
			View view = (View) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalView());
			composerImpl.startReplaceGroup(1182673291);
			// View.isInEditMode is true inside a layout editor, and there the remembered action
			// and the d_2.g call are both skipped.
			if (!view.isInEditMode()) {
				composerImpl.startReplaceGroup(1182674680);
				// The non-short-circuit | runs both changed calls, and each of them records its
				// input in the composer. With || the second call could be skipped and the recorded
				// inputs would fall out of step.
				boolean invalid = composerImpl.changedInstance(view) | composerImpl.changed(isDark);
				Object rememberedValue = composerImpl.rememberedValue();
				// A new action is remembered when the view or isDark changed, or when the slot
				// holds D0.l_2.a.
				if (invalid || rememberedValue == D0.l_2.a) {
					rememberedValue = new WindowInsetsAction(view, isDark, 1);
					composerImpl.updateRememberedValue(rememberedValue);
				}
				kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) rememberedValue;
				composerImpl.endReplaceGroup();
				d_2.g(callback, composerImpl);
			}
			// Closes the outer replace group on both paths; the inner group is opened and closed
			// only inside the if, so the group nesting stays balanced.
			composerImpl.endReplaceGroup();
			// Provides the chosen palette through localColors for everything ScreenContent
			// composes; g_2.b wraps ScreenContent under its own fixed key.
			d_2.a(
					localColors.provides(clinical),
					g_2.b(
							292040769,
							new ScreenContent(colorScheme, 6, content),
							composerImpl),
					composerImpl,
					56);
		} else {
			// When skipping, isDark keeps the caller's value and is not read again from p7.a.
			composerImpl.skipToGroupEnd();
		}
		// endRestartGroup returns a scope only when this call can be invalidated. The lambda set
		// on it reruns the method with the same isDark and content.
		ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
		if (endRestartGroup != null) {
			endRestartGroup.updateScope((kotlin.jvm.functions.Function2) new ClinicalThemeLambda(isDark, content, changed));
		}
	}
}
