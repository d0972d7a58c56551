/*
 * Draws one list item: a TitledSection titled with the form title, which wraps FormButtonContent
 * built from all of this item's fields.
 */
package app.ui2

import app.common.TitledSection
import app.login.LoginHandler
import app.state.LoginState
import app.text.ScreenStrings
import D0.*

/** List item: the form section titled with [ScreenStrings.formTitle]. */
class SubmitButtonItem(
    private val settings: D0.d0_2<Any?>,
    private val titleState: D0.d0_2<Any?>,
    private val content: (Any?) -> Unit,
    private val callbackHandler: (Any?, Any?) -> Unit,
    private val state: LoginHandler,
    private val config: LoginState,
    private val navigator: ScreenStrings,
) : Function3<l0.c_2, D0.m_2, Int, Unit> {
    override fun invoke(item: l0.c_2, composer: D0.m_2, index: Int) {
        // When the bits masked by 0x11 equal 16 and B() returns true, P() is called and the
        // section is not drawn.
        if ((index and 0x11) == 16 && (composer as D0.q_2).B()) {
            (composer as D0.q_2).P()
            return
        }
        TitledSection(
            navigator.formTitle,
            L0.g_2.b(
                -329286569,
                FormButtonContent(settings, titleState, content, callbackHandler, state, config, navigator),
                composer,
            ),
            composer,
            48,
        )
    }
}
