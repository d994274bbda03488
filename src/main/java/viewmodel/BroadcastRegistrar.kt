/*
 * Registers receivers so that only this app's own broadcasts can reach them.
 */
package viewmodel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

object BroadcastRegistrar {
    /** Registers [receiver] not exported, as Android 14 and later require. */
    fun register(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }
}
