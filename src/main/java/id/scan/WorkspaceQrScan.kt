/*
 * A ScanResult pairing a WorkspaceProfile with the raw scanned text.
 */
package id.scan

import connector.WorkspaceProfile

data class WorkspaceQrScan(
    val workspace: WorkspaceProfile,
    val rawValue: String,
) : ScanResult()
