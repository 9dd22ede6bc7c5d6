package com.elririo.srclass.model

/**
 * A doubt asked by a user. img is an optional file id in the bucket. id and createdAt come from the
 * document and are not stored as fields.
 */
data class DoubtData(
    val name: String,
    val uid: String,
    val doubt: String,
    val img: String,
    val isSolved: Boolean,
    @Transient val id: String,
    @Transient val createdAt: String = ""
) {
    companion object {
        fun fromMap(data: Map<String, Any>, id: String, createdAt: String): DoubtData {
            return DoubtData(
                name = data["name"] as? String ?: "",
                uid = data["uid"] as? String ?: "",
                doubt = data["doubt"] as? String ?: "",
                img = data["img"] as? String ?: "",
                isSolved = data["isSolved"] as? Boolean ?: false,
                id = id,
                createdAt = createdAt
            )
        }
    }
}
