/*
 * Binds a course video row with thumbnail, title, upload date and access gating. The thumbnail is
 * the banner URL when one is set; otherwise it is a YouTube thumbnail built from the link. The
 * date comes from createdAt via formatDateString. With access, which is true for demo videos or
 * when pd is passed, the lock is hidden and a tap opens DOPlayer1 for https links or
 * YoutubePlayerScreen for anything else. Without access, a tap shows a purchase toast and
 * vibrates.
 */
package com.elririo.srclass.adapter.gpie

import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.elririo.srclass.R
import com.elririo.srclass.YoutubePlayerScreen
import com.elririo.srclass.model.VideoData
import com.elririo.srclass.screens.player.DOPlayer1
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import java.text.SimpleDateFormat
import java.util.Locale

class VideoItem1(val data:VideoData, val pd:Boolean): Item<GroupieViewHolder>(){
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val image = viewHolder.itemView.findViewById<ImageView>(R.id.vid_image)
        val title = viewHolder.itemView.findViewById<TextView>(R.id.vid_title)
        val lockImg = viewHolder.itemView.findViewById<ImageView>(R.id.lock2)
        val vidDateTxtv = viewHolder.itemView.findViewById<TextView>(R.id.vid_date)


        title.text=data.title
        val imgUrlYt="https://img.youtube.com/vi/${data.link}/hqdefault.jpg"
        // A banner of five characters or fewer, including an empty one, counts as unset, and the
        // YouTube thumbnail is used instead.
        val imgUrl=if ((data.banner.length)>5) data.banner else imgUrlYt

        //format the date
        val vidDate=data.createdAt
        formatDateString(vidDate,vidDateTxtv)

        Glide.with(viewHolder.itemView.context).load(imgUrl).centerCrop().into(image)

        if (data.isDemo || pd) {
            lockImg.visibility = View.GONE
        }

        viewHolder.itemView.setOnClickListener {
            if (data.isDemo || pd) {
                if (data.link.startsWith("https://")){
                    val intent = Intent(it.context, DOPlayer1::class.java)
                    intent.putExtra("title", data.title)
                    intent.putExtra("vId", data.link)
                    intent.putExtra("videoId", data.id)
                    // Both players get the live flag and the start and end dates along with the
                    // title and ids.
                    intent.putExtra("isLive", data.isLive)
                    intent.putExtra("sDate", data.startingDate)
                    intent.putExtra("eDate", data.endingDate)
                    it.context.startActivity(intent)
                }else{
                    val intent = Intent(it.context, YoutubePlayerScreen::class.java)
                    intent.putExtra("title", data.title)
                    intent.putExtra("vId", data.link)
                    intent.putExtra("videoId", data.id)
                    intent.putExtra("isLive", data.isLive)
                    intent.putExtra("sDate", data.startingDate)
                    intent.putExtra("eDate", data.endingDate)
                    it.context.startActivity(intent)
                }

            } else {
                vibrateDevice(200,viewHolder.itemView,)
            }
        }

    }

    /**
     * Same toast and vibration as the other gated rows: 200 ms from the tap handler, and no
     * vibration on devices without a vibrator.
     */
    private fun vibrateDevice(duration: Long, itemView: View) {
        Toast.makeText(itemView.context,"Please purchase the course",Toast.LENGTH_SHORT).show()
        val vibrator = itemView.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(duration)
        }
    }

    fun formatDateString(inputDateStr: String, dateTxtv:TextView) {
        // The input pattern expects an ISO-8601 timestamp with milliseconds and a zone offset (XXX
        // accepts Z or +hh:mm); anything else throws and is caught below.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()) // Set the Locale to get month names
        try {
            val date = inputFormat.parse(inputDateStr)
            // The dd MMMM yyyy pattern gives a two-digit day, the full month name and a four-digit
            // year.
            val formattedDate = outputFormat.format(date)
            dateTxtv.text=formattedDate
        } catch (e: Exception) {
            // leave the date text unchanged if parsing fails
        }
    }

    override fun getLayout(): Int {
        return R.layout.row_video2
    }
}
