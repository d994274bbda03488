/* Stand-in for AndroidX Activity's result type (served only as an AAR, see README). */
package androidx.activity.result

import android.content.Intent

class ActivityResult(val resultCode: Int, val data: Intent?)
