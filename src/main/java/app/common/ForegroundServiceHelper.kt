package app.common

import ai.tellenex.app.scribe.ScribeForegroundService
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/** ConsultRecorder's handle on the recording service: its notification and wake lock. */
object ForegroundServiceHelper {
    /** Starts (or keeps) the recording service in the foreground with this notification. */
    fun buildNotification(context: Context, title: String, text: String) {
        val intent = Intent(context, ScribeForegroundService::class.java)
            .putExtra(ScribeForegroundService.EXTRA_TITLE, title)
            .putExtra(ScribeForegroundService.EXTRA_TEXT, text)
        ContextCompat.startForegroundService(context, intent)
    }

    /** Stops the recording service, which releases its wake lock. */
    fun releaseWakeLock(context: Context) {
        context.startService(Intent(context, ScribeForegroundService::class.java).setAction(ScribeForegroundService.ACTION_STOP))
    }
}
