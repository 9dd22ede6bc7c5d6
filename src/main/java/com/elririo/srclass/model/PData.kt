package com.elririo.srclass.model

/**
 * A payment record. vDate is the last valid day ("yyyy-MM-dd"), or "" when the course never
 * expires.
 */
data class PData(
    val uid: String,
    val name: String,
    val mob: String,
    val cid: String,
    val amount: Int,
    val coupon: String,
    val pid: String,
    val vDate: String
)
