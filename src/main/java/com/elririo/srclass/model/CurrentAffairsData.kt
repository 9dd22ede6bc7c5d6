/*
 * Holds one current-affairs item. fromMap reads title, banner and content from the map, defaulting
 * to "", and takes the date from the createdAt passed in.
 */
package com.elririo.srclass.model

/** One current-affairs item; date is the document's $createdAt (ISO-8601), content is HTML. */
data class CurrentAffairsData(
    val id: String,
    val title: String,
    val banner: String,
    val content: String,
    val date: String
) {
    companion object {
        fun fromMap(data: Map<String, Any>, id: String, createdAt: String): CurrentAffairsData {
            return CurrentAffairsData(
                id = id,
                title = data["title"] as? String ?: "",
                banner = data["banner"] as? String ?: "",
                content = data["content"] as? String ?: "",
                date = createdAt
            )
        }
    }
}
