/*
 * A ScanResult for an identity document where only documentKind and idNumber are required; every
 * other field has a default, including rawValue.
 */
package id.scan

public data class IdentityScan(
    val documentKind: String,
    val idNumber: String,
    val fullName: String? = null,
    val givenName: String? = null,
    val familyName: String? = null,
    val birthdate: String? = null,
    val age: Int? = null,
    val sex: String? = null,
    val citizenship: String? = null,
    val issueDate: String? = null,
    val cardNumber: String? = null,
    val rawValue: String = "",
) : ScanResult()
