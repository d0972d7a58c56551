/*
 * Models the three outcomes of polling a transaction: a fetched result, a failure message, or a
 * timeout.
 */
package com.zalnerix.scribesdk.session

import com.zalnerix.scribesdk.data.remote.models.responses.ScribeResultResponse

sealed class TransactionPollResult {
    data class Success(val result: ScribeResultResponse) : TransactionPollResult()
    data class Failed(val error: String) : TransactionPollResult()
    data object Timeout : TransactionPollResult()
}
