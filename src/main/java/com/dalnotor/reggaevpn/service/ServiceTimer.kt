/*
 * Runs a one-shot main-thread timer that stops the connection and then this service. Each start
 * command cancels any pending timer first, so only the latest delay counts. Destroying the service
 * cancels the timer too.
 */
package com.dalnotor.reggaevpn.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import core.V2RayServiceManager

/** Ends the connection when the time it was given in EXTRA_TIME (milliseconds) runs out. */
class ServiceTimer : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private val timeUp = Runnable {
        V2RayServiceManager.stopV2Ray(this)
        stopSelf()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handler.removeCallbacks(timeUp)
        // A missing intent or extra means a zero delay.
        handler.postDelayed(timeUp, intent?.getLongExtra("EXTRA_TIME", 0) ?: 0)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(timeUp)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
