package com.elririo.srclass.adapter.gpie

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elririo.srclass.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * Small Discover tile: an icon on a background with the title under it. drawable is the starting
 * background; the caller may set bg from its palette. priority orders the tiles, and 0 hides one.
 */
class HomeCategoryItem4(val title: String, val drawable: Int, val icon: Int, val priority: Int, val navigation: () -> Unit) :
    Item<GroupieViewHolder>() {
    var bg: Int = drawable

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.catTxt).text = title
        viewHolder.itemView.findViewById<ImageView>(R.id.catIcon).setImageResource(icon)
        viewHolder.itemView.findViewById<LinearLayout>(R.id.catContd).setBackgroundResource(bg)
        viewHolder.itemView.setOnClickListener {
            navigation.invoke()
        }
    }

    override fun getLayout(): Int {
        return R.layout.row_cat_home4
    }
}
