// androidx.core's NotificationCompat.Builder under the readable name and field names that
// ScribeForegroundService uses (notification for the icon and flags, contentTitle, contentText,
// silent, contentIntent; limitLength caps a text as the builder does).
package builders

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

class NotificationBuilder(private val context: Context, private val channelId: String) {
    @JvmField val notification = Notification()
    var contentTitle: CharSequence? = null
    var contentText: CharSequence? = null
    var silent = false
    var contentIntent: PendingIntent? = null

    fun build(): Notification = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(notification.icon)
        .setContentTitle(contentTitle)
        .setContentText(contentText)
        .setOngoing(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        .setSilent(silent)
        .setContentIntent(contentIntent)
        .build()

    companion object {
        private const val MAX_LENGTH = 5 * 1024

        fun limitLength(text: CharSequence?): CharSequence? =
            if (text != null && text.length > MAX_LENGTH) text.subSequence(0, MAX_LENGTH) else text
    }
}
