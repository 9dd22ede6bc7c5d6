package com.elririo.srclass.adapter.gpie

import android.widget.ImageView
import android.widget.TextView
import com.elririo.srclass.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * Row for one main category (class) on ChooseMainCategory. icon is a drawable resource id;
 * mainCatId is the category's id, which the caller's itemClickListener saves.
 */
class ChooseMainCategoryItem(val title: String, val icon: Int, val mainCatId: String, val itemClickListener: () -> Unit) :
    Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.choose_title).text = title
        viewHolder.itemView.findViewById<ImageView>(R.id.choose_icon).setImageResource(icon)
        viewHolder.itemView.setOnClickListener {
            itemClickListener.invoke()
        }
    }

    override fun getLayout(): Int {
        return R.layout.row_choose_main_category
    }
}
