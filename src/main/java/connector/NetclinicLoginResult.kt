/*
 * Sign-in outcome; by default a device code is needed and no session is attached.
 */
package connector

import app.data.SessionInfo

data class NetclinicLoginResult(
    val signedIn: Boolean,
    val needsDeviceCode: Boolean = true,
    val emailHint: String? = null,
    val session: SessionInfo? = null,
    val message: String? = null,
)
