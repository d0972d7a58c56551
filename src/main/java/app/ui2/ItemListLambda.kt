/*
 * Supplies per-index row content for a lazy list, drawing each item as a patient row with the
 * register-and-check-in label. A click passes the item to the handler, then sets the shared
 * nullable string state to null.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.strings.AppStrings
import app.common.PatientItem
import app.data.Item

/** `items(...)` item content. */
class ItemListLambda(
    val items: List<Item>, val labels: AppStrings,
    val onItemClick: (Item) -> Unit, val state: MutableState<String?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or this throws.
        val item = items[index]
        // Remember the click callback per handler and item.
        val action = remember(onItemClick, item) {
            {
                onItemClick(item)
                // Cleared only after the handler returns, so the handler still sees the previous
                // value.
                state.value = null
            }
        }
        PatientItem(
            item,
            labels.registerAndCheckIn,
            action
        )
    }
}
