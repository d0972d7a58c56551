/*
 * Fills a lazy list with a fixed sequence of rows each time it is invoked, using the current
 * AppUiState and the expanded flag to decide which optional rows appear. Because it implements
 * Function1 over LazyListScope, an instance can be passed wherever a LazyListScope.() -> Unit
 * content lambda is expected. The callbacks and state holders are only passed on to the row
 * renderers, and the expanded state is both given to the staff row and read here, so the two stay
 * in step.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.clinic.AppUiState
import app.strings.AppStrings

class ListContentBuilder(
    private val state: AppUiState,
    private val strings: AppStrings,
    private val onExpand: ActionCallback,
    private val onCollapse: ActionCallback,
    private val expanded: MutableState<Boolean>,
    private val onItemClick: Callback,
    private val selectedItem: MutableState<Item>,
    private val onMedicineClick: Callback,
    private val onDiagnosisClick: Callback,
    private val onPageAction: SuspendAction2,
    private val selectedPrescription: MutableState<String?>,
    private val onPrescriptionAction: MutableState<String?>,
    private val onDiagnosisAction: MutableState<String?>,
    private val onSelectionChange: MutableState<String?>,
    private val onRetry: MutableState<String?>,
    private val onDismiss: MutableState<String?>
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        scope.item {
            StaffRowRenderer(strings, onExpand, onCollapse, expanded).render()
        }

        // Either condition alone adds this row, and when both are false no row is added.
        if (state.bannerIsError || state.searching) {
            scope.item {
                ModuleShell().render()
            }
        }

        scope.item {
            SelectionRow(onItemClick, selectedItem, strings).render()
        }

        val doctorPrescriptions = state.doctorQueue
        if (doctorPrescriptions.isNotEmpty()) {
            // Rows are keyed by id, so ids must be unique across every keyed item in this list,
            // including the formulary rows further down.
            scope.items(doctorPrescriptions, key = { it.id }) { entry ->
                ClinicListItem(entry, strings, onMedicineClick, selectedItem).render()
            }
        }

        // No card is added when no patient is selected.
        state.selectedPatient?.let { patient ->
            scope.item {
                ItemCardLambda(patient, state, onDiagnosisClick, onMedicineClick, strings).render()
            }
        }

        // The flag is read while the list is built, so the form row exists only while expanded is
        // true.
        if (expanded.value) {
            scope.item {
                ProfileFormContent(
                    strings,
                    state,
                    onPageAction,
                    onCollapse,
                    selectedPrescription,
                    onPrescriptionAction,
                    onDiagnosisAction,
                    onSelectionChange,
                    onRetry,
                    onDismiss
                ).render()
            }
        }

        val lineItems = state.formularyResults
        if (lineItems.isNotEmpty()) {
            scope.item {
                // One heading item comes before the results and is left out together with them
                // when the results are empty.
                ActionContentLambda(strings, state).render()
            }
            // Only the first 15 results are listed
            val shown = lineItems.take(15)
            // For example, 40 results give 15 rows and 3 results give 3 rows.
            scope.items(shown, key = { it.id }) { entry ->
                ProviderList(entry, strings, onMedicineClick).render()
            }
        }

        scope.item {
            // The footer is added unconditionally, so it is always the last item.
            ListFooter().render()
        }
    }
}
