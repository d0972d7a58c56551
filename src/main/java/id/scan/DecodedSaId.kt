package id.scan

/** Details decoded from an ID number.
 *
 * @param idNumber the original ID number.
 */
public data class DecodedSaId(
    val idNumber: String,
    val birthdate: String,
    val age: Int,
    val sex: String,
    val citizenship: String,
)
