package androidx.camera.core.impl

import app.network.ClinicalApi
import okhttp3.Interceptor

/**
 * q0_2's kind 8 (q0_2 is an R8-merged class whose kind selects its role): the OkHttp interceptor
 * that FacilityApplication gives ClinicalApi's client as `q0_2(8, client)`. It stands here, beside
 * q0_2.kt, because that file's other kinds need library internals that can't be had (README).
 * Each request carries the sign-in token kept for the chosen workspace as a bearer token, and the
 * session cookies the server set; the cookies a reply sets are kept in the SessionStore, so a
 * restart keeps the session.
 */
fun q0_2(kind: Int, delegate: Any?): Interceptor {
    val api = delegate as ClinicalApi
    return Interceptor { chain ->
        val prefs = api.sessionStore.preferences
        val base = api.baseUrl()
        val builder = chain.request().newBuilder()
        prefs.getString("token:$base", null)?.takeIf { it.isNotBlank() }?.let { builder.header("Authorization", "Bearer $it") }
        val kept = prefs.getString("cookies:$base", null)?.split("; ")?.filter { it.isNotBlank() }.orEmpty()
        if (kept.isNotEmpty()) builder.header("Cookie", kept.joinToString("; "))
        val response = chain.proceed(builder.build())
        val set = response.headers("Set-Cookie").map { it.substringBefore(';').trim() }
        if (set.isNotEmpty()) {
            // A cookie set again replaces the kept one of the same name; one set empty is dropped.
            val names = set.map { it.substringBefore('=') }.toSet()
            val cookies = kept.filter { it.substringBefore('=') !in names } + set.filter { it.substringAfter('=').isNotEmpty() }
            prefs.edit().putString("cookies:$base", cookies.joinToString("; ")).apply()
        }
        response
    }
}
