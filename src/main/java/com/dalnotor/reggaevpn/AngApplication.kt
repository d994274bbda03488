/*
 * Initialises MMKV when the process starts, before its activities and services run.
 */
package com.dalnotor.reggaevpn

import android.app.Application
import com.tencent.mmkv.MMKV

class AngApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
    }
}
