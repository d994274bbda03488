/* Stand-in for AndroidX Core's ContextCompat (served only as an AAR, see README). */
package androidx.core.content

import android.content.Context

object ContextCompat {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = context.getColor(id)
}
