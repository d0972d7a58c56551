/*
 * Three extension functions on l_2 read from a reply whose body is the l_2 under "data" when
 * present, otherwise the receiver itself. The two document readers walk the c list of the g_2
 * under "documents", skip entries that are not l_2 or lack a document_id, and key the result by
 * that id. A missing or mistyped "documents" gives an empty map, and a repeated id keeps its later
 * pair through toMap.
 */
package com.zalnerix.scribesdk.data.remote.models.responses

import x4.g_2
import x4.l_2
import x4.m_2
import x4.*

private fun l_2.primitiveString(key: String): String? =
    (j(key) as? m_2)?.h()

// The payload may be wrapped in a "data" object; otherwise the root object is used.
fun l_2.toDocumentCreatedAt(): Map<String, Long> =
    ((j("data") as? l_2) ?: this)
        .let { body ->
            val documentsArray = body.j("documents") as? g_2
            if (documentsArray == null) {
                emptyMap()
            } else {
                documentsArray.c.mapNotNull { element ->
                    val documentObject = element as? l_2
                    if (documentObject == null) {
                        null
                    } else {
                        val documentId = documentObject.primitiveString("document_id")
                        if (documentId == null) {
                            null
                        } else {
                            val createdAt = documentObject.j("created_at") as? m_2
                            // An entry whose created_at is absent, or whose e().c is not a Number,
                            // is dropped instead of failing the whole map.
                            if (createdAt == null || createdAt.e().c !is Number) {
                                null
                            } else {
                                documentId to createdAt.g()
                            }
                        }
                    }
                }.toMap()
            }
        }

fun l_2.toAudioQuality(): Double? =
    ((j("data") as? l_2) ?: this)
        .let { body ->
            val quality = (body.j("audio_matrix") as? l_2)
                ?.j("quality") as? m_2
            // A quality that is missing, not nested under "audio_matrix", or not a Number yields
            // null.
            if (quality == null || quality.e().c !is Number) null else quality.a()
        }

fun l_2.toDocumentNames(): Map<String, String> {
    val body = (j("data") as? l_2) ?: this
    val documentsArray = body.j("documents") as? g_2 ?: return emptyMap()
    val pairs = documentsArray.c.mapNotNull { element ->
        val documentObject = element as? l_2 ?: return@mapNotNull null
        val documentId = documentObject.primitiveString("document_id") ?: return@mapNotNull null
        // Blank names count as missing, so an entry with an id but an empty or whitespace-only
        // name is left out.
        val documentName = documentObject.primitiveString("document_name")?.takeIf { it.isNotBlank() }
            ?: return@mapNotNull null
        documentId to documentName
    }
    return pairs.toMap()
}
