package com.elririo.srclass.model

/**
 * A test question. ques, options and explanation are HTML; correct_answer is the 1-based number of
 * the right option as text. ext marks questions served by the questions API.
 */
data class QuestionData(
    val id: String,
    val ques: String,
    val options: List<String>,
    val correct_answer: String,
    val explanation: String,
    val ext: Boolean
) {
    companion object {
        fun fromMap(data: Map<String, Any>, id: String, ext: Boolean = false): QuestionData {
            val ans = data["correct_answer"]
            return QuestionData(
                id = id,
                ques = data["ques"] as? String ?: "",
                options = (data["options"] as? List<*>)?.map { it.toString() } ?: listOf(),
                correct_answer = if (ans is Number) ans.toInt().toString() else ans?.toString() ?: "",
                explanation = data["explanation"] as? String ?: "",
                ext = ext
            )
        }
    }
}
