/*
 * Holds one PDF note. fromMap reads its fields from a document map and falls back to "" or false
 * when a field is missing or has another type.
 */
package com.elririo.srclass.model

/** A PDF note of a category (catId); link is its URL. */
data class PdfData(
    val id: String,
    val title: String,
    val link: String,
    val catId: String,
    val isDemo: Boolean,
    val downloadType: String
) {
    companion object {
        fun fromMap(data: Map<String, Any>, id: String): PdfData {
            // downloadType uses toString rather than a String cast, so a stored number or flag
            // still arrives as text.
            return PdfData(
                id = id,
                title = data["title"] as? String ?: "",
                link = data["link"] as? String ?: "",
                catId = data["catId"] as? String ?: "",
                isDemo = data["isDemo"] as? Boolean ?: false,
                downloadType = data["downloadType"]?.toString() ?: ""
            )
        }
    }
}
