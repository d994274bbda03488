/*
 * Finds each view of activity_main once, at construction, and keeps it for the binding's lifetime.
 * The private constructor leaves inflate as the only way in, so every binding owns a freshly
 * inflated view tree.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.dalnotor.reggaevpn.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/** The views of layout activity_main. */
class ActivityMainBinding private constructor(val root: View) {
    /**
     * Each !! makes a missing id fail at construction with a NullPointerException, rather than
     * later when the view is used.
     */
    val connectButton: Button = root.findViewById(R.id.connect_button)!!
    val addtimeButton: Button = root.findViewById(R.id.addtime_button)!!
    val tvTestState: TextView = root.findViewById(R.id.tv_test_state)!!
    val tvTimerCouwdown: TextView = root.findViewById(R.id.tv_timer_couwdown)!!
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)!!
    val bottomNav: BottomNavigationView = root.findViewById(R.id.bottom_nav)!!
    val itemCardview: CardView = root.findViewById(R.id.item_cardview)!!
    val itemAis: CardView = root.findViewById(R.id.item_ais)!!
    val itemDtac: CardView = root.findViewById(R.id.item_dtac)!!
    val itemTrue: CardView = root.findViewById(R.id.item_true)!!
    val textCardview: TextView = root.findViewById(R.id.text_cardview)!!
    val textAis: TextView = root.findViewById(R.id.text_ais)!!
    val textDtac: TextView = root.findViewById(R.id.text_dtac)!!
    val textTrue: TextView = root.findViewById(R.id.text_true)!!

    companion object {
        /**
         * Inflating with a null parent gives a detached root that the caller must set as content.
         * Without a parent, the root's own layout parameters are not applied.
         */
        fun inflate(inflater: LayoutInflater) = ActivityMainBinding(inflater.inflate(R.layout.activity_main, null))
    }
}
