package update

import app.updater.ApkArtifact
import kotlinx.serialization.Serializable

/**
 * The update manifest (latest.json) that the app updater reads: the newest version, the oldest one
 * still allowed (older installs must update), the release notes and one APK artifact per ABI.
 * Absent fields decode to their defaults.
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
