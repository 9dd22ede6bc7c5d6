package com.elririo.srclass.model

/** One row of the previous-results list; id is the result's id. */
data class TestPrevResultData(
    val title: String,
    val testId: String,
    val id: String,
    val score: String,
    val timing: String
)
