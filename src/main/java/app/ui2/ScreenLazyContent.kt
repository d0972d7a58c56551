/*
 * Fills the lazy list in a fixed order: the staff card, the info card, the login form (only when
 * uiState.form is non-null), the header card, ItemContent, and finally ScreenItems.lastItem. Each
 * item except the last is wrapped in L0.b_2 with true and its own integer key.
 */
package app.ui2

import app.model.ScreenState
import app.state.LoginState
import app.text.ScreenStrings

class ScreenLazyContent(
    private val uiState: ScreenState,
    private val config: LoginState,
    private val onRetry: () -> Unit,
    private val strings: ScreenStrings,
    private val isEnabled: Boolean,
    private val content: (Any?) -> Unit,
    private val settings: (Any?) -> Unit,
    private val headerSlot: () -> Unit,
    private val footerSlot: () -> Unit,
    private val dividerSlot: () -> Unit,
    private val bottomBarSlot: () -> Unit,
) : (l0.f_2) -> Unit {
    override fun invoke(lazy: l0.f_2) {
        l0.f_2.a(
            lazy,
            L0.b_2(
                StaffCardRenderer(config, onRetry, strings, isEnabled, 1),
                true,
                420952027,
            ),
        )
        l0.f_2.a(lazy, L0.b_2(InfoCardContent(strings, config, content, settings, 1), true, -1581671292))
        // When form is null the item is left out, so every later item moves up one position.
        if (uiState.form != null) {
            l0.f_2.a(lazy, L0.b_2(LoginFormSection(uiState, isEnabled, headerSlot, footerSlot, 1), true, 1444958944))
        }
        l0.f_2.a(lazy, L0.b_2(HeaderCardContent(dividerSlot, uiState, isEnabled, 1), true, -808629341))
        l0.f_2.a(lazy, L0.b_2(ItemContent(bottomBarSlot, strings), true, -35587390))
        l0.f_2.a(lazy, ScreenItems.lastItem)
    }
}
