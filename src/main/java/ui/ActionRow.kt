/*
 * Renders the consult screen as a composable lambda. When the change bits and B() allow skipping
 * it calls P. Otherwise it wraps onItemClick in a remembered CallbackAction and passes that to
 * ConsultScreensKt.consultScreen, along with the connection, visit, strings and the other
 * callbacks.
 */
package ui

import app.recording.ConnectionInfo
import model.Visit
import app.strings.AppStrings
import app.common.ConsultScreensKt
import D0.*

class ActionRow(
    @JvmField val connection: ConnectionInfo,
    @JvmField val visit: Visit,
    @JvmField val strings: AppStrings,
    @JvmField val onBack: O5.a_2,
    @JvmField val onCancel: O5.a_2,
    @JvmField val onConfirm: O5.a_2,
    @JvmField val onRefresh: O5.a_2,
    @JvmField val onSubmit: O5.a_2,
    @JvmField val onSearch: O5.a_2,
    @JvmField val onItemClick: O5.c_2,
    @JvmField val onQueryChange: O5.c_2,
) : O5.f_2 {

    override fun invoke(o: Any?, o1: Any?, o3: Any?): Any? {
        val composer = o1 as D0.m_2
        val changed = (o3 as Number).toInt()
        // Nothing changed and the composer may skip: reuse the previous content
        if ((changed and 0x11) == 16 && (composer as D0.q_2).B()) {
            composer.P()
        } else {
            val q = composer as D0.q_2
            q.U(1606389828)
            // onItemClick is not passed through directly. A CallbackAction with 8 wraps it, and it
            // is built again only when f reports a different handler or the slot read by K holds
            // D0.l_2.a.
            val itemClick = onItemClick
            val itemClickChanged = q.f(itemClick)
            var rememberedItemClick = q.K()
            if (itemClickChanged || rememberedItemClick === D0.l_2.a) {
                rememberedItemClick = CallbackAction(itemClick, 8)
                q.e0(rememberedItemClick)
            }
            val onItemAction = rememberedItemClick as O5.a_2
            // Closes the group opened by U(1606389828) before consultScreen is called, so that
            // call sits outside the remembered-callback group.
            q.p(false)
            val search = onSearch
            val queryChange = this.onQueryChange
            ConsultScreensKt.consultScreen(connection, visit, strings, onBack, onCancel, onConfirm, onRefresh, onSubmit, search,
                    onItemAction, queryChange, q, 72)
        }
        return Unit
    }
}
