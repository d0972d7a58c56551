/*
 * A ScanResult holding contact details; only fullName and rawValue are non-null.
 */
package id.scan

data class ContactQrScan(
    val fullName: String,
    val givenName: String?,
    val familyName: String?,
    val phone: String?,
    val email: String?,
    val organization: String?,
    val rawValue: String,
) : ScanResult()
