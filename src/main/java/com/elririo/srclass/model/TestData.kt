/*
 * Holds a mock test's listing details. fromMap builds it from a document map, using "", 0 or false
 * for any field that is missing or mistyped.
 */
package com.elririo.srclass.model

/** A mock test of a category (catId); duration is in minutes. */
data class TestData(
    val id: String,
    val title: String,
    val syllabus: String,
    val duration: Int,
    val totalQuestions: Int,
    val catId: String,
    val isDemo: Boolean,
    val solutionPdf: String
) {
    companion object {
        fun fromMap(data: Map<String, Any>, id: String): TestData {
            // duration and totalQuestions accept any Number and truncate it, so 30.5 becomes 30. A
            // missing duration becomes 0.
            return TestData(
                id = id,
                title = data["title"] as? String ?: "",
                syllabus = data["syllabus"] as? String ?: "",
                duration = (data["duration"] as? Number)?.toInt() ?: 0,
                totalQuestions = (data["totalQuestions"] as? Number)?.toInt() ?: 0,
                catId = data["catId"] as? String ?: "",
                isDemo = data["isDemo"] as? Boolean ?: false,
                solutionPdf = data["solutionPdf"] as? String ?: ""
            )
        }
    }
}
