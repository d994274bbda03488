/*
 * Stand-in for MMKV (its native library is built for Android devices, not this JVM; see README):
 * a key-value store kept in SharedPreferences, so that its values outlive a restart of the app.
 */
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val preferences: SharedPreferences) {
    fun decodeString(key: String): String? = preferences.getString(key, null)

    fun encode(key: String, value: String): Boolean = preferences.edit().putString(key, value).commit()

    fun allKeys(): Array<String> = preferences.all.keys.toTypedArray()

    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext
            return context.filesDir.path + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")

        @JvmStatic
        fun mmkvWithID(id: String): MMKV = MMKV(context.getSharedPreferences(id, Context.MODE_PRIVATE))
    }
}
