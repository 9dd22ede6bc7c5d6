package com.elririo.srclass.adapter.gpie

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.elririo.srclass.R
import com.elririo.srclass.YoutubePlayerScreen
import com.elririo.srclass.model.VideoData
import com.elririo.srclass.screens.player.DOPlayer1
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

/**
 * Home tile for a free video. A tap plays it: a direct https link in DOPlayer1, a YouTube id in
 * YoutubePlayerScreen.
 */
class HomeDemoVidItem(val data: VideoData) : Item<GroupieViewHolder>() {
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.demo_vid_title).text = data.title
        // The banner is the thumbnail when set, else YouTube's thumbnail of the link.
        val imgUrl = if (data.banner.length > 5) data.banner else "https://img.youtube.com/vi/${data.link}/hqdefault.jpg"
        Glide.with(viewHolder.itemView.context).load(imgUrl).centerCrop()
            .into(viewHolder.itemView.findViewById<ImageView>(R.id.demo_vid_img))

        viewHolder.itemView.setOnClickListener {
            val player = if (data.link.startsWith("https://")) DOPlayer1::class.java else YoutubePlayerScreen::class.java
            val intent = Intent(it.context, player)
            intent.putExtra("title", data.title)
            intent.putExtra("vId", data.link)
            intent.putExtra("videoId", data.id)
            intent.putExtra("isLive", data.isLive)
            intent.putExtra("sDate", data.startingDate)
            intent.putExtra("eDate", data.endingDate)
            it.context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.row_home_demo_vid
    }
}
