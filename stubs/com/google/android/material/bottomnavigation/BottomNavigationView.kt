/*
 * Stand-in for Material's BottomNavigationView (served only as an AAR, see README): a row with
 * one button per item of the menu that the layout names, telling the listener which was tapped.
 */
package com.google.android.material.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupMenu

class BottomNavigationView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val menu: Menu = PopupMenu(context, this).menu
    private var listener: OnItemSelectedListener? = null

    init {
        MenuInflater(context).inflate(attrs!!.getAttributeResourceValue(null, "menu", 0), menu)
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            addView(Button(context).apply {
                text = item.title
                // The listener's result is ignored and nothing is marked selected; Material
                // selects the item when the listener returns true.
                setOnClickListener { listener?.onNavigationItemSelected(item) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setOnItemSelectedListener(listener: OnItemSelectedListener) {
        this.listener = listener
    }

    fun interface OnItemSelectedListener {
        fun onNavigationItemSelected(item: MenuItem): Boolean
    }
}
