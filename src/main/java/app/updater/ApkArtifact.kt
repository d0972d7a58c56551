/*
 * Serializable description of a downloadable APK: where to fetch it, its expected SHA-256 and its
 * size in bytes.
 */
package app.updater

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ai.tellenex.app.updater.ApkArtifact")
public data class ApkArtifact (
    public val url: String = "", public val sha256: String = "", public val bytes: Long = 0 )
