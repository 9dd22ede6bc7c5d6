/*
 * Binds one doubt into row_doubt, formatting its createdAt timestamp for display and loading its
 * picture from the bucket through storageFileUrl.
 */
package com.elririo.srclass.adapter.gpie

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.elririo.srclass.R
import com.elririo.srclass.model.DoubtData
import com.elririo.srclass.screens.doubt.DoubtComment
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Row for a doubt: who asked, when, the question, its picture if any and whether it is solved. A
 * tap opens the doubt's comments.
 */
class DoubtItem1(val doubt: DoubtData) : Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val itemView = viewHolder.itemView
        itemView.findViewById<TextView>(R.id.doubt_name).text = doubt.name
        itemView.findViewById<TextView>(R.id.doubt_text).text = doubt.doubt
        itemView.findViewById<TextView>(R.id.doubt_status).text =
            if (doubt.isSolved) "✔ Solved" else "Tap to see answers"
        val date = itemView.findViewById<TextView>(R.id.doubt_date)
        // The date is cleared first so that, when parsing fails, a recycled row shows no date
        // rather than an earlier row's.
        date.text = ""
        try {
            // Expects ISO-8601 with milliseconds and an offset such as Z or +05:30. A createdAt of
            // any other shape throws and is caught below, which leaves the date blank. The output
            // uses the device locale, so the month name follows its language.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
            date.text = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(inputFormat.parse(doubt.createdAt)!!)
        } catch (e: Exception) {
            // no date shown
        }
        val img = itemView.findViewById<ImageView>(R.id.doubt_img)
        // Visibility is set in both branches because rows are reused.
        if (doubt.img.isNotEmpty()) {
            img.visibility = View.VISIBLE
            Glide.with(itemView.context).load(storageFileUrl(doubt.img)).into(img)
        } else {
            img.visibility = View.GONE
        }
        itemView.setOnClickListener {
            val intent = Intent(it.context, DoubtComment::class.java)
            intent.putExtra("doubtId", doubt.id)
            it.context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.row_doubt
    }
}
