/*
 * Holds what the main screen shows. reloadServerList reads the stored operator, then loads and
 * publishes its servers. importConfig appends to that same subscription, so until a reload runs,
 * imports land in the default one.
 */
package viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import util.AngConfigManager
import util.ServerConfig

class MainViewModel(application: Application) : AndroidViewModel(application) {
    /** The subscription shown: the operator that MainActivity stores, "" for the default. */
    var subscriptionId = ""
    val serverList = MutableLiveData<List<ServerConfig>>(emptyList())
    val subscriptions = MutableLiveData<List<String>>()
    val isRunning = MutableLiveData<Boolean>()

    /** Follows the running state that the service side reports. */
    val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Other contents, and intents without content, leave isRunning unchanged; it stays
            // null until the first report.
            when (intent?.getStringExtra("content")) {
                "running", "start success" -> isRunning.value = true
                "not running", "stop success" -> isRunning.value = false
            }
        }
    }

    fun reloadServerList(context: Context) {
        // A missing preference and a stored null both give the default.
        subscriptionId = context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)
            .getString("preference_string", "") ?: ""
        serverList.value = AngConfigManager.getServers(subscriptionId)
        subscriptions.value = listOf(subscriptionId)
    }

    fun importConfig(server: String?) = AngConfigManager.importBatchConfig(server, subscriptionId, true)
}
