/*
 * Stand-in for Play's in-app update (an app-store service, see README): there is no store here,
 * so it reports no update unless a test sets updateAvailability itself. A started update flow
 * opens the app's store page for a result.
 */
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateInfo(private val availability: Int) {
    fun updateAvailability() = availability

    fun isUpdateTypeAllowed(type: Int) = availability == UpdateAvailability.UPDATE_AVAILABLE && type == AppUpdateType.IMMEDIATE
}

class UpdateInfoTask(private val info: AppUpdateInfo) {
    /**
     * Calls the listener at once inside addOnSuccessListener; Play's Task reports later, on the
     * main thread.
     */
    fun addOnSuccessListener(listener: (AppUpdateInfo) -> Unit) = apply { listener(info) }
}

class AppUpdateManager internal constructor() {
    val appUpdateInfo get() = UpdateInfoTask(AppUpdateInfo(AppUpdateManagerFactory.updateAvailability))

    fun startUpdateFlowForResult(info: AppUpdateInfo, type: Int, activity: Activity, requestCode: Int): Boolean {
        activity.startActivityForResult(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)), requestCode)
        return true
    }
}

object AppUpdateManagerFactory {
    /** Only a test's own call may change this. */
    var updateAvailability = UpdateAvailability.UPDATE_NOT_AVAILABLE

    fun create(context: Context) = AppUpdateManager()
}
