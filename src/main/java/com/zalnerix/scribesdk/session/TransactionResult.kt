/*
 * Holds a transaction's final outcome, either success or an error message.
 */
package com.zalnerix.scribesdk.session

// ─── Result models ────────────────────────────────────────────────────────────

sealed class TransactionResult {
    /**
     * Both fields default to empty strings when omitted.
     */
    data class Success(
        val folderName: String = "",
        val bid: String = ""
    ) : TransactionResult()

    data class Error(val message: String) : TransactionResult()
}
