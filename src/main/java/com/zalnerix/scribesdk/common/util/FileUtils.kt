/*
 * Deletes a file. If a logger is passed, an exception thrown during the delete is logged instead
 * of rethrown.
 */
package com.zalnerix.scribesdk.common.util

import com.zalnerix.scribesdk.common.logging.Logger
import java.io.File

fun deleteFile(file: File, logger: Logger? = null) {
    try {
        file.delete()
    } catch (e: Exception) {
        logger?.error("deleteFile", "Failed to delete file", e)
    }
}
