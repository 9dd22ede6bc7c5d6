package com.elririo.srclass.model

/**
 * A submitted test. qids are the test's question ids ("ext:" kept) and options the chosen option
 * for each, 1-based as text, "" when unanswered. timing is the seconds taken. id is the document id
 * and is not stored.
 */
data class TestResultData(
    val uid: String,
    val name: String,
    val testId: String,
    val score: Double,
    val totalMarks: Double,
    val timing: Long,
    val qids: List<String>,
    val options: List<String>,
    @Transient val id: String = ""
) {
    companion object {
        fun fromMap(data: Map<String, Any>, id: String): TestResultData {
            return TestResultData(
                uid = data["uid"] as? String ?: "",
                name = data["name"] as? String ?: "",
                testId = data["testId"] as? String ?: "",
                score = (data["score"] as? Number)?.toDouble() ?: 0.0,
                totalMarks = (data["totalMarks"] as? Number)?.toDouble() ?: 0.0,
                timing = (data["timing"] as? Number)?.toLong() ?: 0L,
                qids = (data["qids"] as? List<*>)?.map { it.toString() } ?: listOf(),
                options = (data["options"] as? List<*>)?.map { it?.toString() ?: "" } ?: listOf(),
                id = id
            )
        }
    }
}
