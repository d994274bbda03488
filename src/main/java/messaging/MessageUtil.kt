/*
 * setPackage keeps each broadcast inside this package, so only this app's receivers get it,
 * including not-exported ones.
 */
package messaging

import android.content.Context
import android.content.Intent

object MessageUtil {
    /** Broadcasts [action] to this app, carrying [what] under "key" and [content] under "content". */
    fun sendMessage(context: Context, action: String, what: Int, content: String) {
        context.sendBroadcast(Intent(action).setPackage(context.packageName).putExtra("key", what).putExtra("content", content))
    }
}
