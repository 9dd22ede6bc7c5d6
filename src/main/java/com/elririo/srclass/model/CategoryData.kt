package com.elririo.srclass.model

/** A category of a course's content; parent is "cid:<course id>" or the id of the parent category. */
data class CategoryData(
    val id: String,
    val title: String,
    val parent: String,
    val banner: String
) {
    companion object {
        fun fromMap(data: Map<String, Any>, id: String): CategoryData {
            return CategoryData(
                id = id,
                title = data["title"] as? String ?: "",
                parent = data["parent"] as? String ?: "",
                banner = data["banner"] as? String ?: ""
            )
        }
    }
}
