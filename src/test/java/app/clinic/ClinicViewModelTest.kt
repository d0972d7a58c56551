/*
 * Checks that runOnce drops duplicate actions. While a first action under a key is suspended on an
 * unfinished deferred, a second call with the same key never runs and the key stays in
 * actionInFlight. Once the deferred completes and the main looper drains, the key is cleared and a
 * new call under it runs.
 */
package app.clinic

import ai.tellenex.app.FacilityApplication
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class ClinicViewModelTest {
    @Test
    fun runOnceKeepsOneActionPerKeyInFlight() {
        val vm = ClinicViewModel(RuntimeEnvironment.getApplication() as FacilityApplication)
        val release = CompletableDeferred<Unit>()
        var runs = 0
        vm.runOnce("note:1") { runs++; release.await() }
        vm.runOnce("note:1") { runs++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, runs)
        assertTrue("note:1" in vm.state.value.actionInFlight)
        release.complete(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        vm.runOnce("note:1") { runs++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, runs)
        assertTrue(vm.state.value.actionInFlight.isEmpty())
    }
}
