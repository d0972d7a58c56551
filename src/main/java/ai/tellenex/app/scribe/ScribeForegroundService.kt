/*
 * Runs a foreground service that keeps a recording notification on screen and holds a timed
 * partial CPU wake lock. onStartCommand branches on the intent action. A stop action releases the
 * lock and leaves the foreground state. An update action reposts the notification under the same
 * id. Any other intent, including a null one, creates the channel, takes a lock if none is held
 * and enters the foreground state. Both the update and start paths use buildNotification, and the
 * wakeLock field is the only state kept between calls.
 */
package ai.tellenex.app.scribe

import ai.onnxruntime.a_2
import ai.tellenex.app.MainActivity
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import androidx.core.content.ContextCompat
import builders.NotificationBuilder
import compat.ForegroundStarter

/**
 * Foreground service for the scribe recording: shows a persistent notification
 * and holds a partial wake lock while a consultation is being recorded.
 *
 * Controlled via [ACTION_STOP] to end the recording, or [ACTION_UPDATE] to
 * change the notification's text.
 */
class ScribeForegroundService : Service() {

    companion object {
        const val ACTION_STOP = "ai.tellenex.app.SCRIBE_STOP"

        /**
         * Swaps the persistent notification's title/text without restarting
         * the service.
         */
        const val ACTION_UPDATE = "ai.tellenex.app.SCRIBE_UPDATE"

        // Extras read from the start/update intent.
        const val EXTRA_TITLE = "title"
        const val EXTRA_TEXT = "text"

        private const val CHANNEL_ID = "singular_care_scribe_recording"
        /**
         * The same id is used by startForeground and by notify, so an update replaces the shown
         * notification instead of adding a second one.
         */
        private const val NOTIFICATION_ID = 4201
        /**
         * With a fixed request code and FLAG_UPDATE_CURRENT, every built notification reuses one
         * PendingIntent slot for MainActivity.
         */
        private const val REQUEST_CODE = 0

        // Upper bound for holding the wake lock (90 minutes).
        private const val WAKELOCK_TIMEOUT_MS = 90L * 60L * 1000L

        /** Starts the service in the foreground with the recording notification. */
        fun start(context: Context, title: String, text: String) = ContextCompat.startForegroundService(
            context, Intent(context, ScribeForegroundService::class.java).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_TEXT, text),
        )

        /** Ends the recording's foreground state and the service. */
        fun stop(context: Context) {
            context.startService(Intent(context, ScribeForegroundService::class.java).setAction(ACTION_STOP))
        }

        /** Changes the shown notification's texts. */
        fun updateNotification(context: Context, title: String, text: String) {
            context.startService(
                Intent(context, ScribeForegroundService::class.java).setAction(ACTION_UPDATE)
                    .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_TEXT, text),
            )
        }
    }

    /**
     * Null when no lock is owned; set only on the start path and cleared by releaseWakeLock.
     */
    var wakeLock: PowerManager.WakeLock? = null

    /** Required override; a started-and-stopped service, it is not bound to. */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Releasing here covers a destroy that arrives without a stop intent, so the lock is not kept
     * past the service.
     */
    override fun onDestroy() {
        releaseWakeLock()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent matches neither action check and falls through to the start path with the
        // default title and text.
        if (intent?.action == ACTION_STOP) {
            // Release the CPU wakelock, drop the foreground state and its
            // notification, then self-stop. START_NOT_STICKY: not restarted
            // after being killed.
            releaseWakeLock()
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
            return START_NOT_STICKY
        }

        // This path neither touches the wake lock nor calls startForeground; it only reposts the
        // notification.
        if (intent?.action == ACTION_UPDATE) {
            // Only refreshes the shown notification.
            val updateTitle = intent.getStringExtra(EXTRA_TITLE) ?: "A gravar consulta"
            val updateText = intent.getStringExtra(EXTRA_TEXT) ?: "Medora IA"
            getSystemService(NotificationManager::class.java)
                ?.notify(NOTIFICATION_ID, buildNotification(updateTitle, updateText))
            return START_STICKY
        }

        // Defaults apply per extra: an intent with only a text extra gets the default title plus
        // that text.
        val title = intent?.getStringExtra(EXTRA_TITLE) ?: "A gravar consulta"
        val text = intent?.getStringExtra(EXTRA_TEXT)
            ?: "Medora · Assistente clínico IA"

        // Channel creation is idempotent — safe to call per start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            a_2.n()
            val channel = a_2.a()
            a_2.p(channel)
            a_2.B(channel)
            getSystemService(NotificationManager::class.java)
                ?.createNotificationChannel(channel)
        }

        // CPU wakelock PARTIAL limitado por WAKELOCK_TIMEOUT_MS. Um Start
        // repetido nao adquire outro enquanto o atual ainda estiver held.
        if (wakeLock?.isHeld != true) {
            // If PowerManager is unavailable, the field is left unchanged and the service still
            // goes foreground.
            getSystemService(PowerManager::class.java)?.let { pm ->
                wakeLock = pm.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,
                    "Medora::ScribeRecording"
                ).apply {
                    // The timed acquire lets the lock lapse on its own after 90 × 60 × 1000 =
                    // 5,400,000 ms, even if no stop ever arrives.
                    acquire(WAKELOCK_TIMEOUT_MS)
                }
            }
        }

        val notification = buildNotification(title, text)
        // From API 30 the notification goes through ForegroundStarter; older versions call
        // startForeground with NOTIFICATION_ID directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ForegroundStarter.start(this, notification)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        // START_STICKY lets the system recreate the service after it is killed, and that restart
        // arrives as a null intent on the start path.
        return START_STICKY
    }

    /**
     * runCatching absorbs a failure in release, for example a timed lock that lapses between the
     * isHeld check and release. The field is nulled either way, so the next start creates a fresh
     * lock.
     */
    fun releaseWakeLock() {
        runCatching {
            if (wakeLock?.isHeld == true) wakeLock?.release()
        }
        wakeLock = null
    }

    /**
     * Builds the persistent, ongoing notification. Tapping it opens
     * [MainActivity].
     */
    fun buildNotification(title: String, text: String): Notification {
        val openApp = Intent(this, MainActivity::class.java).apply {
            // With SINGLE_TOP and CLEAR_TOP, tapping brings back an existing MainActivity instance
            // instead of stacking a new one.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val pending = PendingIntent.getActivity(
            this,
            REQUEST_CODE,
            openApp,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        return NotificationBuilder(this, CHANNEL_ID).apply {
            notification.icon = android.R.drawable.ic_btn_speak_now
            contentTitle = NotificationBuilder.limitLength(title)
            contentText = NotificationBuilder.limitLength(text)
            // FLAG_ONGOING_EVENT (2): a notificacao fica em curso.
            notification.flags = notification.flags or Notification.FLAG_ONGOING_EVENT
            silent = true
            contentIntent = pending
        }.build()
    }
}
