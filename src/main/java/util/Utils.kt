/*
 * Two independent helpers that give empty text instead of null or an exception.
 */
package util

import android.content.Context
import android.provider.Settings
import android.util.Base64

object Utils {
    /** The device's id, "" where it has none. */
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The Base64 text decoded as UTF-8, "" when it is not Base64. */
    fun decode(text: String?): String = try {
        // Base64.DEFAULT tolerates line breaks in the input.
        String(Base64.decode(text, Base64.DEFAULT), Charsets.UTF_8)
    } catch (e: Exception) {
        ""
    }
}
