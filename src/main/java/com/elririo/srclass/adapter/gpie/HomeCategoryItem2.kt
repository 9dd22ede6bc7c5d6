package com.elririo.srclass.adapter.gpie

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elririo.srclass.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * Home category tile with a title and an icon on a background. bg and icon are drawable resource
 * ids; bg may be replaced before the tile is added (the palette). priority orders the tiles, and
 * 0 hides one.
 */
class HomeCategoryItem2(val title: String, var bg: Int, val icon: Int, val priority: Int = 3, val itemClickListener: () -> Unit) :
    Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.catTxt).text = title
        viewHolder.itemView.findViewById<ImageView>(R.id.catIcon).setImageResource(icon)
        viewHolder.itemView.findViewById<LinearLayout>(R.id.catContd).setBackgroundResource(bg)
        viewHolder.itemView.setOnClickListener {
            itemClickListener.invoke()
        }
    }

    override fun getLayout(): Int {
        return R.layout.row_cat_home2
    }
}
