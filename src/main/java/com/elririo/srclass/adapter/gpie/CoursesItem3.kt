package com.elririo.srclass.adapter.gpie

import android.view.View
import android.widget.TextView
import com.elririo.srclass.R
import com.elririo.srclass.model.CourseData
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * List row for a course the user owns (bought or free). A tap opens its CategoryList as bought.
 */
class CoursesItem3(val data: CourseData) : Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        bindOwnedCourseRow(viewHolder.itemView, data)
        viewHolder.itemView.setOnClickListener {
            openCourse(it.context, data, true)
        }
    }

    override fun getLayout(): Int {
        return R.layout.row_course_list
    }
}

/** Fills row_course_list: image, title, and "Free" or the validity in days. */
fun bindOwnedCourseRow(itemView: View, data: CourseData) {
    bindCourseTile(itemView, data)
    itemView.findViewById<TextView>(R.id.course_validity).text = when {
        data.discountedAmount == 0 -> "Free"
        data.validity.isEmpty() -> "Purchased"
        else -> "Purchased • Validity ${data.validity} days"
    }
}
