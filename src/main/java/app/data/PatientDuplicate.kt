package app.data

/**
 * The warning the registration form shows above its fields (ProfileFormContent, its text through
 * SectionContentRenderer kind 2): a refusal of the registration, and the record it names if any.
 * The form reads the two as [title] and [message].
 */
class PatientDuplicate(@JvmField val name: String, @JvmField val uuid: String) {
    val title get() = name
    val message get() = uuid
}
