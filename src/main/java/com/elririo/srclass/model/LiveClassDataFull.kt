package com.elririo.srclass.model

/** Live videos of published courses and the user's purchased course ids. */
data class LiveClassDataFull(
    val videos: List<VideoData>,
    val purchasedCourseIds: List<String>
)
