/*
 * Routes calls from a bound function reference into ClinicViewModel work, with kind choosing both
 * the reported member name and JVM signature and the branch that invoke runs. Kind 0 queues a
 * debounced UpdateMedicationJob for the selected patient. Any other kind checks a reception
 * registration form and then launches a RegisterPatientAction in the view model's coroutine scope.
 * Every validation failure is shown through showFlash, with English or Portuguese text chosen by
 * the current language, and stops the registration.
 */
package app.actions

import androidx.lifecycle.viewModelScope
import app.clinic.ClinicViewModel
import app.clinic.RegisterPatientAction
import app.clinic.UpdateMedicationJob
import java.util.Calendar
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

/**
 * Bound function reference to the view model's saveMedicationEdit (kind 0) or
 * registerReceptionPatient (kind 1). The referenced logic is carried out here.
 */
class PatientFormAdapter(viewModel: ClinicViewModel, @JvmField val kind: Int) :
    FunctionReferenceImpl(
        8,
        viewModel,
        ClinicViewModel::class.java,
        if (kind == 1) "registerReceptionPatient" else "saveMedicationEdit",
        if (kind == 1) {
            "registerReceptionPatient(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLkotlin/jvm/functions/Function0;)V"
        } else {
            "saveMedicationEdit(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Double;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Double;Ljava/lang/String;)V"
        },
        0,
    ),
    Function8<Any?, String?, Any?, String?, String?, String?, Any?, Any?, Any?> {

    // Arguments arrive untyped and by position, and each branch casts them to the types in its
    // matching signature, so an argument of any other type raises a ClassCastException.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: String?,
        p3: Any?,
        p4: String?,
        p5: String?,
        p6: String?,
        p7: Any?,
        p8: Any?,
    ) {
    // Only kind 0 takes the medication branch; every other value runs the registration branch.
    when (kind) {
        0 -> {
            val medicationId = p1 as String
            val firstAmount = p3 as Double?
            val secondAmount = p7 as Double?
            val lastText = p8 as String?
            val viewModel = receiver as ClinicViewModel
            // Without a selected patient the edit is dropped silently, because the job needs a
            // patient id.
            val pid = viewModel.state.value.selectedPatientId
            if (pid != null) {
                // The debounce key contains the medication id, so repeated edits to one medication
                // share a key while edits to different medications get separate keys.
                viewModel.dispatchDebounced(
                    "edit-med:$medicationId",
                    UpdateMedicationJob(
                        viewModel, pid, medicationId, p2, firstAmount, p4, p5, p6, secondAmount, lastText, null,
                    ),
                )
            }
        }
        else -> {
            val name = p1 as String
            val disp = p2 as String
            val sex = p3 as String
            val birthDate = p4 as String
            val ageInp = p5 as String
            val notesDraft = p6 as String
            val isUpdate = p7 as Boolean
            val notesCb = p8 as () -> Unit
            val viewModel = receiver as ClinicViewModel

            // dd/mm/yyyy input as an ISO date, or null when empty or not a real date.
            val isoBirthDate: String? = run {
                // A blank birthdate gives null without an error, and the age check further down
                // then applies.
                if (birthDate.isBlank()) return@run null
                val currentYear = Calendar.getInstance().get(Calendar.YEAR)
                // After trimming, only the exact pattern of two digits, two digits and four digits
                // separated by slashes matches, so "1/2/1990" and "01-02-1990" both give null.
                val groups = Regex("^(\\d{2})/(\\d{2})/(\\d{4})$").matchEntire(birthDate.trim())?.groupValues
                    ?: return@run null
                val day = groups[1].toIntOrNull() ?: return@run null
                val month = groups[2].toIntOrNull() ?: return@run null
                val year = groups[3].toIntOrNull() ?: return@run null
                // This range check runs before the calendar check: years 1900 up to the current
                // year pass, so 15/06/1899 gives null, while any date later in the current year
                // still passes.
                if (year < 1900 || year > currentYear || month < 1 || month > 12 || day < 1 || day > 31) {
                    return@run null
                }
                // A non-lenient calendar rejects dates such as 31/02.
                val calendar = Calendar.getInstance()
                calendar.isLenient = false
                // The month is zero-based in Calendar, so 29/02/2024 is set as year 2024, month 1,
                // day 29, at midnight.
                calendar.set(year, month - 1, day, 0, 0, 0)
                try {
                    // With leniency off, reading a field recomputes the date and throws for an
                    // impossible one such as 31/02/2023, which the catch turns into null;
                    // 29/02/2024 passes and returns "2024-02-29".
                    if (calendar.get(Calendar.YEAR) == year &&
                        calendar.get(Calendar.MONTH) == month - 1 &&
                        calendar.get(Calendar.DAY_OF_MONTH) == day
                    ) {
                        return@run String.format("%04d-%02d-%02d", year, month, day)
                    }
                } catch (e: Exception) {
                    // Invalid calendar date.
                }
                null
            }

            // Surrounding spaces are ignored, so " 42 " parses to 42, while "4x" or an empty
            // string gives null.
            val age = ageInp.trim().toIntOrNull()
            val state = viewModel.state
            // Name, disp and sex are all required, although the flash text mentions only name and
            // sex.
            if (!name.isBlank() && !disp.isBlank() && !sex.isBlank()) {
                // A birthdate that was typed but fails to parse is reported as an error instead of
                // falling back to the age.
                if (!birthDate.isBlank() && isoBirthDate == null) {
                    viewModel.showFlash(
                        if (state.value.language == "en") "Use dd/mm/yyyy birthdate" else "Data inv\u00e1lida (dd/mm/aaaa)",
                        true,
                    )
                } else {
                    // Age is checked only when there is no valid birthdate; when a birthdate is
                    // given, the parsed age is passed on unchecked.
                    if (isoBirthDate == null) {
                        if (age == null) {
                            viewModel.showFlash(
                                if (state.value.language == "en") "Enter birthdate or estimated age"
                                else "Indique data de nascimento ou idade",
                                true,
                            )
                            return
                        }
                        // Zero and 120 are both accepted; for example, a blank birthdate with age
                        // "130" shows the same message as a missing age.
                        if (age !in 0..120) {
                            viewModel.showFlash(
                                if (state.value.language == "en") "Enter birthdate or estimated age"
                                else "Indique data de nascimento ou idade",
                                true,
                            )
                            return
                        }
                    }
                    // RegisterPatientAction is the coroutine body and receives the ISO date or
                    // null together with the parsed age or null.
                    viewModel.viewModelScope.launch(
                        block = RegisterPatientAction(
                            viewModel, name, disp, sex, isoBirthDate, age, notesDraft, isUpdate, notesCb, null,
                        ),
                    )
                }
            } else {
                viewModel.showFlash(
                    if (state.value.language == "en") "Fill in name and sex" else "Preencha nome e sexo",
                    true,
                )
            }
        }
    }
    }
}
