/*
 * Drives ScribeForegroundService under Robolectric with the same intents that its companion's
 * start, updateNotification and stop helpers send. Each intent is taken from the application's
 * started-service queue and replayed into one ServiceController. The first test follows a whole
 * session: start posts an ongoing, low-importance notification in the foreground and holds a wake
 * lock. An update rewrites that notification under the same id, and stop releases the lock and
 * stops the service. The second test covers a restart with a null intent and then destroy.
 */
package ai.tellenex.app.scribe

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowPowerManager

/** The recording service as the recorders drive it (its companion's start, update and stop intents). */
@RunWith(RobolectricTestRunner::class)
class ScribeForegroundServiceTest {
    /**
     * The Robolectric Application is the Context handed to the companion helpers, so their service
     * starts go into the queue that sent reads.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = app.getSystemService(NotificationManager::class.java)!!

    /** The intent that the companion's call handed the system. */
    private fun sent(call: (Context) -> Unit): Intent {
        call(app)
        // nextStartedService takes the oldest queued intent off the shadow's list. The non-null
        // assertion fails the test if the helper started nothing.
        return shadowOf(app).nextStartedService!!
    }

    private fun Notification.texts() = listOf(extras.getCharSequence(Notification.EXTRA_TITLE).toString(), extras.getCharSequence(Notification.EXTRA_TEXT).toString())

    /**
     * create then startCommand with start id 1 runs onStartCommand once. Later commands go through
     * withIntent on the same controller with ids 2 and 3, so one service instance sees the whole
     * sequence.
     */
    private fun started(intent: Intent?): ServiceController<ScribeForegroundService> =
        Robolectric.buildService(ScribeForegroundService::class.java, intent).create().startCommand(0, 1)

    @Test
    fun startUpdateStop() {
        val controller = started(sent { ScribeForegroundService.start(it, "A gravar consulta", "Inês Machava") })
        val service = controller.get()
        assertEquals(4201, shadowOf(service).lastForegroundNotificationId)
        assertEquals(listOf("A gravar consulta", "Inês Machava"), shadowOf(service).lastForegroundNotification.texts())
        assertTrue(shadowOf(service).lastForegroundNotification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications.getNotificationChannel("singular_care_scribe_recording").importance)
        // getLatestWakeLock is the last lock created in the process, so assertSame against the
        // service's field ties it to this service.
        val lock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(lock.isHeld)
        assertSame(lock, service.wakeLock)

        // The update is checked on the notification posted under the same id, not on the
        // foreground record.
        controller.withIntent(sent { ScribeForegroundService.updateNotification(it, "Em pausa", "Inês Machava") }).startCommand(0, 2)
        assertEquals(listOf("Em pausa", "Inês Machava"), shadowOf(notifications).getNotification(4201).texts())
        assertTrue(lock.isHeld)

        controller.withIntent(sent { ScribeForegroundService.stop(it) }).startCommand(0, 3)
        assertFalse(lock.isHeld)
        assertNull(service.wakeLock)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun aRestartKeepsOneLockWithTheDefaultTextsAndADestroyReleasesIt() {
        val controller = started(sent { ScribeForegroundService.start(it, "A gravar consulta", "Inês Machava") })
        val lock = controller.get().wakeLock!!
        // The system's restart of a sticky service: a null intent, on the start path.
        controller.withIntent(null).startCommand(0, 2)
        assertSame(lock, controller.get().wakeLock)
        assertEquals(listOf("A gravar consulta", "Medora · Assistente clínico IA"), shadowOf(controller.get()).lastForegroundNotification.texts())

        controller.destroy()
        assertFalse(lock.isHeld)
        assertNull(controller.get().wakeLock)
    }
}
