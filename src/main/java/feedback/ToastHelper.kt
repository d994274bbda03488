package feedback

import android.content.Context
import android.widget.Toast

/**
 * Builds a toast with duration first; the caller must still show it.
 */
object ToastHelper {
    fun makeToast(duration: Int, context: Context, text: CharSequence): Toast = Toast.makeText(context, text, duration)
}
