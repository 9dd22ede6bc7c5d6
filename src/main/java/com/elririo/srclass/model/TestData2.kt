package com.elririo.srclass.model

/**
 * A test with its questions, for taking it. duration is in minutes; marks is given for a right
 * answer and negMarks taken for a wrong one. qids is the stored "questions" list ("ext:" ids kept).
 */
data class TestData2(
    val id: String,
    val title: String,
    val duration: Int,
    val marks: Double,
    val negMarks: Double,
    val solutionPdf: String,
    val qids: List<String>,
    val questions: List<QuestionData>
) {
    companion object {
        fun fromMap(data: Map<String, Any>, id: String, questions: List<QuestionData>): TestData2 {
            return TestData2(
                id = id,
                title = data["title"] as? String ?: "",
                duration = (data["duration"] as? Number)?.toInt() ?: 0,
                marks = (data["marks"] as? Number)?.toDouble() ?: 1.0,
                negMarks = (data["negMarks"] as? Number)?.toDouble() ?: 0.0,
                solutionPdf = data["solutionPdf"] as? String ?: "",
                qids = (data["questions"] as? List<*>)?.map { it.toString() } ?: listOf(),
                questions = questions
            )
        }
    }
}
