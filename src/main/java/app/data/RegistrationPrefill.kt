package app.data

/** Values that open the registration form filled in (PatientSearchScreen's form fields). */
data class RegistrationPrefill(
    val fullName: String = "",
    val birthDate: String = "",
    val sex: String = "",
    val phone: String = "",
    val nationalId: String = "",
    val address: String = "",
)
