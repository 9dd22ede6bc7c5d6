package com.elririo.srclass.adapter.gpie

import android.view.View
import android.widget.TextView
import com.elririo.srclass.R
import com.elririo.srclass.model.CourseData
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * Home tile for a course the user owns (bought or free). A tap runs itemClickListener and opens
 * the course's CategoryList, as bought when pd is true.
 */
class PurchasedCoursesItem1(val data: CourseData, val pd: Boolean = true, val itemClickListener: () -> Unit) :
    Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        bindCourseTile(viewHolder.itemView, data)
        viewHolder.itemView.findViewById<TextView>(R.id.course_price).text =
            if (data.discountedAmount == 0) "Free" else "Purchased"
        viewHolder.itemView.findViewById<TextView>(R.id.course_old_price).visibility = View.GONE
        viewHolder.itemView.setOnClickListener {
            itemClickListener.invoke()
            openCourse(it.context, data, pd)
        }
    }

    override fun getLayout(): Int {
        return R.layout.row_course_home
    }
}
