package com.elririo.srclass.adapter.gpie

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.elririo.srclass.R
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.model.CourseData
import com.elririo.srclass.screens.category.CategoryList
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * Home tile for a course. A tap runs itemClickListener and opens the course's CategoryList, as
 * bought when pd is true.
 */
class CoursesItem1(val data: CourseData, val pd: Boolean = false, val itemClickListener: () -> Unit) :
    Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        bindCourseTile(viewHolder.itemView, data)
        val price = viewHolder.itemView.findViewById<TextView>(R.id.course_price)
        val oldPrice = viewHolder.itemView.findViewById<TextView>(R.id.course_old_price)
        if (data.discountedAmount == 0) {
            price.text = "Free"
            oldPrice.visibility = View.GONE
        } else {
            price.text = "₹${data.discountedAmount}"
            oldPrice.text = "₹${data.amount}"
            oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // Shown only when there is a discount.
            oldPrice.visibility = if (data.amount > data.discountedAmount) View.VISIBLE else View.GONE
        }
        viewHolder.itemView.setOnClickListener {
            itemClickListener.invoke()
            openCourse(it.context, data, pd)
        }
    }

    override fun getLayout(): Int {
        return R.layout.row_course_home
    }
}

/**
 * The view URL of a file in the app's bucket, or the value itself when it is already a full URL.
 */
fun storageFileUrl(idOrUrl: String): String {
    if (idOrUrl.startsWith("http")) return idOrUrl
    val api = ApiConstants3()
    return api.ENDPOINT + "/storage/buckets/" + api.BUCKET_ID + "/files/" + idOrUrl + "/view?project=" + api.PROJECT_ID
}

/** Shows the course's image and title in a layout holding course_img and course_name. */
fun bindCourseTile(itemView: View, data: CourseData) {
    itemView.findViewById<TextView>(R.id.course_name).text = data.title
    Glide.with(itemView.context).load(storageFileUrl(data.imgid)).centerCrop()
        .into(itemView.findViewById<ImageView>(R.id.course_img))
}

/**
 * Opens the course's CategoryList. isp marks it bought (no price card); wannaBuy sends the user
 * straight on to the purchase screen.
 */
fun openCourse(context: Context, data: CourseData, isp: Boolean, wannaBuy: Boolean = false) {
    val intent = Intent(context, CategoryList::class.java)
    intent.putExtra("catName", data.title)
    intent.putExtra("imgid", data.imgid)
    intent.putExtra("catImg", storageFileUrl(data.imgid))
    intent.putExtra("cid", data.id)
    intent.putExtra("catId", "cid:${data.id}")
    intent.putExtra("isp", isp)
    intent.putExtra("wannaBuy", wannaBuy)
    intent.putExtra("amount", data.amount)
    intent.putExtra("discountedAmount", data.discountedAmount)
    intent.putExtra("validity", data.validity)
    intent.putExtra("isNotes", data.isNotes)
    intent.putExtra("isVideos", data.isVideos)
    intent.putExtra("isTests", data.isTests)
    intent.putExtra("isLive", data.isLive)
    context.startActivity(intent)
}
