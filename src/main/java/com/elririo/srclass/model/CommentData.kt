package com.elririo.srclass.model

/** A comment under a video (vid). id is not stored with the document. */
data class CommentData(
    val name: String,
    val uid: String,
    val vid: String,
    val msg: String,
    @Transient val id: String = ""
) {
    companion object {
        fun fromMap(data: Map<String, Any>, id: String): CommentData {
            return CommentData(
                name = data["name"] as? String ?: "",
                uid = data["uid"] as? String ?: "",
                vid = data["vid"] as? String ?: "",
                msg = data["msg"] as? String ?: "",
                id = id
            )
        }
    }
}
