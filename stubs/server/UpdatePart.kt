/*
 * Stand-in for the app's update server (updates.example): the manifest (/android/latest.json) of
 * the release it holds, and that release's APK for each ABI at the https address the manifest names.
 * A release is put up with publish(); the manifest gives each APK's real size and SHA-256. Until
 * another is published it holds the installed release (versionCode 3, 2.1.0, no APK).
 */
package stubserver

import java.security.MessageDigest
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

class UpdatePart : Part {
    class Release(val versionCode: Int, val versionName: String, val minVersionCode: Int, val notesEn: String, val notesPt: String, val apks: Map<String, ByteArray>)

    @Volatile private var release = Release(3, "2.1.0", 0, "", "", emptyMap())

    /** Puts up [release] in place of the one before; its APKs replace the old ones at the same names. */
    fun publish(release: Release) {
        this.release = release
    }

    override fun handle(request: StubRequest): StubResponse {
        val current = release
        val host = request.header("Host").orEmpty().substringBefore(':')
        if (request.method == "GET" && request.path == "/android/latest.json") {
            return jsonResponse(200, buildJsonObject {
                put("versionCode", current.versionCode)
                put("versionName", current.versionName)
                put("minVersionCode", current.minVersionCode)
                put("notesEn", current.notesEn)
                put("notesPt", current.notesPt)
                putJsonObject("artifacts") {
                    current.apks.forEach { (abi, apk) ->
                        putJsonObject(abi) {
                            put("url", "https://$host/android/" + apkName(current, abi))
                            put("sha256", MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) })
                            put("bytes", apk.size)
                        }
                    }
                }
            })
        }
        val apk = current.apks.entries.firstOrNull { request.path == "/android/" + apkName(current, it.key) }?.value
        return if (request.method == "GET" && apk != null) {
            StubResponse(200, apk, "application/vnd.android.package-archive")
        } else {
            errorResponse(404, "No such file: ${request.path}", "not_found")
        }
    }

    private fun apkName(release: Release, abi: String) = "clinic-${release.versionName}-$abi.apk"
}
