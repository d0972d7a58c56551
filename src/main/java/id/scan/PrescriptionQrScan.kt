/*
 * A ScanResult with required code and raw text; careCardUrl may be null.
 */
package id.scan

data class PrescriptionQrScan(
    val code: String,
    val careCardUrl: String?,
    val rawValue: String,
) : ScanResult()
