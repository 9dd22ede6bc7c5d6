package com.elririo.srclass.adapter.gpie

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.elririo.srclass.R
import com.elririo.srclass.model.CategoryData
import com.elririo.srclass.screens.category.CategoryViewer
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * Row for one category of a course (cid). A tap opens CategoryViewer on that category with the
 * course's purchase state and content flags. The image is the category's banner, or the
 * course image when it has none.
 */
class CategoryItem(
    val data: CategoryData, val isp: Boolean, val cid: String,
    val isNotes: Boolean, val isVideos: Boolean, val isTests: Boolean, val isLive: Boolean,
    val amount: String, val discountedAmount: String, val catImg: String, val validity: String
) : Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.cat_title).text = data.title
        val img = if (data.banner.isNotEmpty()) storageFileUrl(data.banner) else catImg
        Glide.with(viewHolder.itemView.context).load(img).centerCrop()
            .into(viewHolder.itemView.findViewById<ImageView>(R.id.cat_banner))

        viewHolder.itemView.setOnClickListener {
            val intent = Intent(it.context, CategoryViewer::class.java)
            intent.putExtra("catId", data.id)
            intent.putExtra("catName", data.title)
            intent.putExtra("isp", isp)
            intent.putExtra("isNotes", isNotes)
            intent.putExtra("isVideos", isVideos)
            intent.putExtra("isTests", isTests)
            intent.putExtra("isLive", isLive)
            it.context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.row_category
    }
}
