/*
 * Drives MainActivity under Robolectric through connect, disconnect and timer expiry. Each check
 * reads the view model's isRunning after the looper has delivered the service side's broadcasts.
 * Servers are stored through a real import, so V2RayServiceManager finds the selected one.
 */
import android.content.Intent
import com.dalnotor.reggaevpn.R
import com.dalnotor.reggaevpn.service.ServiceTimer
import com.tencent.mmkv.MMKV
import core.V2RayServiceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.AngConfigManager

@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    /**
     * single() fails the test if the default subscription holds anything other than exactly one
     * server.
     */
    private fun selectServer() {
        AngConfigManager.importBatchConfig("trojan://p@h:443#T", "", true)
        MMKV.defaultMMKV().encode("SELECTED_SERVER", AngConfigManager.getServers("").single().guid)
    }

    @Test
    fun theConnectButtonConnectsAndThenDisconnects() {
        selectServer()
        val activity = start()
        activity.view(R.id.connect_button).performClick()
        assertEquals("Connecting…", activity.text(R.id.tv_test_state))
        val timer = shadowOf(activity).nextStartedService
        assertEquals(ServiceTimer::class.java.name, timer.component!!.className)
        // The extra must be within 1000 ms of 300000, about five minutes.
        assertEquals(300_000.0, timer.getLongExtra("EXTRA_TIME", 0).toDouble(), 1000.0)
        // Broadcasts reach the view model only when the main looper runs, so the state is checked
        // after this.
        idle()
        assertEquals(true, activity.viewModel.isRunning.value)
        activity.view(R.id.connect_button).performClick()
        assertEquals(ServiceTimer::class.java.name, shadowOf(activity).nextStoppedService.component!!.className)
        idle()
        assertEquals(false, activity.viewModel.isRunning.value)
    }

    @Test
    fun withoutASelectedServerOnlyTheCountdownAndTheTimerStart() {
        val activity = start()
        activity.view(R.id.connect_button).performClick()
        idle()
        // With no selected server startV2Ray returns at once, so no success broadcast arrives and
        // the state text stays unset.
        assertEquals("", activity.text(R.id.tv_test_state))
        assertEquals(ServiceTimer::class.java.name, shadowOf(activity).nextStartedService.component!!.className)
        assertEquals("00:05:00", activity.text(R.id.tv_timer_couwdown))
        assertEquals(false, activity.viewModel.isRunning.value)
    }

    @Test
    fun anActivityStartedWhileConnectedLearnsThatItRuns() {
        selectServer()
        // Starting through the application context registers the service receiver before the
        // activity exists. The activity's state request is then answered with "running".
        V2RayServiceManager.startV2Ray(RuntimeEnvironment.getApplication())
        idle()
        val activity = start()
        idle()
        assertEquals(true, activity.viewModel.isRunning.value)
        V2RayServiceManager.stopV2Ray(activity)
        idle()
        assertEquals(false, activity.viewModel.isRunning.value)
    }

    @Test
    fun theTimerServiceEndsTheConnectionWhenItsTimeRunsOut() {
        selectServer()
        val activity = start()
        activity.view(R.id.connect_button).performClick()
        idle()
        val intent = Intent(activity, ServiceTimer::class.java).putExtra("EXTRA_TIME", 60_000L)
        val service = Robolectric.buildService(ServiceTimer::class.java, intent).create().startCommand(0, 1).get()
        // The timer was given 60000 ms; the checks before and after this step fall on either side
        // of that moment.
        idle(59)
        assertEquals(true, activity.viewModel.isRunning.value)
        assertFalse(shadowOf(service).isStoppedBySelf)
        idle(2)
        assertEquals(false, activity.viewModel.isRunning.value)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
