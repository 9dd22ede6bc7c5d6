/*
 * Renders one exam category row with its title, banner and background colour. A tap opens the exam
 * course screen for that category, passing its id and name as extras.
 */
package com.valrebex.crmind.adapter.gpie

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elririo.srclass.screens.courses.ExamCourseViewer
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.elririo.srclass.R

/**
 * bg is a colour resource id used as the row background, and callers that omit it get uired2.
 */
class ExamItem1 (val catName:String,val title:String, val icon:Int, val catId:String,  val bg:Int=R.color.uired2
):Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val title = viewHolder.itemView.findViewById<TextView>(R.id.title_text)
        val banner = viewHolder.itemView.findViewById<ImageView>(R.id.banner)
        val backg = viewHolder.itemView.findViewById<LinearLayout>(R.id.backgCardv)
        title.text = this.title
        backg.setBackgroundResource(bg)
        banner.setImageResource(icon)
        // The listener is set again on every bind, so a recycled view holder opens the category of
        // the item it now shows.
        viewHolder.itemView.setOnClickListener {
            val intent = Intent(viewHolder.itemView.context, ExamCourseViewer::class.java)
            intent.putExtra("catId",catId)
            intent.putExtra("catName",catName)
            viewHolder.itemView.context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.row_exams
    }
}
