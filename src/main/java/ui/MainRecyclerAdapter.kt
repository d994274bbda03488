/*
 * Reads the list from the activity's view model on every count and bind, and the selection
 * straight from MMKV. It therefore shows fresh data only after it is notified.
 */
package ui

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.reggaevpn.ui.MainActivity
import com.tencent.mmkv.MMKV

/** One row per server of the activity's view model; a tap selects the server that connect uses. */
class MainRecyclerAdapter(val activity: MainActivity) : RecyclerView.Adapter<MainRecyclerAdapter.MainViewHolder>() {
    private val storage by lazy { MMKV.defaultMMKV() }

    override fun getItemCount() = activity.viewModel.serverList.value.orEmpty().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MainViewHolder(TextView(parent.context).apply { setPadding(24, 24, 24, 24) })

    override fun onBindViewHolder(holder: MainViewHolder, position: Int) {
        val server = activity.viewModel.serverList.value.orEmpty()[position]
        // The row is compared with the stored guid at every bind; when no selection is stored, no
        // row matches.
        val selected = server.guid == storage.decodeString("SELECTED_SERVER")
        holder.name.text = if (selected) "✔ ${server.remarks}" else server.remarks
        holder.name.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        holder.name.setOnClickListener {
            storage.encode("SELECTED_SERVER", server.guid)
            // The whole list is rebound, so the old row loses its tick and bold as the new row
            // gains them.
            notifyDataSetChanged()
        }
    }

    class MainViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)
}
