/*
 * Binds a mock test row with the title, a syllabus line and a summary of question count and
 * duration. Access is true for demo tests or when pd is passed. Locked rows get a right margin on
 * the content, and a tap gives a purchase toast and a vibration. Unlocked taps open
 * TestSeriesViewer2 with the title, the solution PDF and the test id.
 */
package com.elririo.srclass.adapter.gpie

import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.elririo.srclass.R
import com.elririo.srclass.model.TestData
import com.elririo.srclass.screens.TestSeries.TestSeriesViewer2
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class TestItem1(val data: TestData,val pd:Boolean=false) : Item<GroupieViewHolder>() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val title = viewHolder.itemView.findViewById<TextView>(R.id.title)
        val desc = viewHolder.itemView.findViewById<TextView>(R.id.desc)
        val desc2  = viewHolder.itemView.findViewById<TextView>(R.id.desc2)
        val lockImgView = viewHolder.itemView.findViewById<ImageView>(R.id.lock)
        val layout = viewHolder.itemView.findViewById<LinearLayout>(R.id.layout2)

        val duration=data.duration
        var durationTxt="${data.duration} Mins"
        // Durations under 60 stay in minutes, e.g. 45 gives "45 Mins"; 60 or more go through
        // formatTime, so 90 gives "1 hr 30 min".
        if (duration>=60) durationTxt=formatTime(duration)

        title.text = data.title
        desc2.text = "Syllabus: ${data.syllabus}"
        desc.text = "${data.totalQuestions} Ques | $durationTxt"

        val isAccessible=(data.isDemo || pd)

        if (isAccessible) {
            lockImgView.visibility = View.GONE
        } else {
            // A fresh MATCH_PARENT by WRAP_CONTENT params object replaces layout2's own params, so
            // any margins it had from XML are dropped; layout2 must sit inside a FrameLayout for
            // these params to fit.
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            // leave room on the right for the lock icon (raw pixels)
            params.setMargins(0, 0, 70, 0)
            layout.layoutParams = params

        }

        // The tap handler reuses the same captured isAccessible value that decided the lock
        // display.
        viewHolder.itemView.setOnClickListener {
            if (isAccessible) {
                val intent = Intent(it.context, TestSeriesViewer2::class.java)
                intent.putExtra("title", data.title)
                intent.putExtra("solutionPdf", data.solutionPdf)
                intent.putExtra("testId", data.id)
                it.context.startActivity(intent)
            }else{
                vibrateDevice(200,viewHolder.itemView)
            }

        }

    }
    private fun vibrateDevice(duration: Long,itemView: View) {
        Toast.makeText(itemView.context,"Please purchase the course",Toast.LENGTH_SHORT).show()
        val vibrator = itemView.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(duration)
        }
    }
    /**
     * Uses integer division and remainder, so 125 minutes gives "2 hr 5 min" and 60 gives "1 hr 0
     * min".
     */
    fun formatTime(minutes: Int): String {
        val hours = minutes / 60
        val remainingMinutes = minutes % 60
        return "$hours hr $remainingMinutes min"
    }
    override fun getLayout(): Int {
        return R.layout.row_mock_test
    }
}
