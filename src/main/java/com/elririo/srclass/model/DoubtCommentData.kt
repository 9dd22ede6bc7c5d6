package com.elririo.srclass.model

/** A reply under a doubt (did). isAdmin marks a teacher's reply. id is not stored. */
data class DoubtCommentData(
    val name: String,
    val uid: String,
    val did: String,
    val msg: String,
    val isAdmin: Boolean,
    @Transient val id: String = ""
) {
    companion object {
        fun fromMap(data: Map<String, Any>, id: String): DoubtCommentData {
            return DoubtCommentData(
                name = data["name"] as? String ?: "",
                uid = data["uid"] as? String ?: "",
                did = data["did"] as? String ?: "",
                msg = data["msg"] as? String ?: "",
                isAdmin = data["isAdmin"] as? Boolean ?: false,
                id = id
            )
        }
    }
}
