/*
 * Home-screen category card using row_cat_home8 that shows the title with an image and runs the
 * callback on tap.
 */
package com.elririo.srclass.adapter.gpie

import android.widget.ImageView
import android.widget.TextView
import com.elririo.srclass.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class HomeCategoryItem7(val title: String, val icon:Int, val itemClickListener: () -> Unit) : Item<GroupieViewHolder>() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val txt=viewHolder.itemView.findViewById<TextView>(R.id.catTxt)
        val banner=viewHolder.itemView.findViewById<ImageView>(R.id.banner)
        txt.text=title
        // icon is a drawable resource id, set directly on the banner view rather than loaded
        // through Glide.
        banner.setImageResource(icon)
        viewHolder.itemView.setOnClickListener {
            itemClickListener.invoke()
        }
    }
    override fun getLayout(): Int {
        return R.layout.row_cat_home8
    }

}
