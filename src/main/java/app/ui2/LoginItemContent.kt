/*
 * Provides the content of one composable lambda in two forms, picked by the private variant code
 * that each public constructor sets. Variant 0 draws a TitledSection with loginTitle around
 * LoginSectionContent. Variant 1 draws either a 20-size progress indicator or the login icon, a
 * spacer and a label. The state and showLoader fields are typed Any? and cast in each branch, so
 * they stay valid only in the pairings the constructors make. In variant 0 showLoader holds a
 * LoginHandler.
 */
package app.ui2

import A0.H2_2
import A0.I2_2
import A0.K2_2
import app.common.TitledSection
import app.login.LoginHandler
import app.state.LoginState
import app.text.ScreenStrings
import app.ui3.R3_2
import D0.*
import A0.*

/**
 * Variant 0: list item with the titled login section.
 * Variant 1: login button content, either a progress indicator or the login icon with its label.
 */
class LoginItemContent private constructor(
    private val variant: Int,
    private val state: Any?,
    private val localized: Boolean,
    private val showLoader: Any?,
) : Function3<Any?, D0.m_2, Int, Unit> {

    // Sets variant 0: state carries the strings, and showLoader carries the handler passed on to
    // LoginSectionContent.
    constructor(state: ScreenStrings, showLoader: LoginHandler, localized: Boolean) :
        this(0, state, localized, showLoader)

    // Sets variant 1: state carries the LoginState, and showLoader carries a state whose value
    // must be a Boolean.
    constructor(state: LoginState, localized: Boolean, showLoader: D0.d0_2<*>) :
        this(1, state, localized, showLoader)

    override fun invoke(item: Any?, composer: D0.m_2, index: Int) {
        when (variant) {
            0 -> {
                // When the bits masked by 0x11 equal 16 and B() returns true, P() is called and
                // nothing is drawn.
                if ((index and 0x11) == 16) {
                    val composerImpl = composer as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val strings = state as ScreenStrings
                TitledSection(
                    strings.loginTitle,
                    L0.g_2.b(148000150, LoginSectionContent(0, showLoader as LoginHandler, strings, localized), composer),
                    composer,
                    48,
                )
            }
            else -> {
                if ((index and 0x11) == 16) {
                    val composerImpl = composer as D0.q_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                val inProgress = (state as LoginState).isLoading
                val modifier = P0.m_2.a
                // The spinner shows only while loading and the state flag is not set.
                if (inProgress && !((showLoader as D0.d0_2<*>).value as Boolean)) {
                    val composerImpl = composer as D0.q_2
                    // Each branch opens with U and its own key and closes with p(false). Keep that
                    // pair matched when editing either branch.
                    composerImpl.U(-1230212333)
                    A0.G1_2.a(
                        androidx.compose.foundation.layout.c_2.g(modifier, 20f),
                        (composerImpl.k(A0.N_2.a) as A0.K_2).b,
                        2f,
                        0L,
                        0,
                        composerImpl,
                        390,
                        24,
                    )
                    composerImpl.p(false)
                } else {
                    val composerImpl = composer as D0.q_2
                    composerImpl.U(-1229896381)
                    // Builds the login icon once and caches it.
                    var icon = R3_2.a
                    // The icon is built on the first draw, stored in R3_2.a, and reused on every
                    // later draw.
                    if (icon == null) {
                        val builder = c1.d_2("AutoMirrored.Outlined.Login", true)
                        val defaultFillType = c1.A_2.a
                        val fill = W0.X_2(W0.x_2.b)
                        // The path has two subpaths, one starting at (11, 7) and one at (20, 19),
                        // each closed by f().
                        val path = A2.b0_2(4)
                        path.p(11.0f, 7.0f)
                        path.n(9.6f, 8.4f)
                        path.o(2.6f, 2.6f)
                        path.l(2.0f)
                        path.w(2.0f)
                        path.m(10.2f)
                        path.o(-2.6f, 2.6f)
                        path.n(11.0f, 17.0f)
                        path.o(5.0f, -5.0f)
                        path.n(11.0f, 7.0f)
                        path.f()
                        path.p(20.0f, 19.0f)
                        path.m(-8.0f)
                        path.w(2.0f)
                        path.m(8.0f)
                        path.i(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.v(5.0f)
                        path.i(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.m(-8.0f)
                        path.w(2.0f)
                        path.m(8.0f)
                        path.v(19.0f)
                        path.f()
                        // The path is added to the builder with the fill, and b() then builds the
                        // icon.
                        c1.d_2.a(builder, path.c, fill)
                        icon = builder.b()
                        R3_2.a = icon
                    }
                    A0.H0_2.a(icon, null, androidx.compose.foundation.layout.c_2.g(modifier, 20f), 0L, composerImpl, 432, 8)
                    k0.c_2.a(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, 8f))
                    // Shows the Portuguese label when localized is true, and the English one
                    // otherwise.
                    val label = if (localized) "Continuar com Nova Health" else "Continue with Nova"
                    val style = (composerImpl.k(K2_2.a) as I2_2).i
                    H2_2.b(label, null, 0L, 0L, B1.u_2.X, null, 0L, 0L, 0, false, 0, 0, style, composerImpl, 196608, 0, 65502)
                    composerImpl.p(false)
                }
            }
        }
    }
}
