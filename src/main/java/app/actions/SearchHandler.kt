/*
 * Runs a view-model search; `which` 0 passes openEhrRows false, and any other value passes true.
 */
package app.actions

import ai.tellenex.app.MainActivity

class SearchHandler(private val activity: MainActivity, private val which: Int) : (String) -> Unit {
    override fun invoke(q: String) = when (which) {
        0 -> activity.viewModel.search(q, openEhrRows = false)
        else -> activity.viewModel.search(q, openEhrRows = true)
    }
}
