/*
 * Creates a patient through apiClient while receptionBusy is set, then either marks them checked
 * in or selects them, and shows a confirmation in English or Portuguese depending on the state's
 * language. It then reloads patients and calls onDone. Any exception from these steps becomes an
 * error message, and the finally block clears receptionBusy in every case.
 */
package app.clinic

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Also implements suspend (CoroutineScope) -> Unit, so an instance can be passed directly as a
 * coroutine block that receives a scope.
 */
class RegisterPatientAction(
    private val viewModel: ClinicViewModel,
    private val firstName: String,
    private val lastName: String,
    private val dateOfBirth: String,
    private val phone: String?,
    private val age: Int?,
    private val email: String,
    private val checkedIn: Boolean,
    private val onDone: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /** The compiled form's constructor, with the trailing continuation its callers pass. */
    constructor(viewModel: ClinicViewModel, firstName: String, lastName: String, dateOfBirth: String, phone: String?, age: Int?, email: String, checkedIn: Boolean, onDone: () -> Unit, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
        this(viewModel, firstName, lastName, dateOfBirth, phone, age, email, checkedIn, onDone)

    /**
     * The scope is ignored; this runs the same steps as the plain invoke.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        viewModel.state.update { it.copy(receptionBusy = true) }
        try {
            val registration = viewModel.apiClient.createPatient(
                firstName, lastName, dateOfBirth, phone, age, email,
            )
            // A checked-in registration is not selected, while any other registration becomes
            // selectedPatient and its message includes displayId().
            if (checkedIn) {
                viewModel.apiClient.setPatientCheckedIn(registration.id)
                viewModel.showMessage(
                    if (viewModel.state.value.language == "en") "${registration.displayName} registered & checked in ✓" else "${registration.displayName} registado e chegada marcada ✓",
                    isError = false,
                )
            } else {
                viewModel.state.update { it.copy(selectedPatient = registration) }
                viewModel.showMessage(if (viewModel.state.value.language == "en") "${registration.displayName} registered (${registration.displayId()})" else "${registration.displayName} registado (${registration.displayId()})", isError = false)
            }
            // onDone runs only when creation, the check-in branch and this reload all return
            // without throwing.
            viewModel.loadPatients(false)
            onDone()
        } catch (error: Throwable) {
            viewModel.showMessage(error.message ?: "Erro ao registar utente", isError = true)
        } finally {
            viewModel.state.update { it.copy(receptionBusy = false) }
        }
    }
}
