/*
 * Holds one course read from a stored document. fromMap turns a loosely typed field map into it,
 * using "", 0 or false for a field that is missing or of another type, so a bad field never
 * throws. The subject and description lists come from the caller and are kept as passed.
 */
package com.elririo.srclass.model

/**
 * A course. amount and discountedAmount are whole rupees (0 means free); validity is a number of
 * days as text ("" for no end); imgid is a file id in the bucket.
 */
data class CourseData(
    val id: String,
    val title: String,
    val desc: String,
    val imgid: String,
    val cat: String,
    val amount: Int,
    val discountedAmount: Int,
    val validity: String,
    val priority: Int,
    val isPublished: Boolean,
    val isNotes: Boolean,
    val isVideos: Boolean,
    val isTests: Boolean,
    val isLive: Boolean,
    val subjects: ArrayList<String>,
    val descArr: ArrayList<String>?
) {
    companion object {
        /**
         * Numeric fields go through Number.toInt, so a stored Long or Double works too. For
         * example, an amount of 499.0 becomes 499, and 499.9 is cut to 499.
         */
        fun fromMap(
            hashMap: Map<String, Any>,
            id: String,
            subjects: ArrayList<String>,
            descArr: ArrayList<String>?
        ): CourseData {
            // validity keeps text as it is but writes a number as a whole number, so 30 and 30.0
            // both give "30". A missing key gives "".
            return CourseData(
                id = id,
                title = hashMap["title"] as? String ?: "",
                desc = hashMap["desc"] as? String ?: "",
                imgid = hashMap["imgid"] as? String ?: "",
                cat = hashMap["cat"] as? String ?: "",
                amount = (hashMap["amount"] as? Number)?.toInt() ?: 0,
                discountedAmount = (hashMap["discountedAmount"] as? Number)?.toInt() ?: 0,
                validity = hashMap["validity"]?.let { if (it is Number) it.toInt().toString() else it.toString() } ?: "",
                priority = (hashMap["priority"] as? Number)?.toInt() ?: 0,
                isPublished = hashMap["isPublished"] as? Boolean ?: false,
                isNotes = hashMap["isNotes"] as? Boolean ?: false,
                isVideos = hashMap["isVideos"] as? Boolean ?: false,
                isTests = hashMap["isTests"] as? Boolean ?: false,
                isLive = hashMap["isLive"] as? Boolean ?: false,
                subjects = subjects,
                descArr = descArr
            )
        }
    }
}
