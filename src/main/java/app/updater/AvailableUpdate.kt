/*
 * Describes an offered update version with its release notes, ABI and APK artifact.
 */
package app.updater

public data class AvailableUpdate(
    val versionCode: Int, val versionName: String, val isMandatory: Boolean, val notesEn: String, val notesPt: String, val abi: String, val artifact: app.updater.ApkArtifact )
