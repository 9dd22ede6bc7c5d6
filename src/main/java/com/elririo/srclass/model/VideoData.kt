package com.elririo.srclass.model

/**
 * A video of a category (catId) of a course (cid). link is a bare YouTube id or a direct https
 * URL; banner an optional thumbnail URL. Live videos run from startingDate to endingDate (epoch
 * milliseconds). createdAt is the document's $createdAt.
 */
data class VideoData(
    val id: String,
    val title: String,
    val link: String,
    val banner: String,
    val cid: String,
    val catId: String,
    val isDemo: Boolean,
    val isLive: Boolean,
    val startingDate: Long,
    val endingDate: Long,
    val createdAt: String
) {
    companion object {
        fun fromMap(data: Map<String, Any>, id: String, createdAt: String): VideoData {
            return VideoData(
                id = id,
                title = data["title"] as? String ?: "",
                link = data["link"] as? String ?: "",
                banner = data["banner"] as? String ?: "",
                cid = data["cid"] as? String ?: "",
                catId = data["catId"] as? String ?: "",
                isDemo = data["isDemo"] as? Boolean ?: false,
                isLive = data["isLive"] as? Boolean ?: false,
                startingDate = (data["startingDate"] as? Number)?.toLong() ?: 0L,
                endingDate = (data["endingDate"] as? Number)?.toLong() ?: 0L,
                createdAt = createdAt
            )
        }
    }
}
