package com.elririo.srclass.model

/** A how-to-use video; link is a bare YouTube video id. */
data class HTUVideoData(
    val id: String,
    val title: String,
    val link: String
) {
    companion object {
        fun fromMap(data: Map<String, Any>, id: String): HTUVideoData {
            return HTUVideoData(
                id = id,
                title = data["title"] as? String ?: "",
                link = data["link"] as? String ?: ""
            )
        }
    }
}
