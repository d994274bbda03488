/*
 * Checks the library pieces under Robolectric with native graphics. It covers parcel round trips,
 * corner geometry, drawable state copies, install logging, outer-pair matching, overlay launching,
 * module choice and fixed callback answers. Each test builds its inputs directly and asserts on
 * what can be observed: log entries, started intents or parcel contents.
 */
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.os.Looper
import android.os.Parcel
import android.util.Log
import app.parcel.*
import app.ui.ArcEdgeShape
import app.ui.ProfileInstallerAdapter
import app.ui.ShapeDrawableState
import app.ui.ShapeModel
import app.ui.ShapeStateDrawable
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.android.gms.internal.ads.hl1
import handler.MainThread
import launch.LaunchInfo
import launch.LaunchTarget
import modules.VersionSource
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import shape.CornerShape
import transport.DefaultClock

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryTest {
    @Test
    fun aPageLayoutComesBackFromAParcel() {
        // The 70000-byte payload is larger than a 16-bit size can hold, so the round trip covers
        // sizes that follow as a separate int.
        val page = PageLayoutParcel(3, "title", null, ByteArray(70_000) { it.toByte() }, arrayOf(Point(1, 2)), 9,
            HeaderPart(), null, FooterPart(), null, null, null, null, null, ConfigPart())
        val parcel = Parcel.obtain()
        page.writeToParcel(parcel, 0)
        // Reading must start where the outer header was written.
        parcel.setDataPosition(0)
        val read = PageLayoutParcel.CREATOR.createFromParcel(parcel)
        assertEquals(listOf(3, "title", null, 9), listOf(read.version, read.title, read.summary, read.flags))
        assertArrayEquals(page.payload, read.payload)
        assertArrayEquals(page.points, read.points)
        // The parts hold no fields, so presence is all there is to compare.
        assertEquals(listOf(true, false, true, false, false, false, false, false, true), listOf(read.headerPart, read.bodyPart,
            read.footerPart, read.extraPart, read.detailPart, read.metaPart, read.stylePart, read.layoutPart, read.configPart).map { it != null })
        assertEquals(2, PageLayoutParcel.CREATOR.newArray(2).size)
    }

    @Test
    fun anArcCornerEndsOnTheLineToItsRadius() {
        val path = Path()
        // Interpolation 0.5 with size 20 is expected to give a quarter circle of radius 10 centred
        // at (10, 10).
        ArcEdgeShape().buildCornerPath(0.5f, 20f, CornerShape.PathBuilder(path))
        // approximate returns triples of fraction, x and y, so indices 1 and 2 are the first
        // point.
        val points = path.approximate(0.01f)
        assertArrayEquals(floatArrayOf(0f, 10f), points.sliceArray(1..2), 0.01f)
        assertArrayEquals(floatArrayOf(10f, 0f), points.sliceArray(points.size - 2 until points.size), 0.01f)
        for (i in points.indices step 3) assertEquals(10.0, Math.hypot(points[i + 1] - 10.0, points[i + 2] - 10.0), 0.01)
    }

    @Test
    fun aStateCopyOwnsItsBoundsAndItsDrawablesShareIt() {
        val state = ShapeDrawableState(ShapeModel()).apply { bounds = Rect(0, 0, 4, 4); alpha = 7; backgroundTint = ColorStateList.valueOf(1) }
        val copy = ShapeDrawableState(state)
        // Changing the original's bounds after copying must leave the copy's alone, so the copy
        // owns its own Rect.
        state.bounds!!.right = 9
        assertEquals(Rect(0, 0, 4, 4), copy.bounds)
        assertEquals(listOf(7, state.shape, state.backgroundTint), listOf(copy.alpha, copy.shape, copy.backgroundTint))
        // Copying a state whose bounds were never set gives null bounds, not an empty Rect.
        assertNull(ShapeDrawableState(ShapeModel()).let { ShapeDrawableState(it) }.bounds)
        val drawable = state.newDrawable() as ShapeStateDrawable
        assertSame(state, drawable.constantState)
        // A drawable made from the state returns that same state and is marked as made from it.
        assertTrue(drawable.fromConstantState)
    }

    @Test
    fun installResultsAreLoggedAsTheirCodesSay() {
        val adapter = ProfileInstallerAdapter(0)
        val error = RuntimeException()
        // Codes 1 and 7 are expected to log named results, 7 as an error carrying the throwable.
        // Codes 9 and 12 log an empty debug message.
        for (code in listOf(1, 7, 9, 12)) adapter.onResultReceived(code, error)
        adapter.onProfileCompressed()
        val logs = ShadowLog.getLogsForTag("ProfileInstaller").map { Triple(it.type, it.msg, it.throwable) }
        assertEquals(listOf(Triple(Log.DEBUG, "RESULT_INSTALL_SUCCESS", null), Triple(Log.ERROR, "RESULT_IO_EXCEPTION", error),
            Triple(Log.DEBUG, "", null), Triple(Log.DEBUG, "", null), Triple(Log.DEBUG, "DIAGNOSTIC_PROFILE_IS_COMPRESSED", null)), logs)
        // For code 6 the extra info must be a Throwable; a string makes the call throw.
        assertThrows(ClassCastException::class.java) { adapter.onResultReceived(6, "not a throwable") }
    }

    @Test
    fun onlyOneWholeOuterPairIsDroppedForAWrappedMatch() {
        // Each pair is a text and the inner text it should match. "( a )" matches "a" once its
        // whole outer pair and spaces go. "(a)(b)" fails because its first parenthesis closes
        // before the end.
        val cases = listOf("a" to "a", "( a )" to "a", "()" to "", "(a)(b)" to "a)(b", "((a)" to "(a", "x(a)" to "a", "" to "b")
        assertEquals(listOf(true, true, true, false, false, false, false), cases.map { ProfileInstallerAdapter.isWrappedMatch(it.first, it.second) })
        // A null text throws a NullPointerException whose message ends in current.
        val thrown = assertThrows(NullPointerException::class.java) { ProfileInstallerAdapter.isWrappedMatch(null, "a") }
        assertTrue(thrown.message!!.endsWith("current"))
    }

    @Test
    fun anOverlayStartsItsTargetOrTheAdActivity() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val target = Intent("target").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var calls = 0
        // Builds a parcel of the given kind whose launch info targets the same intent. Both
        // lambdas it sets count into calls.
        fun overlay(kind: Int, prefer: Boolean, from: Activity?) = AdOverlayInfoParcel().apply {
            V = kind; M = clicks.ClickListener { calls++ }; f0 = com.google.android.gms.internal.ads.r60 { calls++ }
            O = AdOverlayInfoParcel.ActivitySource { from }; L = LaunchInfo().apply { preferActivity = prefer; this.target = LaunchTarget(target) }
            X = AdOverlayInfoParcel.ClientInfo().apply { O = true }
        }
        // With preferActivity true and an activity available, the target is started from that
        // activity.
        ProfileInstallerAdapter.launchOverlay(app, overlay(4, true, activity), false)
        assertSame(target, shadowOf(activity).nextStartedActivity)
        ProfileInstallerAdapter.launchOverlay(app, overlay(4, false, activity), false)
        ProfileInstallerAdapter.launchOverlay(app, overlay(4, true, null), false)
        // Without preference, or without an activity, the target starts from the application
        // context. The third read being null shows exactly two went that way.
        assertEquals(listOf(target, target, null), List(3) { shadowOf(app).nextStartedActivity })
        assertEquals(6, calls)
        ProfileInstallerAdapter.launchOverlay(app, overlay(4, true, activity).apply { L = null }, false)
        assertNull(shadowOf(app).nextStartedActivity)
        val parcel = overlay(1, true, activity)
        // Kind 1 with the flag true is expected to open the ad activity instead, passing the
        // parcel itself in a bundle.
        ProfileInstallerAdapter.launchOverlay(app, parcel, true)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("com.google.android.gms.ads.AdActivity", intent.component!!.className)
        // From an application context the intent needs FLAG_ACTIVITY_NEW_TASK, since Android
        // requires it to start an activity outside an activity.
        assertEquals(listOf(true, true, Intent.FLAG_ACTIVITY_NEW_TASK), listOf(intent.getBooleanExtra("com.google.android.gms.ads.internal.overlay.useClientJar", false),
            intent.getBooleanExtra("shouldCallOnOverlayOpened", false), intent.flags))
        val key = "com.google.android.gms.ads.inernal.overlay.AdOverlayInfo"
        // The same parcel instance comes back from the bundle, not a copy.
        assertSame(parcel, intent.getBundleExtra(key)!!.getParcelable(key, AdOverlayInfoParcel::class.java))
        ProfileInstallerAdapter.launchOverlay(activity, parcel, false)
        // Started from an activity, the intent gets no flags.
        assertEquals(0, shadowOf(activity).nextStartedActivity.flags)
    }

    @Test
    fun modulesAreChosenByKind() {
        val queried = mutableListOf<String>()
        fun source(local: Int, remote: Int) = object : VersionSource {
            // Each lookup records itself, so the test can check which versions were asked for.
            override fun getLocalVersion(context: Context, module: String) = local.also { queried += "local" }
            override fun getRemoteVersion(context: Context, module: String, load: Boolean) = remote.also { queried += "remote" }
        }
        val context = RuntimeEnvironment.getApplication()
        fun choose(kind: Int, local: Int, remote: Int) = ProfileInstallerAdapter(kind).choose(context, "m", source(local, remote)).let { listOf(it.localVersion, it.remoteVersion, it.preference) }
        assertEquals(listOf(2, 0, -1), choose(26, 2, 5))
        // For kind 26 a local version is taken without asking for the remote one.
        assertEquals(listOf("local"), queried)
        // With no local version, kind 26 falls back to remote with preference 1.
        assertEquals(listOf(0, 5, 1), choose(26, 0, 5))
        // For kind 1 both versions are read and the higher wins, a tie going to remote. E.g. (5,
        // 2) gives -1, and with neither version the preference is 0.
        assertEquals(listOf(listOf(3, 3, 1), listOf(5, 2, -1), listOf(0, 0, 0)), listOf(choose(1, 3, 3), choose(1, 5, 2), choose(1, 0, 0)))
    }

    @Test
    fun theOtherCallbacksGiveTheirFixedAnswers() {
        val adapter = ProfileInstallerAdapter(22, Any())
        assertEquals("com.google.android.datatransport.events", adapter.get())
        val clock = ProfileInstallerAdapter(3)
        // Kind 3 makes a new DefaultClock on each get, so two calls give different objects.
        assertTrue(clock.get() is DefaultClock && clock.get() !== clock.get())
        // supply hands out the one shared main-thread handler, not a new one.
        assertSame(MainThread.handler, adapter.supply())
        assertSame(Looper.getMainLooper(), MainThread.handler.looper)
        // Every query answers false or null, even for null input.
        assertEquals(listOf(false, null, false, false, false), listOf(adapter.isActive, adapter.currentPriority(), adapter.accepts(null), adapter.isSupported, adapter.checkSpannable(null)))
        assertThrows(IllegalStateException::class.java) { adapter.outcome() }
        adapter.e(hl1())
        assertThrows(ClassCastException::class.java) { adapter.e("not an hl1") }
    }
}
