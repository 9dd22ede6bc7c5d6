/*
 * Binds a PDF note row and gates it on access. Access is true when the note is a demo or when the
 * pd flag was passed in. Accessible rows hide the lock and show the action button; other rows show
 * the lock. A tap on the row or the button either opens PdfViewer1 with the title, link and
 * downloadType extras or, when locked, shows a purchase toast and vibrates.
 */
package com.elririo.srclass.adapter.gpie

import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.elririo.srclass.R
import com.elririo.srclass.model.PdfData
import com.elririo.srclass.screens.viewer.PdfViewer1
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class NotesItem1(val data: PdfData, val pd: Boolean=false)
    : Item<GroupieViewHolder>() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val txt1 = viewHolder.itemView.findViewById<TextView>(R.id.title)
        val lockImgView = viewHolder.itemView.findViewById<ImageView>(R.id.lock)
        val actionBtn = viewHolder.itemView.findViewById<Button>(R.id.action_button)

        txt1.text = data.title

        // Computed once per bind and captured by both click listeners, so they always agree with
        // what the row shows.
        val isAccessible=data.isDemo || pd

        if (isAccessible) {
            lockImgView.visibility = View.GONE
            actionBtn.visibility=View.VISIBLE
        } else {
            lockImgView.visibility = View.VISIBLE
            // INVISIBLE keeps the button's space in the layout, unlike the GONE used for the lock
            // icon above.
            actionBtn.visibility=View.INVISIBLE
        }

        viewHolder.itemView.setOnClickListener {
            if (isAccessible) {
                // Both branches build the same intent, so whether the link is a Firebase Storage
                // or Appwrite URL does not change which screen opens or what it receives.
                if (data.link.contains("firebasestorage.googleapis.com") || data.link.contains("cloud.appwrite.io")) {
                    val intent = Intent(it.context, PdfViewer1::class.java)
                    intent.putExtra("title", data.title)
                    intent.putExtra("link", data.link)
                    intent.putExtra("downloadType",data.downloadType)
                    it.context.startActivity(intent)
                } else {
                    val intent = Intent(it.context, PdfViewer1::class.java)
                    intent.putExtra("title", data.title)
                    intent.putExtra("link", data.link)
                    intent.putExtra("downloadType",data.downloadType)
                    it.context.startActivity(intent)
                }
            } else {
                vibrateDevice(200,viewHolder.itemView)
            }
        }

        // The button repeats the row's tap logic, so tapping either one has the same effect.
        actionBtn.setOnClickListener {
            if (isAccessible) {
                if (data.link.contains("firebasestorage.googleapis.com") || data.link.contains("cloud.appwrite.io")) {
                    val intent = Intent(it.context, PdfViewer1::class.java)
                    intent.putExtra("title", data.title)
                    intent.putExtra("link", data.link)
                    intent.putExtra("downloadType",data.downloadType)
                    it.context.startActivity(intent)
                } else {
                    val intent = Intent(it.context, PdfViewer1::class.java)
                    intent.putExtra("title", data.title)
                    intent.putExtra("link", data.link)
                    intent.putExtra("downloadType",data.downloadType)
                    it.context.startActivity(intent)
                }
            } else {
                vibrateDevice(200,viewHolder.itemView,)
            }
        }
    }
    /**
     * Shows the purchase toast, then vibrates for duration milliseconds only on devices that
     * report a vibrator; both callers pass 200.
     */
    private fun vibrateDevice(duration: Long,itemView: View) {
        Toast.makeText(itemView.context,"Please purchase the course",Toast.LENGTH_SHORT).show()
        val vibrator = itemView.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(duration)
        }
    }

    override fun getLayout(): Int {
        return R.layout.row_notes2
    }
}
