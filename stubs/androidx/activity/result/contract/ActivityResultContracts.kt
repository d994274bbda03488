/* Stand-in for AndroidX Activity's result contracts (served only as an AAR, see README). */
package androidx.activity.result.contract

class ActivityResultContracts {
    class StartActivityForResult
}
