/*
 * Binds one video row of a Groupie list: it fills the title, the formatted creation date, a
 * thumbnail, a lock icon and a status line, then sets a tap handler. Playback is allowed when the
 * video is a demo or pd is true; otherwise a tap shows a toast and vibrates. For live videos,
 * checkTimeValidity writes the status text and returns 0 before the start, 1 while running or 2
 * after the end, and the tap handler uses that code to refuse, open the player with chat on, or
 * open it with chat off. Non-live videos clear the status and open the player with chat off.
 */
package com.elririo.srclass.adapter.gpie

import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.elririo.srclass.R
import com.elririo.srclass.YoutubePlayerScreen
import com.elririo.srclass.model.VideoData
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VideoItem2(val data: VideoData, val pd: Boolean) : Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val thumb = viewHolder.itemView.findViewById<ImageView>(R.id.vid_image)
        val title = viewHolder.itemView.findViewById<TextView>(R.id.vid_title)
        val vidDate = viewHolder.itemView.findViewById<TextView>(R.id.vid_date)
        val statusTx = viewHolder.itemView.findViewById<TextView>(R.id.status)
        val lock = viewHolder.itemView.findViewById<ImageView>(R.id.lock2)
        title.text = data.title
        val inputDateStr = data.createdAt
        // The date is written only when createdAt parses, so on a recycled row a failed parse
        // leaves the previous row's date showing.
        formatDateString(inputDateStr, vidDate)
        // Built from data.link, which is used as a YouTube video id here and passed on as "vId"
        // below.
        val vidThumb = "https://img.youtube.com/vi/${data.link}/hqdefault.jpg"
        // A banner longer than 5 characters wins; an empty or short banner falls back to the video
        // thumbnail.
        Glide.with(viewHolder.itemView.context)
            .load(if (data.banner.length > 5) data.banner else vidThumb)
            .centerCrop()
            .into(thumb)
        // The lock icon is hidden for a demo or a purchase, and shown again on a recycled row.
        if (data.isDemo || pd) {
            lock.visibility = View.GONE
        } else {
            lock.visibility = View.VISIBLE
        }
        if (data.isLive) {
            val sd = data.startingDate
            val ed = data.endingDate
            // The state is shown at bind time and worked out again on each tap, so a row bound
            // before the start opens the class once it runs.
            checkTimeValidity(sd, ed, statusTx)
            viewHolder.itemView.setOnClickListener {
                if ((data.isDemo || pd)) {
                    // Each extra set below is read by YoutubePlayerScreen, and sDate and eDate are
                    // passed as the raw millis.
                    when (checkTimeValidity(sd, ed, statusTx)) {
                        0 -> {
                            vibrateDevice(
                                200,
                                viewHolder.itemView, "Live Not Started Yet"
                            )

                        }

                        // Code 1 means the live window is open now, so the player opens with chat
                        // enabled.
                        1 -> {
                            val intent = Intent(it.context, YoutubePlayerScreen::class.java)
                            intent.putExtra("title", data.title)
                            intent.putExtra("vId", data.link)
                            intent.putExtra("videoId", data.id)
                            intent.putExtra("isLive", data.isLive)
                            intent.putExtra("chatOn", true)
                            intent.putExtra("sDate", data.startingDate)
                            intent.putExtra("eDate", data.endingDate)
                            it.context.startActivity(intent)
                        }

                        else -> {
                            val intent = Intent(it.context, YoutubePlayerScreen::class.java)
                            intent.putExtra("title", data.title)
                            intent.putExtra("vId", data.link)
                            intent.putExtra("videoId", data.id)
                            intent.putExtra("chatOn", false)
                            intent.putExtra("isLive", data.isLive)
                            intent.putExtra("sDate", data.startingDate)
                            intent.putExtra("eDate", data.endingDate)
                            it.context.startActivity(intent)
                        }
                    }
                }else{
                    vibrateDevice(
                        200,
                        viewHolder.itemView, "Please Purchase This Course"
                    )
                }


            }
        } else {
            // Cleared so a recycled row that showed a live status does not keep it.
            statusTx.text = ""
            viewHolder.itemView.setOnClickListener {
                if (data.isDemo || pd) {
                    Log.d("6545", data.toString())

                    val intent = Intent(it.context, YoutubePlayerScreen::class.java)
                    intent.putExtra("title", data.title)
                    intent.putExtra("vId", data.link)
                    intent.putExtra("videoId", data.id)
                    intent.putExtra("chatOn", false)
                    intent.putExtra("isLive", data.isLive)
                    intent.putExtra("sDate", data.startingDate)
                    intent.putExtra("eDate", data.endingDate)
                    it.context.startActivity(intent)

                }else {
                    vibrateDevice(
                        200,
                        viewHolder.itemView, "Please purchase the course"
                    )
                }
            }
        }
    }

    /**
     * The input pattern needs milliseconds and an ISO offset such as Z or +05:30 through XXX;
     * output is day, full month name and year in the default locale.
     */
    fun formatDateString(inputDateStr: String, dateTxtv: TextView) {
        // Define the input date format
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
        // Define the desired output date format
        val outputFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())

        // Parse the input date String
        try {
            // SimpleDateFormat.parse throws ParseException on a string that does not match, which
            // the catch below swallows.
            val date = inputFormat.parse(inputDateStr)
            val formattedDate = outputFormat.format(date)
            dateTxtv.text = formattedDate
            return
        } catch (e: Exception) {
            // On failure the text is left unchanged
        }
        return
    }

    /**
     * Both bounds are inclusive and given as epoch millis. With start 1000 and end 2000: now 1500
     * or 2000 returns 1, now 500 returns 0, now 2500 returns 2. If start is after end, the first
     * branch can never match.
     */
    fun checkTimeValidity(startMillis: Long, endMillis: Long, statusTxtv: TextView): Int {
        val currentDate = Date()
        val startingDate = Date(startMillis)
        val endingDate = Date(endMillis)

        return if (currentDate >= startingDate && currentDate <= endingDate) {
            statusTxtv.text = "\uD83D\uDD34 Live is running"
            1
        } else if (currentDate < startingDate) {
            // A 12-hour clock with an AM/PM marker, in the device's default locale and time zone.
            val formattedDate = SimpleDateFormat("dd MMMM yyyy, hh:mm a", Locale.getDefault()).format(startingDate)
            statusTxtv.text = "\uD83D\uDDD3\uFE0F Live will be scheduled At $formattedDate"
            0
        } else {
            statusTxtv.text = "Live End: Watch Recorded"
            2
        }
    }

    /**
     * The Z is a quoted literal here, so the input must end in Z and is read in the formatter's
     * default time zone rather than as UTC. A mismatch throws ParseException to the caller.
     */
    @Throws(ParseException::class)
    fun formatStartingDate(startingDateStr: String):String{
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        val outputFormat =
            SimpleDateFormat("dd MMMM 'on' hh:mm a", Locale.getDefault()) // Specify your desired output date format
        val startingDate = inputFormat.parse(startingDateStr)
        return outputFormat.format(startingDate)
    }



    override fun getLayout(): Int {
        return R.layout.row_livevideo2
    }
    /**
     * The toast is always shown; vibration happens only when the device reports vibrator hardware.
     */
    private fun vibrateDevice(duration: Long,v:View,str:String) {
        Toast.makeText(v.context,str,Toast.LENGTH_SHORT).show()
        val vibrator = v.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (vibrator.hasVibrator()) { // Checks if the device has a vibrator
            vibrator.vibrate(duration)
        }
    }
}
