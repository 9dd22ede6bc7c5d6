package com.elririo.srclass.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.elririo.srclass.R
import com.elririo.srclass.adapter.gpie.storageFileUrl
import com.elririo.srclass.model.ISliderData
import com.smarteist.autoimageslider.SliderViewAdapter

/**
 * Slides for a SliderView: each shows its image (a URL or a file id in the bucket); a tap opens
 * the slide's link when it has one.
 */
class SlideAdapterDynamic(val list: List<ISliderData>) :
    SliderViewAdapter<SlideAdapterDynamic.SliderViewHolder>() {

    override fun getCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup): SliderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_slide, parent, false)
        return SliderViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: SliderViewHolder, position: Int) {
        val data = list[position]
        Glide.with(viewHolder.itemView.context).load(storageFileUrl(data.img)).centerCrop()
            .into(viewHolder.image)
        viewHolder.itemView.setOnClickListener {
            // Links of three characters or fewer count as none, as in Home.openUri.
            if (data.link.length > 3) {
                it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.link)))
            }
        }
    }

    class SliderViewHolder(itemView: View) : SliderViewAdapter.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.slide_img)
    }
}
