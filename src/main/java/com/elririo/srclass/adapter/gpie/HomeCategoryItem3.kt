package com.elririo.srclass.adapter.gpie

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elririo.srclass.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * Home category tile with an icon above its title on a background. bg and icon are drawable
 * resource ids.
 */
class HomeCategoryItem3(val title: String, val bg: Int, val icon: Int, val itemClickListener: () -> Unit) :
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
        return R.layout.row_cat_home3
    }
}
