/*
 * Immutable holder for eleven packed color values, used for the two palettes in ClinicalTheme and
 * handed down through its composition local. equals, hashCode and toString each visit the fields
 * in declaration order.
 */
package ui.theme;

import W0.x_2;

/**
 * Theme-dependent status and accent colors, each held as a packed color value.
 */
public final class ClinicalColors {

	public final long warnFg;
	public final long warnBg;
	public final long dangerFg;
	public final long dangerBg;
	public final long dangerButtonBg;
	public final long goodFg;
	public final long goodBg;
	public final long neutralPillBg;
	public final long neutralPillFg;
	public final long navySurface;
	public final long coralAccent;

	/**
	 * Stores each argument as given, with no range or consistency check. The argument order
	 * matches the field order, and ClinicalTheme depends on that order because it passes the
	 * values by position.
	 */
	public ClinicalColors(
			long warnFg,
			long warnBg,
			long dangerFg,
			long dangerBg,
			long dangerButtonBg,
			long goodFg,
			long goodBg,
			long neutralPillBg,
			long neutralPillFg,
			long navySurface,
			long coralAccent) {
		this.warnFg = warnFg;
		this.warnBg = warnBg;
		this.dangerFg = dangerFg;
		this.dangerBg = dangerBg;
		this.dangerButtonBg = dangerButtonBg;
		this.goodFg = goodFg;
		this.goodBg = goodBg;
		this.neutralPillBg = neutralPillBg;
		this.neutralPillFg = neutralPillFg;
		this.navySurface = navySurface;
		this.coralAccent = coralAccent;
	}

	/**
	 * A null argument or an object of another class fails the instanceof check and gives false.
	 * Otherwise the fields are compared one by one with x_2.c, not ==, and the first mismatch
	 * returns false.
	 */
	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ClinicalColors)) {
			return false;
		}
		ClinicalColors o = (ClinicalColors) other;
		if (!x_2.c(warnFg, o.warnFg)) {
			return false;
		}
		if (!x_2.c(warnBg, o.warnBg)) {
			return false;
		}
		if (!x_2.c(dangerFg, o.dangerFg)) {
			return false;
		}
		if (!x_2.c(dangerBg, o.dangerBg)) {
			return false;
		}
		if (!x_2.c(dangerButtonBg, o.dangerButtonBg)) {
			return false;
		}
		if (!x_2.c(goodFg, o.goodFg)) {
			return false;
		}
		if (!x_2.c(goodBg, o.goodBg)) {
			return false;
		}
		if (!x_2.c(neutralPillBg, o.neutralPillBg)) {
			return false;
		}
		if (!x_2.c(neutralPillFg, o.neutralPillFg)) {
			return false;
		}
		if (!x_2.c(navySurface, o.navySurface)) {
			return false;
		}
		if (!x_2.c(coralAccent, o.coralAccent)) {
			return false;
		}
		return true;
	}

	/**
	 * Seeds result with the first field's Long.hashCode, then folds in each later field as 31 *
	 * result + hash, in the same order that equals uses. A new field has to be added to the
	 * constructor, equals, hashCode and toString together.
	 */
	@Override
	public final int hashCode() {
		int result = Long.hashCode(warnFg);
		result = 31 * result + Long.hashCode(warnBg);
		result = 31 * result + Long.hashCode(dangerFg);
		result = 31 * result + Long.hashCode(dangerBg);
		result = 31 * result + Long.hashCode(dangerButtonBg);
		result = 31 * result + Long.hashCode(goodFg);
		result = 31 * result + Long.hashCode(goodBg);
		result = 31 * result + Long.hashCode(neutralPillBg);
		result = 31 * result + Long.hashCode(neutralPillFg);
		result = 31 * result + Long.hashCode(navySurface);
		result = 31 * result + Long.hashCode(coralAccent);
		return result;
	}

	/**
	 * Each field is rendered through x_2.i, so the text of a value is whatever that method
	 * produces.
	 */
	@Override
	public final String toString() {
		return "ClinicalColors("
				+ "warnFg="
				+ x_2.i(warnFg)
				+ ", warnBg="
				+ x_2.i(warnBg)
				+ ", dangerFg="
				+ x_2.i(dangerFg)
				+ ", dangerBg="
				+ x_2.i(dangerBg)
				+ ", dangerButtonBg="
				+ x_2.i(dangerButtonBg)
				+ ", goodFg="
				+ x_2.i(goodFg)
				+ ", goodBg="
				+ x_2.i(goodBg)
				+ ", neutralPillBg="
				+ x_2.i(neutralPillBg)
				+ ", neutralPillFg="
				+ x_2.i(neutralPillFg)
				+ ", navySurface="
				+ x_2.i(navySurface)
				+ ", coralAccent="
				+ x_2.i(coralAccent)
				+ ")";
	}
}
