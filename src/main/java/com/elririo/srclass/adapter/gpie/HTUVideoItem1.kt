/*
 * Binds one how-to video row: the title, a YouTube thumbnail built from the link, a hidden lock
 * icon, and a tap that starts the player screen with the video's details.
 */
package com.elririo.srclass.adapter.gpie

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.elririo.srclass.R
import com.elririo.srclass.model.HTUVideoData
import com.elririo.srclass.YoutubePlayer2
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * Row for a video whose link is a bare YouTube video id. It is always unlocked and opens
 * YoutubePlayer2.
 */
class HTUVideoItem1(val data:HTUVideoData): Item<GroupieViewHolder>(){
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val image = viewHolder.itemView.findViewById<ImageView>(R.id.vid_image)
        val title = viewHolder.itemView.findViewById<TextView>(R.id.vid_title)
        val lockImg = viewHolder.itemView.findViewById<ImageView>(R.id.lock2)

        title.text=data.title
        // The link is placed into the thumbnail path as the id, so it must hold only the YouTube
        // id, not a full URL.
        val imgUrl="https://img.youtube.com/vi/${data.link}/hqdefault.jpg"
        Glide.with(viewHolder.itemView.context).load(imgUrl).centerCrop().into(image)

        lockImg.visibility = View.GONE
        viewHolder.itemView.setOnClickListener {
            // Both vId and videoId are sent: vId carries the YouTube id from link, and videoId
            // carries the record's own id.
            val intent = Intent(it.context, YoutubePlayer2::class.java)
            intent.putExtra("title", data.title)
            intent.putExtra("vId", data.link)
            intent.putExtra("videoId", data.id)
            it.context.startActivity(intent)
        }

    }
    override fun getLayout(): Int {
        return R.layout.row_video2
    }
}
