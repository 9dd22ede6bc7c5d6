/*
 * Home-screen category tile drawn from row_cat_home1 whose only bound behaviour is running the
 * supplied callback when the row is tapped.
 */
package com.elririo.srclass.adapter.gpie

import android.widget.LinearLayout
import com.elririo.srclass.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class HomeCategoryItem1(val title:String,var bg:Int,val icon:Int,val priority:Int=3,val itemClickListener: () -> Unit):
    Item<GroupieViewHolder>(){
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val conLay=viewHolder.itemView.findViewById<LinearLayout>(R.id.catContd)
        // The listener is set again on every bind, so a recycled view always runs this item's
        // callback.
        viewHolder.itemView.setOnClickListener {
            itemClickListener.invoke()
        }
    }
    override fun getLayout(): Int {
        return R.layout.row_cat_home1
    }

}
