package com.elririo.srclass.model

/** A record that a user opened a course. */
data class ViewCourseData(
    val cid: String,
    val uid: String,
    val mob: String
)
