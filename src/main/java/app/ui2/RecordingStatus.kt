/*
 * Supplies eighteen fixed function objects that a caller invokes with a receiver, a composer and a
 * change mask. Each instance keeps only the index it was built with, and invoke switches on that
 * index, so one class serves every case named in the companion. Each branch first casts its three
 * arguments, then may return early through the composer's skip check before it makes any emitting
 * call. Only branch 11 touches shared state: it reads, and on first use writes, the cached vector
 * held in S3_2.a.
 */
package app.ui2

import A0.G1_2
import A0.H0_2
import A0.H2_2
import app.ui3.S3_2
import c1.A_2
import c1.d_2
import c1.e_2
import W0.X_2
import W0.x_2
import A2.b0_2
import B1.u_2
import k0.c_2
import O5.f_2
import D0.*

class RecordingStatus (@JvmField val index: Int) : f_2 {
        // The arguments arrive untyped. Each branch casts p1 to the receiver type its case expects
        // (k0.i0_2 for the button cases, l0.c_2 for the item cases) and p3 to Int, so a mismatched
        // receiver or a non-Int mask throws before anything is emitted.
        @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) : Unit {
        // The index is fixed per instance, so a given instance always takes the same branch.
        // Several branches repeat one another exactly (0 and 10; 6 and 12; 7, 8, 9 and 13), so an
        // edit to one of them does not carry over to its twins.
        when (index) {
            0 -> {
                val `$this$Button` = p1 as k0.i0_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                // Skip when the inputs are unchanged and the composer allows skipping
                if ((`$changed` and 0x11) == 16) {
                    // Worked mask: with $changed = 16, 16 and 0x11 gives 16, so the skip test is
                    // reached. With 17 the result is 17, and with 0 it is 0, so the branch always
                    // emits. The cast assumes the composer passed in is a D0.q_2.
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        // When B() returns true, P() is called and the branch returns, so P() is
                        // the only composer call made on that path.
                        composerImpl.P()
                        return
                    }
                }
                // The value 20 goes through c_2.g on the base modifier P0.m_2.a. Case 10 repeats
                // this call with the same arguments.
                H0_2.a(x3.T_2.a(), null, androidx.compose.foundation.layout.c_2.g(P0.m_2.a, 20), 0L, `$composer`, 432, 8)
            }
            1 -> {
                val `$this$OutlinedButton` = p1 as k0.i0_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Cases 1 to 4 differ only in the label string. All other arguments, including
                // u_2.W and the trailing numbers 196614, 3072 and 122846, are identical, so they
                // must be kept in step if one case is edited.
                H2_2.b("BI \u00B7 Lina (6a)", null, 0L, 0L, u_2.W, null, 0L, 0L, 0, false, 1, 0, null, `$composer`, 196614, 3072, 122846)
            }
            2 -> {
                val `$this$OutlinedButton` = p1 as k0.i0_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                H2_2.b("BI \u00B7 Bruno (38a)", null, 0L, 0L, u_2.W, null, 0L, 0L, 0, false, 1, 0, null, `$composer`, 196614, 3072, 122846)
            }
            3 -> {
                val `$this$OutlinedButton` = p1 as k0.i0_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                H2_2.b("SA ID \u00B7 Lerato", null, 0L, 0L, u_2.W, null, 0L, 0L, 0, false, 1, 0, null, `$composer`, 196614, 3072, 122846)
            }
            4 -> {
                val `$this$OutlinedButton` = p1 as k0.i0_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                H2_2.b("SA ID \u00B7 Ayanda", null, 0L, 0L, u_2.W, null, 0L, 0L, 0, false, 1, 0, null, `$composer`, 196614, 3072, 122846)
            }
            5 -> {
                val `$this$item` = p1 as l0.c_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Cases 5, 7, 8, 9 and 13 make the same c_2.a call and differ only in the value
                // given to c_2.d: 32 here and 24 in the others.
                c_2.a(`$composer`, androidx.compose.foundation.layout.c_2.d(P0.m_2.a, 32))
            }
            6 -> {
                val `$this$item` = p1 as l0.c_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Case 12 makes exactly this call, so the two instances behave the same.
                G1_2.c(androidx.compose.foundation.layout.c_2.a, 0L, 0L, 0, 0.0f, `$composer`, 6)
            }
            7 -> {
                val `$this$item` = p1 as l0.c_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                c_2.a(`$composer`, androidx.compose.foundation.layout.c_2.d(P0.m_2.a, 24))
            }
            8 -> {
                val `$this$item` = p1 as l0.c_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                c_2.a(`$composer`, androidx.compose.foundation.layout.c_2.d(P0.m_2.a, 24))
            }
            9 -> {
                val `$this$item` = p1 as l0.c_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                c_2.a(`$composer`, androidx.compose.foundation.layout.c_2.d(P0.m_2.a, 24))
            }
            10 -> {
                val `$this$OutlinedButton` = p1 as k0.i0_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                H0_2.a(x3.T_2.a(), null, androidx.compose.foundation.layout.c_2.g(P0.m_2.a, 20), 0L, `$composer`, 432, 8)
            }
            11 -> {
                val `$this$OutlinedButton` = p1 as k0.i0_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Build the "open in new" vector once and cache it
                var icon: e_2? = S3_2.a
                // S3_2.a is shared by every instance. The first call that reaches case 11 while it
                // is null builds the vector. Later calls find it set and go straight to the final
                // H0_2.a call with the cached value.
                if (icon == null) {
                    // The builder is constructed from the name string and the true flag. The
                    // coordinate calls that follow are applied in sequence, so reordering any of
                    // them changes the resulting outline.
                    val builder = d_2("AutoMirrored.Outlined.OpenInNew", true)
                    val defaultFill = A_2.a
                    val fill = X_2(x_2.b)
                    // The path steps are collected in b0_2, constructed with 4. Its c property is
                    // later handed to d_2.a together with the fill built from x_2.b.
                    val path = b0_2(4)
                    path.p(19.0f, 19.0f)
                    path.l(5.0f)
                    path.v(5.0f)
                    path.m(7.0f)
                    path.v(3.0f)
                    path.l(5.0f)
                    path.i(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.w(14.0f)
                    path.i(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                    path.m(14.0f)
                    path.i(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.w(-7.0f)
                    path.m(-2.0f)
                    path.w(7.0f)
                    path.f()
                    // A second sequence of steps starts here. Each of the two sequences ends with
                    // an f() call before the next begins or the path is handed over.
                    path.p(14.0f, 3.0f)
                    path.w(2.0f)
                    path.m(3.59f)
                    path.o(-9.83f, 9.83f)
                    path.o(1.41f, 1.41f)
                    path.n(19.0f, 6.41f)
                    path.v(10.0f)
                    path.m(2.0f)
                    path.v(3.0f)
                    path.m(-7.0f)
                    path.f()
                    // Adds the collected path.c with the fill to the builder. builder.b() then
                    // produces the e_2 that is both cached and passed to H0_2.a.
                    d_2.a(builder, path.c, fill)
                    icon = builder.b()
                    // Writing the result back to S3_2.a is what stops the building block above
                    // from running again on the next call.
                    S3_2.a = icon
                }
                // Uses size 18 here, unlike 20 in cases 0 and 10 and 16 in cases 14 and 15.
                H0_2.a(icon, null, androidx.compose.foundation.layout.c_2.g(P0.m_2.a, 18), 0L, `$composer`, 432, 8)
            }
            12 -> {
                val `$this$item` = p1 as l0.c_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Identical to case 6, with the same c_2.a value and trailing 6.
                G1_2.c(androidx.compose.foundation.layout.c_2.a, 0L, 0L, 0, 0.0f, `$composer`, 6)
            }
            13 -> {
                val `$this$item` = p1 as l0.c_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Same call and value 24 as cases 7, 8 and 9.
                c_2.a(`$composer`, androidx.compose.foundation.layout.c_2.d(P0.m_2.a, 24))
            }
            14 -> {
                val `$this$TextButton` = p1 as k0.i0_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Case 14 is the only branch whose image comes from x3.Q.a(), passed with size 16.
                H0_2.a(x3.Q.a(), null, androidx.compose.foundation.layout.c_2.g(P0.m_2.a, 16), 0L, `$composer`, 432, 8)
            }
            15 -> {
                val `$this$OutlinedButton` = p1 as k0.i0_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Case 15 emits three calls in order: the image at size 16, a c_2.a call with 6
                // passed through c_2.g, then the text "QR". Their order fixes their sequence in
                // the composer.
                H0_2.a(x3.O_2.a(), null, androidx.compose.foundation.layout.c_2.g(P0.m_2.a, 16), 0L, `$composer`, 432, 8)
                c_2.a(`$composer`, androidx.compose.foundation.layout.c_2.g(P0.m_2.a, 6))
                H2_2.b("QR", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, `$composer`, 6, 0, 131070)
            }
            16 -> {
                val `$this$TextButton` = p1 as k0.i0_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // This case is text only. Its trailing numbers 6, 0 and 131070 match the "QR" text
                // call, not the 196614, 3072 and 122846 used by cases 1 to 4.
                H2_2.b("Send a new code", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, `$composer`, 6, 0, 131070)
            }
            else -> {
                // Reached for index 17 and for any other value not listed, including negatives. It
                // repeats case 15 except that the first image size is 18 instead of 16.
                val `$this$OutlinedButton` = p1 as k0.i0_2
                val `$composer` = p2 as D0.m_2
                val `$changed` = p3 as Int
                if ((`$changed` and 0x11) == 16) {
                    val composerImpl = `$composer` as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                H0_2.a(x3.O_2.a(), null, androidx.compose.foundation.layout.c_2.g(P0.m_2.a, 18), 0L, `$composer`, 432, 8)
                c_2.a(`$composer`, androidx.compose.foundation.layout.c_2.g(P0.m_2.a, 6))
                H2_2.b("QR", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, `$composer`, 6, 0, 131070)
            }
        }
    }
        // Each field wraps one index from 0 to 17. Indexes 0 to 16 map to the matching branches
        // above, and 17 reaches the else branch.
        companion object {
        @JvmField val ButtonWithIcon: RecordingStatus = RecordingStatus(0)
        							@JvmField val FirstBiSampleButton: RecordingStatus = RecordingStatus(1)
        							@JvmField val SecondBiSampleButton: RecordingStatus = RecordingStatus(2)
        							@JvmField val FirstSaIdSampleButton: RecordingStatus = RecordingStatus(3)
        							@JvmField val SecondSaIdSampleButton: RecordingStatus = RecordingStatus(4)
        							@JvmField val LargeSpacer: RecordingStatus = RecordingStatus(5)
        							@JvmField val FullDivider: RecordingStatus = RecordingStatus(6)
        							@JvmField val SmallSpacer: RecordingStatus = RecordingStatus(7)
        							@JvmField val SmallSpacerAfterIcon: RecordingStatus = RecordingStatus(8)
        							@JvmField val SmallSpacerAfterField: RecordingStatus = RecordingStatus(9)
        							@JvmField val OutlinedIconButton: RecordingStatus = RecordingStatus(10)
        							@JvmField val OpenInNewButton: RecordingStatus = RecordingStatus(11)
        							@JvmField val FullDividerAfterButton: RecordingStatus = RecordingStatus(12)
        							@JvmField val SmallSpacerBeforeLink: RecordingStatus = RecordingStatus(13)
        							@JvmField val TextIconButton: RecordingStatus = RecordingStatus(14)
        							@JvmField val QrCodeButton: RecordingStatus = RecordingStatus(15)
        							@JvmField val ResendCodeButton: RecordingStatus = RecordingStatus(16)
        							/**
        							 * Index 17 has no branch of its own and depends on else.
        							 * Adding an explicit case 17 would take it away from the else
        							 * body.
        							 */
        							@JvmField val QrCodeIconButton: RecordingStatus = RecordingStatus(17)
        					}
    	}
