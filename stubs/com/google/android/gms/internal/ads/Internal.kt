/*
 * Stand-in for the ads SDK's obfuscated internals (an ad service, see README): the check,
 * listener types and toast helper that the app and its library classes call.
 */
package com.google.android.gms.internal.ads

import android.content.Context
import android.widget.Toast

/** A held ad. */
class sq

/** The value a dn0 consumer is given. */
class hl1

/** A consumer of values. */
interface dn0 {
    fun e(value: Any?)
}

/** An ad event listener. */
fun interface r60 {
    fun N()
}

object jr0 {
    @JvmStatic
    fun u0(value: Any?) {
        if (value == null) throw NullPointerException("null reference")
    }
}

object t21 {
    @JvmStatic
    fun o(context: Context, resId: Int) = Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
}
