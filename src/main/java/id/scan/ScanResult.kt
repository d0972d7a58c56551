package id.scan

/** What a scan was read as: an identity document, a prescription, a contact or a workspace. */
sealed class ScanResult
