/*
 * Checks how MainActivity imports share links into the shown operator's server group, which group
 * the list shows for each card, how a tapped row becomes the selected server, and how
 * subscriptions are fetched over HTTP. Helpers come from MainScreenTest.kt. The fetch test serves
 * fixed bodies from a local JDK HttpServer.
 */
import android.util.Base64
import android.view.ViewGroup
import com.dalnotor.reggaevpn.R
import com.dalnotor.reggaevpn.ui.MainActivity
import com.sun.net.httpserver.HttpServer
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import util.AngConfigManager
import java.net.InetSocketAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ServersTest {
    /**
     * Two named links around a non-link line; %20 must come back as a space.
     */
    private val links = "vmess://abc#Tokyo\nnot a link\nss://xyz#Hong%20Kong"

    @Test
    fun namedLinksAreImportedIntoTheShownOperatorsGroupPlainOrEncoded() {
        val activity = start()
        // Choosing AIS first sends the imports to group AIS instead of the default group.
        activity.view(R.id.item_ais).performClick()
        MainActivity.selectServerByName(activity, links)
        assertEquals("Done", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Tokyo", "Hong Kong"), activity.rows())
        // Base64 of a link with no # name is decoded, imported and named by the whole link.
        MainActivity.selectServerByName(activity, Base64.encodeToString("trojan://p@h:1".toByteArray(), Base64.NO_WRAP))
        assertEquals(listOf("Tokyo", "Hong Kong", "trojan://p@h:1"), AngConfigManager.getServers("AIS").map { it.remarks })
        assertEquals(emptyList<Any>(), AngConfigManager.getServers(""))
        // Text with no link that is not Base64 gives Failed.
        MainActivity.selectServerByName(activity, "nothing to see")
        assertEquals("Failed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachOperatorCardShowsItsOwnGroup() {
        AngConfigManager.importBatchConfig("vless://d#Default", "", true)
        AngConfigManager.importBatchConfig("vless://t#True", "TRUE", true)
        val activity = start()
        // The list follows the chosen card's group; DTAC has none, so the list empties.
        assertEquals(listOf("Default"), activity.rows())
        activity.view(R.id.item_true).performClick()
        assertEquals(listOf("True"), activity.rows())
        activity.view(R.id.item_dtac).performClick()
        assertEquals(emptyList<String>(), activity.rows())
    }

    @Test
    fun aTappedRowIsTheServerThatConnectUses() {
        AngConfigManager.importBatchConfig("vless://a#A\nvless://b#B", "", true)
        val activity = start()
        (activity.view(R.id.recycler_view) as ViewGroup).getChildAt(1).performClick()
        // Tapping row 1 stores that server's guid under SELECTED_SERVER in the default MMKV store.
        assertEquals(AngConfigManager.getServers("")[1].guid, MMKV.defaultMMKV().decodeString("SELECTED_SERVER"))
        // The selected row is marked with a check.
        assertEquals(listOf("A", "✔ B"), activity.rows())
        activity.view(R.id.connect_button).performClick()
        idle()
        assertEquals(true, activity.viewModel.isRunning.value)
        activity.view(R.id.connect_button).performClick()
        idle()
    }

    @Test
    fun subscriptionsAreFetchedPlainOrEncodedAndAnythingElseGivesNull() {
        val activity = start()
        // Port 0 takes any free port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        for ((path, body) in mapOf("/json" to "{}", "/encoded" to Base64.encodeToString("{}".toByteArray(), 0), "/text" to "not json")) {
            // A length of 0 means a chunked body; closing the stream ends the exchange.
            server.createContext(path) { it.sendResponseHeaders(200, 0); it.responseBody.use { out -> out.write(body.toByteArray()) } }
        }
        server.start()
        val url = "http://127.0.0.1:${server.address.port}"
        // A port that was free and is now closed, so connecting to it is refused.
        val closed = ServerSocket(0).use { it.localPort }
        try {
            runBlocking {
                // The plain fetch wants a JSON body and the encoded fetch wants Base64 of JSON;
                // wrong shapes and a refused connection give null, not an exception.
                assertNotNull(MainActivity.fetchSubscription(activity, "$url/json"))
                assertNotNull(MainActivity.fetchEncodedSubscription(activity, "$url/encoded"))
                assertNull(MainActivity.fetchSubscription(activity, "$url/text"))
                assertNull(MainActivity.fetchEncodedSubscription(activity, "$url/text"))
                assertNull(MainActivity.fetchEncodedSubscription(activity, "$url/json"))
                assertNull(MainActivity.fetchSubscription(activity, "http://127.0.0.1:$closed/json"))
            }
        } finally {
            server.stop(0)
        }
    }
}
