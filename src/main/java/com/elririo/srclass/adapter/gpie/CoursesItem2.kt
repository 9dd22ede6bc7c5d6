/*
 * Binds a sale card for one course and sends all three of its taps to openCourse as unbought. The
 * "View more" path goes through ViewMorePopup, which needs a FragmentActivity for its fragment
 * manager; that activity is found by walking the view's context chain.
 */
package com.elririo.srclass.adapter.gpie

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Paint
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.elririo.srclass.R
import com.elririo.srclass.model.CourseData
import com.elririo.srclass.screens.courses.popup.ViewMorePopup
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * Card for a course on sale. The row opens its CategoryList unbought; "Buy now" opens it with
 * wannaBuy, which goes on to the purchase screen; "View more" shows the description first.
 */
class CoursesItem2(val data: CourseData) : Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val itemView = viewHolder.itemView
        itemView.findViewById<TextView>(R.id.course_title).text = data.title
        itemView.findViewById<TextView>(R.id.course_amount).text = "₹${data.discountedAmount}"
        val total = itemView.findViewById<TextView>(R.id.course_total_amount)
        total.text = "₹${data.amount}"
        // OR-ing in the strike-through flag leaves it set when a recycled view is bound again.
        total.paintFlags = total.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        Glide.with(itemView.context).load(storageFileUrl(data.imgid)).centerCrop()
            .into(itemView.findViewById<ImageView>(R.id.course_image))

        itemView.setOnClickListener {
            openCourse(it.context, data, false)
        }
        itemView.findViewById<Button>(R.id.buy_now_button).setOnClickListener {
            openCourse(it.context, data, false, true)
        }
        itemView.findViewById<Button>(R.id.view_more_button).setOnClickListener {
            // When no FragmentActivity is found, the tap does nothing.
            val activity = findActivity(it.context) ?: return@setOnClickListener
            // lateinit lets the popup's own callback refer to the popup before the constructor
            // call returns.
            lateinit var popup: ViewMorePopup
            popup = ViewMorePopup(data.desc) {
                // The popup is dismissed before the course opens with wannaBuy set, starting from
                // the activity rather than from the button's context.
                popup.dismiss()
                openCourse(activity, data, false, true)
            }
            popup.show(activity.supportFragmentManager, "view more")
        }
    }

    private fun findActivity(context: Context): FragmentActivity? {
        var ctx = context
        // A view's context may be a wrapper around the activity, so baseContext is followed until
        // an activity or a non-wrapper is reached.
        while (ctx is ContextWrapper) {
            if (ctx is FragmentActivity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }

    override fun getLayout(): Int {
        return R.layout.row_course9
    }
}
