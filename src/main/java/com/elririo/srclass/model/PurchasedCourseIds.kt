package com.elririo.srclass.model

/** The "pcid" field of a user's purchase record: course ids, each optionally "cid::yyyy-MM-dd". */
data class PurchasedCourseIds(
    val pcid: ArrayList<String>
)
