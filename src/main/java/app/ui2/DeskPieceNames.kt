// The names that the first commit's sign-in, desk, lookup and ID-scan pieces in this package
// (LoginCardLambda, LoginActionsLambda, ItemCardLambda, ProfileFormContent, EntryCardLambda,
// IdScanLambda, ScreenContent, SummarySectionLambda) call and that no built file declares: the
// classes that hold them under other names, and the small setter and label roles of the merged
// lambda classes that no file holds.
package app.ui2

import app.actions.Fn0
import app.actions.Fn1
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Login
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.clinic.AppUiState
import app.data.Item
import app.data.PastVisitSummary
import app.strings.AppStrings
import connector.WorkspaceProfile
import strings.StringsProvider
import ui.theme.ClinicalColors

// ---- LoginCardLambda: the card's parts are the built sign-in pieces.

/** The workspace the card signs in to, by its sign-in kind. */
val WorkspaceProfile.authProvider get() = kind

/** The card's header: ScreenContent's server row (kind 3), its chevron following [expanded]. */
@Suppress("UNCHECKED_CAST")
fun ProviderHeaderLambda(portuguese: Boolean, profile: WorkspaceProfile, expanded: MutableState<Boolean>): @Composable () -> Unit =
    { ScreenContent(portuguese, profile, expanded as D0.d0_2)(currentComposer, 0) }

/** The card's workspace options: ExpandableItemsContent. */
fun ClinicOptionsLambda(
    profiles: List<WorkspaceProfile>, profile: WorkspaceProfile, onSelect: (WorkspaceProfile) -> Unit, open: MutableState<Boolean>,
    onConfirm: () -> Unit, adding: MutableState<Boolean>, enabled: Boolean, onAdd: (String) -> Unit, url: MutableState<String>,
): @Composable AnimatedVisibilityScope.() -> Unit =
    { ExpandableItemsContent(profiles, profile, onSelect, open, onConfirm, adding, enabled, onAdd, url) }

/** The card's sign-in form: AnimatedLoginForm. */
typealias SignInFormLambda = AnimatedLoginForm

/**
 * The card's top button (the Eka sign-in page): a spinner while that sign-in runs with the form
 * closed, else the sign-in mark and its label. LoginItemContent's variant 1 draws the same, but that
 * file stays out of the build (see README).
 */
fun SignInButtonLambda(ui: AppUiState, portuguese: Boolean, formOpen: MutableState<Boolean>): @Composable RowScope.() -> Unit = {
    if (ui.isLoading && !formOpen.value) {
        CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
    } else {
        Icon(Icons.AutoMirrored.Outlined.Login, null, Modifier.size(20.dp))
        Spacer(Modifier.size(8.dp))
        Text((if (portuguese) StringsProvider.PT else StringsProvider.EN).signInEka)
    }
}

/** LoginActionsLambda's offline cards: ResultContent of that kind. */
fun ActionCardLambda(colors: ClinicalColors, strings: AppStrings, kind: Int): @Composable () -> Unit =
    { ResultContent(kind, strings, colors) }

// ---- ProfileFormContent (the registration form) and ItemCardLambda (the chosen patient's card).

/** The form's field labels: the merged text-field label (ContentLambda2, kinds 15 to 21). */
typealias LabelContent = ContentLambda2

/** The form's two submits: its six fields to the registration, with (0) or without (1) check-in (ClearFieldsAction). */
fun FormAction(
    register: O5.i_2, onDone: O5.a_2, first: D0.d0_2, second: D0.d0_2, third: D0.d0_2, fourth: D0.d0_2, fifth: D0.d0_2,
    sixth: D0.d0_2, state: Int,
): O5.a_2 = ClearFieldsAction(register, onDone, first, second, third, fourth, fifth, sixth, state).let { action -> Fn0 { action.invoke() } }

/** The form's sex choice: the option's code into the field's state (W5.j_2's kind 8). */
@Suppress("UNUSED_PARAMETER")
fun ValueSelectAction(value: Any?, state: Any?, kind: Int): O5.a_2 = W5.j_2(value, 8, state)

/** The form's field setters (the built StateSetter is the RDT chooser, with a value). */
fun StateSetter(state: D0.d0_2, kind: Int): O5.c_2 = StateUpdater(state, kind)

/** A text field's setter: what is typed into its state (FormFieldsContent's, UpdateIcons). */
typealias StateUpdater = UpdateIcons

/** A button that clears a pick: null to [callback] (the chosen patient's "change patient"). */
class CallbackAction(private val callback: O5.c_2, @JvmField val kind: Int) : O5.a_2 {
    override fun a(): Any? = callback(null)
}

/** The card's subtitle parts: where the patient lives, and their record number. */
fun Item.primaryDetail(): String = locality.orEmpty()

fun Item.secondaryDetail(): String = displayId()

/**
 * Button labels that no built label class holds, by the kind their callers give: the chosen
 * patient's card (17 check in, 18 change patient), the registration form (19 register and check
 * in, 20 register only) and the queue card (13 check now).
 */
class DeskButtonLabel(private val strings: AppStrings, @JvmField val kind: Int) : O5.f_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = A0.emit(p2 as Composer) {
        Text(
            when (kind) {
                17 -> strings.checkIn
                18 -> strings.changePatient
                19 -> strings.registerAndCheckIn
                20 -> strings.registerOnly
                else -> strings.checkNow
            },
            maxLines = 1,
        )
    }
}

// ---- EntryCardLambda's colours (ClinicalColors keeps packed ones).

val ClinicalColors.primary: Color get() = Color(navySurface.toULong())

val ClinicalColors.neutral: Color get() = Color(neutralPillBg.toULong())

// ---- IdScanLambda: its sample-ID and dose buttons are SampleDataProvider's branches.

@Suppress("UNCHECKED_CAST")
private fun Function1<*, *>.asCallback(): O5.c_2 = this as? O5.c_2 ?: Fn1(this as (Any?) -> Any?)

fun ButtonTheme(onResult: Function1<*, *>, branch: Int): O5.a_2 = SampleDataProvider(onResult.asCallback(), branch)

/** The panel's submit: the trimmed ID to its callback. */
fun TextTrimAction(onResult: Function1<*, *>, state: D0.d0_2, branch: Int): O5.a_2 = TextTrimAction(onResult.asCallback(), state, branch)

/** The dose status line's button: ActionButtonLambda's "Use N mg" (case 2). */
typealias DoseHintLambda = ActionButtonLambda

// ---- SummarySectionLambda's timeline: a past visit's heading.

val PastVisitSummary.title get() = date

val PastVisitSummary.subtitle get() = clinic
