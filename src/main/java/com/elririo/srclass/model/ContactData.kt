package com.elririo.srclass.model

/** A contact request, stored as it is. */
data class ContactData(
    val name: String,
    val mob: String,
    val email: String,
    val msg: String
)
