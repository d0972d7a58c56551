package update

import app.updater.ApkArtifact
import kotlinx.serialization.Serializable

/**
 * The update server's manifest (latest.json): the newest build, the oldest one still allowed, the
 * release notes and one APK per ABI.
 */
@Serializable
data class UpdateManifest(
    val versionCode: Int = 0,
    val versionName: String = "",
    val minVersionCode: Int = 0,
    val notesEn: String = "",
    val notesPt: String = "",
    val artifacts: Map<String, ApkArtifact> = emptyMap(),
)
