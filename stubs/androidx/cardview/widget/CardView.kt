/* Stand-in for AndroidX CardView (served only as an AAR, see README): a frame with a background colour. */
package androidx.cardview.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * AndroidX tints its rounded card drawable; this stub replaces the background with a plain
     * ColorDrawable.
     */
    fun setCardBackgroundColor(color: Int) = setBackgroundColor(color)
}
