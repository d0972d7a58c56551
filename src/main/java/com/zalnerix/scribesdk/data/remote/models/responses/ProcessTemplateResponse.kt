/*
 * Holds the five nullable string fields of a process-template reply, each tagged with a snake_case
 * key, and kept intact under code shrinking.
 */
package com.zalnerix.scribesdk.data.remote.models.responses

import androidx.annotation.Keep
import y4.b_2

@Keep
data class ProcessTemplateResponse(
    
    @b_2("session_id")
    val sessionId: String?,
    
    @b_2("template_id")
    val templateId: String?,
    
    @b_2("document_id")
    val documentId: String?,
    
    @b_2("status")
    val status: String?,
    
    @b_2("message")
    val message: String?
)
