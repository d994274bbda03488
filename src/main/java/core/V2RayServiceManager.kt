/*
 * Holds one process-wide running flag. While the flag is set, a receiver on the service action
 * answers key 1 with "running". MainViewModel's receiver turns that and the success contents into
 * isRunning.
 */
package core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.tencent.mmkv.MMKV
import messaging.MessageUtil
import util.AngConfigManager
import viewmodel.BroadcastRegistrar

/**
 * The service side of the connection: it keeps the running state, reports start and stop to the
 * activity and, while running, answers its state request. The tunnel itself is not built here.
 */
object V2RayServiceManager {
    private const val ACTION_ACTIVITY = "com.dalnotor.reggaevpn.action.activity"
    private var running = false

    private val serviceReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getIntExtra("key", 0) == 1) MessageUtil.sendMessage(context, ACTION_ACTIVITY, 1, "running")
        }
    }

    /** Starts the selected server's connection; nothing happens when no stored server is selected. */
    fun startV2Ray(context: Context) {
        val guid = MMKV.defaultMMKV().decodeString("SELECTED_SERVER")
        if (guid == null || AngConfigManager.getServer(guid) == null) return
        if (!running) {
            // Registering on the application context keeps the receiver alive past the caller. The
            // flag keeps repeated starts from registering it twice.
            BroadcastRegistrar.register(context.applicationContext, serviceReceiver, IntentFilter("com.dalnotor.reggaevpn.action.service"))
            running = true
        }
        MessageUtil.sendMessage(context, ACTION_ACTIVITY, 1, "start success")
    }

    fun stopV2Ray(context: Context) {
        if (running) {
            // The receiver is unregistered only when registered, since unregistering an unknown
            // receiver throws. A stop while not running still reports success.
            context.applicationContext.unregisterReceiver(serviceReceiver)
            running = false
        }
        MessageUtil.sendMessage(context, ACTION_ACTIVITY, 1, "stop success")
    }
}
