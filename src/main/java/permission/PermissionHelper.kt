/*
 * Set up after with(activity), then request() drops the granted permissions and asks only for the
 * rest.
 */
package permission

import android.app.Activity
import android.content.pm.PackageManager

/** Asks the activity for the permissions not yet granted; tells onPermissionResult when all already are. */
class PermissionHelper private constructor(private val activity: Activity) {
    var permissions: Array<String> = emptyArray()
    var onPermissionResult: () -> Unit = {}

    fun request() {
        val missing = permissions.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        // When anything is missing the callback is not run here. The answer reaches the activity's
        // onRequestPermissionsResult under request code 0.
        if (missing.isEmpty()) onPermissionResult() else activity.requestPermissions(missing.toTypedArray(), 0)
    }

    companion object {
        fun with(activity: Activity) = PermissionHelper(activity)
    }
}
