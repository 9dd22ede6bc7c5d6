package com.elririo.srclass.model

/** A home slide: img is the image URL, link is opened on tap (may be ""), cat is the class it is for. */
data class ISliderData(
    val id: String,
    val title: String,
    val img: String,
    val link: String,
    val cat: String
) {
    companion object {
        fun fromMap(data: Map<String, Any>, id: String): ISliderData {
            return ISliderData(
                id = id,
                title = data["title"] as? String ?: "",
                img = data["img"] as? String ?: "",
                link = data["link"] as? String ?: "",
                cat = data["cat"] as? String ?: ""
            )
        }
    }
}
