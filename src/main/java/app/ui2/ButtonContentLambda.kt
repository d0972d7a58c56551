/*
 * Chooses a label from AppStrings using the fixed caseIndex set at construction, and passes it
 * with the composer to H2_2.b, so one class can serve as the content of many buttons. invoke reads
 * its second argument as the composer and its third as change flags, ignores the first, and may
 * return before making any call. Cases 10, 12 and 27 first pass an image and a gap modifier, then
 * the label. Case 12 builds its image on first use and keeps it in w4_2.a for all later calls.
 */
package app.ui2

import A0.H2_2
import A0.I2_2
import A0.K2_2
import app.strings.AppStrings
import app.ui3.w4_2
import app.ui3.x4_2
import D0.*
import A0.*

class ButtonContentLambda(
    val labels: AppStrings,
    val caseIndex: Int,
) : O5.f_2 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = P0.m_2.a
        val unit = Unit
        val composer = p2 as D0.m_2
        // The third argument must be a Number; only its low flag bits are tested below.
        val changed = (p3 as Number).toInt()
        // Nothing changed since the last composition: skip this group
        if ((changed and 0x11) == 16) {
            // Skipping needs bit 0x10 set and bit 0x01 clear: changed = 16 or 18 gives 16 and may
            // skip, while 17 gives 17 and always runs the when. Even with the right bits, B() must
            // return true, or control falls through.
            val composerImpl = composer as D0.q_2
            if (composerImpl.B()) {
                composerImpl.P()
                return unit
            }
        }
        // Cases 0, 2, 3, 4, 6 and any unlisted index make the same primaryActionLabel call. Apart
        // from cases 8, 10, 12 and 27, cases differ only in the label and the trailing numeric
        // arguments.
        when (caseIndex) {
            0, 2, 3, 4, 6 -> H2_2.b(labels.primaryActionLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 1, 0, null, composer, 0, 3456, 118782)
            1 -> H2_2.b(labels.outlinedActionLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 1, 0, null, composer, 0, 3456, 118782)
            5 -> H2_2.b(labels.alternateActionLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 1, 0, null, composer, 0, 3456, 118782)
            7 -> H2_2.b(labels.secondaryActionLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 1, 0, null, composer, 0, 3456, 118782)
            8 -> {
                // For example, an addItemLabel of "Item" becomes "+ Item".
                val text = "+ ${labels.addItemLabel}"
                // The colour is read through k with key A0.N_2.a. This is the only case that
                // passes a non-zero third argument.
                val color = ((composer as D0.q_2).k(A0.N_2.a) as A0.K_2).s
                H2_2.b(text, null, color, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
            }
            9 -> H2_2.b(labels.actionLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 1, 0, null, composer, 0, 3456, 118782)
            10 -> {
                // The value from x3.K_2.a(), a gap modifier and the label are passed in this
                // order, with 18 and 8 applied to the base modifier through c_2.g.
                A0.H0_2.a(x3.K_2.a(), null, androidx.compose.foundation.layout.c_2.g(modifier, 18), 0L, composer, 432, 8)
                k0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, 8))
                // This value is passed as the thirteenth argument, which most cases leave null.
                val style = ((composer as D0.q_2).k(K2_2.a) as I2_2).h
                H2_2.b(labels.iconActionLabel, null, 0L, 0L, null, null, 0L, 0L, 2, false, 1, 0, style, composer, 0, 3120, 55294)
            }
            11 -> H2_2.b(labels.textActionLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 1, 0, null, composer, 0, 3456, 118782)
            12 -> {
                // Build the "Outlined.DoneAll" icon once and cache it
                var icon: c1.e_2? = w4_2.a
                // Only the first run of case 12 builds the path. It has three subpaths, each begun
                // by p at an absolute point and closed by f().
                if (icon == null) {
                    val builder = c1.d_2("Outlined.DoneAll", false)
                    val fillType = c1.A_2.a
                    val fill = W0.X_2(W0.x_2.b)
                    val path = A2.b0_2(4)
                    path.p(18.0f, 7.0f)
                    path.o(-1.41f, -1.41f)
                    path.o(-6.34f, 6.34f)
                    path.o(1.41f, 1.41f)
                    path.n(18.0f, 7.0f)
                    path.f()
                    path.p(22.24f, 5.59f)
                    path.n(11.66f, 16.17f)
                    path.n(7.48f, 12.0f)
                    path.o(-1.41f, 1.41f)
                    path.n(11.66f, 19.0f)
                    path.o(12.0f, -12.0f)
                    path.o(-1.42f, -1.41f)
                    path.f()
                    path.p(0.41f, 13.41f)
                    path.n(6.0f, 19.0f)
                    path.o(1.41f, -1.41f)
                    path.n(1.83f, 12.0f)
                    path.n(0.41f, 13.41f)
                    path.f()
                    c1.d_2.a(builder, path.c, fill)
                    icon = builder.b()
                    // Storing the result in the shared w4_2.a lets every later invocation, from
                    // any instance, skip the build.
                    w4_2.a = icon
                }
                // Same three-call order as case 10, but with a gap of 6.
                A0.H0_2.a(icon, null, androidx.compose.foundation.layout.c_2.g(modifier, 18), 0L, composer, 432, 8)
                k0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, 6))
                H2_2.b(labels.primaryActionLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 1, 0, null, composer, 0, 3456, 118782)
            }
            13 -> {
                val style = ((composer as D0.q_2).k(K2_2.a) as I2_2).h
                H2_2.b(labels.actionLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 1, 0, style, composer, 0, 3456, 53246)
            }
            14 -> H2_2.b(labels.submitLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            15, 17, 19, 20, 21, 25 -> H2_2.b(labels.dismissLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            16, 18 -> H2_2.b(labels.confirmLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            22 -> H2_2.b(labels.dialogActionLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            23 -> H2_2.b(labels.dialogOutlinedLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            24 -> H2_2.b(labels.finalActionLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            26 -> H2_2.b(labels.twoLineActionLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 2, 0, null, composer, 0, 3072, 122878)
            27 -> {
                // Same order as case 10, using x4_2.a() with size 15 and a gap of 4.
                A0.H0_2.a(x4_2.a(), null, androidx.compose.foundation.layout.c_2.g(modifier, 15), 0L, composer, 432, 8)
                k0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, 4))
                H2_2.b(labels.outlinedIconActionLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 1, 0, null, composer, 0, 3456, 118782)
            }
            28 -> H2_2.b(labels.ellipsizedActionLabel, null, 0L, 0L, null, null, 0L, 0L, 2, false, 1, 0, null, composer, 0, 3120, 120830)
            else -> H2_2.b(labels.primaryActionLabel, null, 0L, 0L, null, null, 0L, 0L, 0, false, 1, 0, null, composer, 0, 3456, 118782)
        }
        // Every path, including the early skip, returns Unit.
        return unit
    }
}
