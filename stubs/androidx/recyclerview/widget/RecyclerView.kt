/*
 * Stand-in for AndroidX RecyclerView (served only as an AAR, see README): a vertical list that
 * shows one row per adapter item and draws them anew on notifyDataSetChanged.
 */
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Unlike AndroidX, each redraw makes a new holder and child for every item at once, with no
 * recycling or scrolling; layoutManager is unused.
 */
class RecyclerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var layoutManager: LinearLayoutManager? = null
    var adapter: Adapter<*>? = null
        set(value) {
            field = value
            value?.recyclerView = this
            redraw()
        }

    init {
        orientation = VERTICAL
    }

    fun setHasFixedSize(hasFixedSize: Boolean) {}

    internal fun redraw() {
        removeAllViews()
        adapter?.let { adapter -> for (position in 0 until adapter.getItemCount()) addView(adapter.bind(this, position)) }
    }

    abstract class Adapter<VH : ViewHolder> {
        internal var recyclerView: RecyclerView? = null

        abstract fun getItemCount(): Int
        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH
        abstract fun onBindViewHolder(holder: VH, position: Int)

        fun notifyDataSetChanged() {
            recyclerView?.redraw()
        }

        internal fun bind(parent: ViewGroup, position: Int): View =
            onCreateViewHolder(parent, 0).also { onBindViewHolder(it, position) }.itemView
    }

    abstract class ViewHolder(val itemView: View)
}

class LinearLayoutManager(context: Context)
