/*
 * Binds a reply's author and text into row_doubt_comment and adds "(Teacher)" to the name when
 * isAdmin is set.
 */
package com.elririo.srclass.adapter.gpie

import android.widget.TextView
import com.elririo.srclass.R
import com.elririo.srclass.model.DoubtCommentData
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/** Row for one reply under a doubt; a teacher's reply is marked as such. */
class DoubtCommentItem1(val data: DoubtCommentData) : Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.comment_name).text =
            if (data.isAdmin) "${data.name} (Teacher)" else data.name
        // Both fields are set on every bind, so a recycled row never keeps an earlier reply's
        // text.
        viewHolder.itemView.findViewById<TextView>(R.id.comment_msg).text = data.msg
    }

    override fun getLayout(): Int {
        return R.layout.row_doubt_comment
    }
}
