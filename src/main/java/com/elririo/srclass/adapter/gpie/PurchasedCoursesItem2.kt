package com.elririo.srclass.adapter.gpie

import com.elririo.srclass.R
import com.elririo.srclass.model.CourseData
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * List row for a bought course. A tap runs itemClickListener and opens the course's CategoryList,
 * as bought when pd is true.
 */
class PurchasedCoursesItem2(val data: CourseData, val pd: Boolean = true, val itemClickListener: () -> Unit) :
    Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        bindOwnedCourseRow(viewHolder.itemView, data)
        viewHolder.itemView.setOnClickListener {
            itemClickListener.invoke()
            openCourse(it.context, data, pd)
        }
    }

    override fun getLayout(): Int {
        return R.layout.row_course_list
    }
}
