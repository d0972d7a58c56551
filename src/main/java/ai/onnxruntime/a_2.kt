// R8's API outline for NotificationChannel (API 26) that ScribeForegroundService calls: a() makes
// the recording channel, p() keeps it silent, B() keeps it off the launcher badge; n() names it.
package ai.onnxruntime

import android.app.NotificationChannel
import android.app.NotificationManager

object a_2 {
    private const val CHANNEL_ID = "singular_care_scribe_recording"

    fun n(): String = CHANNEL_ID

    fun a(): NotificationChannel = NotificationChannel(CHANNEL_ID, "Scribe recording", NotificationManager.IMPORTANCE_LOW)

    fun p(channel: NotificationChannel) = channel.setSound(null, null)

    fun B(channel: NotificationChannel) = channel.setShowBadge(false)
}
