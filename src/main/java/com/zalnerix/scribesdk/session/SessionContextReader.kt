package com.zalnerix.scribesdk.session

import com.google.gson.JsonObject
import com.zalnerix.scribesdk.data.remote.services.SessionsApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import w5.e_2

/**
 * Reads a context document's text: its record from the doc store (voice/api/v1/documents/{id}),
 * then the text at the record's presigned_url. Null when either step gives nothing.
 */
class SessionContextReader(
    private val apiService: SessionsApiService,
    private val client: OkHttpClient = OkHttpClient(),
) {
    suspend fun read(documentId: String): String? {
        val record = apiService.getDocument(documentId) as? e_2<JsonObject> ?: return null
        val body = record.a
        val url = ((body.get("data") as? JsonObject) ?: body).get("presigned_url")?.takeIf { it.isJsonPrimitive }?.asString
            ?: return null
        return withContext(Dispatchers.IO) {
            client.newCall(Request.Builder().url(url).build()).execute().use { if (it.isSuccessful) it.body?.string() else null }
        }
    }
}
