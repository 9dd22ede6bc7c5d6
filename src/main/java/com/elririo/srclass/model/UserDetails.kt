package com.elririo.srclass.model

/** A user's profile document (its id is the uid); img is a file id in the bucket. */
data class UserDetails(
    val email: String,
    val uid: String,
    val img: String,
    val name: String,
    val mob: String
) {
    companion object {
        fun fromMap(data: Map<String, Any>): UserDetails {
            return UserDetails(
                email = data["email"] as? String ?: "",
                uid = data["uid"] as? String ?: "",
                img = data["img"] as? String ?: "",
                name = data["name"] as? String ?: "",
                mob = data["mob"] as? String ?: ""
            )
        }
    }
}
