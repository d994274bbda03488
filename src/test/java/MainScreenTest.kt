/*
 * Drives MainActivity under Robolectric through its operator cards, countdown, add-time and
 * connect buttons, list reload, update check and back key, checking what it shows and what it
 * stores. The helpers above the class are shared with ServersTest.kt. Stored values are set with
 * commit, either before start so that onCreate restores them, or afterwards so that the next click
 * reads them.
 */
import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.dalnotor.reggaevpn.R
import com.dalnotor.reggaevpn.ui.MainActivity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.AngConfigManager
import java.util.concurrent.TimeUnit

/**
 * setup() runs onCreate through onResume, so listeners and startup requests exist before a test
 * acts.
 */
fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

fun preferences() = RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)

fun MainActivity.view(id: Int) = findViewById<android.view.View>(id)!!

fun MainActivity.text(id: Int) = (view(id) as TextView).text.toString()

/**
 * Expects every list child to be a TextView row, one per shown server, in order.
 */
fun MainActivity.rows() = (view(R.id.recycler_view) as ViewGroup).let { list -> (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() } }

/**
 * Advances the paused main looper by the given seconds and runs what falls due; 0 runs only what
 * is due now.
 */
fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    // The action Robolectric records when the activity asks for runtime permissions.
    private val REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
    // Index 0 is the default card, then AIS, DTAC and TRUE, matching labels and the pairs in
    // eachCardColoursItselfAndStoresItsPair.
    private val cards = intArrayOf(R.id.item_cardview, R.id.item_ais, R.id.item_dtac, R.id.item_true)
    private val labels = intArrayOf(R.id.text_cardview, R.id.text_ais, R.id.text_dtac, R.id.text_true)

    /** The index of the one card drawn in the accent colour with white text, checking the others. */
    private fun chosenCard(activity: MainActivity): Int {
        val accent = activity.getColor(R.color.colorAccent)
        // Throws if any card has no background, so this is usable only once some card colour has
        // been set.
        val chosen = cards.indices.filter { (activity.view(cards[it]).background as ColorDrawable).color == accent }
        cards.indices.forEach {
            val other = if (it in chosen) R.color.colorBackgroundCardView else R.color.colorAccent
            // Chosen labels must be white and all others accent-coloured.
            assertEquals(activity.getColor(if (it in chosen) R.color.colorWhite else other), (activity.view(labels[it]) as TextView).currentTextColor)
        }
        return chosen.single()
    }

    @Test
    fun opensWithTheDefaultPresetAsksForNotificationsAndStartsNoUpdate() {
        val activity = start()
        assertEquals(0, chosenCard(activity))
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // Popping once and then finding nothing proves no update flow started while availability
        // stays UPDATE_NOT_AVAILABLE.
        assertEquals(REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals("00:00:00", activity.text(R.id.tv_timer_couwdown))
    }

    @Test
    fun anAvailableUpdateStartsTheImmediateFlow() {
        // A process-wide object read at startup, hence set before start and reset in finally.
        AppUpdateManagerFactory.updateAvailability = UpdateAvailability.UPDATE_AVAILABLE
        try {
            val update = shadowOf(start()).nextStartedActivityForResult
            assertEquals(Intent.ACTION_VIEW to MainActivity.DEFAULT_FLAG, update.intent.action to update.requestCode)
        } finally {
            AppUpdateManagerFactory.updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE
        }
    }

    @Test
    fun eachCardColoursItselfAndStoresItsPair() {
        val activity = start()
        // The default card stores two empty strings, not absent keys.
        val pairs = listOf("" to "", "AIS" to "Ais", "DTAC" to "Dtac", "TRUE" to "True")
        // Reverse order leaves the default card first and returns to it last.
        for (index in cards.indices.reversed()) {
            activity.view(cards[index]).performClick()
            assertEquals(index, chosenCard(activity))
            assertEquals(pairs[index], preferences().getString("preference_string", null) to preferences().getString("preference_string2", null))
        }
    }

    @Test
    fun aStoredPairIsRestoredAndAnUnmatchedOneLeavesTheLayoutColours() {
        preferences().edit().putString("preference_string", "DTAC").putString("preference_string2", "Dtac").commit()
        assertEquals(2, chosenCard(start()))
        // DTAC with Ais matches no card, so backgrounds stay null and chosenCard would throw.
        preferences().edit().putString("preference_string2", "Ais").commit()
        val activity = start()
        cards.forEach { assertNull(activity.view(it).background) }
    }

    @Test
    fun addTimePutsOneHourOnTheDeadlineUpToThreeDaysThenCountsDownAndConnects() {
        AngConfigManager.importBatchConfig("vless://a@h:1#A", "", true)
        val activity = start()
        (activity.view(R.id.recycler_view) as ViewGroup).getChildAt(0).performClick()
        val hour = 3_600_000L
        preferences().edit().putLong("timer_launch", System.currentTimeMillis() + hour / 2).commit()
        activity.view(R.id.addtime_button).performClick()
        // An hour is added: now + 0.5 h becomes now + 1.5 h, within a second of clock drift.
        assertEquals((System.currentTimeMillis() + 3 * hour / 2).toDouble(), preferences().getLong("timer_launch", 0).toDouble(), 1000.0)
        assertEquals("Connecting…", activity.text(R.id.tv_test_state))
        idle()
        // Just under 5,400,000 ms remain at the tick, shown as 01:29:59.
        assertEquals("01:29:59", activity.text(R.id.tv_timer_couwdown))
        // At 72 hours left the click changes nothing: three days is the ceiling.
        preferences().edit().putLong("timer_launch", System.currentTimeMillis() + 72 * hour).commit()
        activity.view(R.id.addtime_button).performClick()
        assertEquals((System.currentTimeMillis() + 72 * hour).toDouble(), preferences().getLong("timer_launch", 0).toDouble(), 1000.0)
        activity.view(R.id.connect_button).performClick()
        idle()
    }

    @Test
    fun theCountdownShowsTheTimeLeftAndOpensAFiveMinuteWindowWhenItEnds() {
        val activity = start()
        // 3,725,500 ms is 1 h 2 min 5.5 s; the spare half second keeps 05 despite milliseconds
        // spent.
        preferences().edit().putLong("timer_launch", System.currentTimeMillis() + 3_725_500).commit()
        activity.view(R.id.connect_button).performClick()
        idle()
        assertEquals("01:02:05", activity.text(R.id.tv_timer_couwdown))
        preferences().edit().putLong("timer_launch", System.currentTimeMillis() + 1_000).commit()
        activity.view(R.id.connect_button).performClick()
        // The deadline passes while the countdown runs.
        preferences().edit().putLong("timer_launch", System.currentTimeMillis() - 1).commit()
        // The deadline passed after the click, so a later tick finds it gone and opens a window of
        // 300,000 ms.
        idle(2)
        assertEquals("00:04:59", activity.text(R.id.tv_timer_couwdown))
        assertEquals((System.currentTimeMillis() + 300_000).toDouble(), preferences().getLong("timer_launch", 0).toDouble(), 5000.0)
    }

    @Test
    fun theServerPageReloadsTheList() {
        val activity = start()
        AngConfigManager.importBatchConfig("vmess://x#Tokyo", "", true)
        // Importing after start doesn't refresh the list; the first bottom-navigation item does.
        assertEquals(emptyList<String>(), activity.rows())
        (activity.view(R.id.bottom_nav) as ViewGroup).getChildAt(0).performClick()
        assertEquals(listOf("Tokyo"), activity.rows())
    }

    @Test
    fun theBackKeyMovesTheTaskToTheBack() {
        val activity = start()
        // Back is consumed and only sends the task to the background; the activity keeps running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        assertFalse(activity.isFinishing)
    }
}
