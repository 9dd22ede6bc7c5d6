/*
 * Home-screen category tile using row_cat_home1 that shows the title, paints the given background
 * and runs the callback on tap.
 */
package com.elririo.srclass.adapter.gpie

import android.widget.LinearLayout
import android.widget.TextView
import com.elririo.srclass.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class HomeCategoryItem5(val title:String, val bg:Int,val priority:Int=3,val itemClickListener: () -> Unit):
    Item<GroupieViewHolder>(){
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.catTxt).text=title
        val conLay=viewHolder.itemView.findViewById<LinearLayout>(R.id.catContd)
        // bg is a drawable resource id; applying it on each bind keeps a recycled tile from
        // showing another item's background.
        conLay.setBackgroundResource(bg)
        viewHolder.itemView.setOnClickListener {
            itemClickListener.invoke()
        }
    }
    override fun getLayout(): Int {
        return R.layout.row_cat_home1
    }

}
