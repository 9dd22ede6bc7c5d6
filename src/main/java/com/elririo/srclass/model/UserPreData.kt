package com.elririo.srclass.model

/** The signed-in user's fields as kept in shared preferences; a missing field is "". */
data class UserPreData(
    val name: String,
    val mob: String,
    val uid: String,
    val img: String,
    val email: String
)
