// The names that the first commit's vitals card (PatientHistory) calls and that other classes hold.
package ui

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.data.Item
import app.strings.AppStrings
import app.ui2.ChoiceContent

/** Its button labels: the merged button label (ButtonLambda: 14 change patient, 15 save vitals). */
typealias LabelContent = app.ui2.ButtonLambda

/** Its save: the readings and the RDT result to the view model's save (VitalsSubmitAction). */
typealias SaveVitalsAction = app.ui2.VitalsSubmitAction

typealias StateSetter = app.ui2.StateUpdater

typealias CallbackAction = app.ui2.CallbackAction

/** Its malaria RDT chips (ChoiceContent) in the card's FlowRow. */
@OptIn(ExperimentalLayoutApi::class)
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun ChipsContent(kind: Int, selection: D0.d0_2, strings: AppStrings): Any =
    object : Function3<FlowRowScope, Composer, Int, Unit> {
        override fun invoke(scope: FlowRowScope, composer: Composer, changed: Int) =
            A0.emit(composer) { ChoiceContent(selection as MutableState<String>, strings) }
    }

/** The subtitle of its header: the patient's sex and record number (the age between them). */
fun Item.primaryInfo(): String = sex ?: gender.orEmpty()

fun Item.secondaryInfo(): String = displayId()
