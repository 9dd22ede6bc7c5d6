package com.elririo.srclass.model

/** The user's test results with the tests they belong to (demo tests when there are none). */
data class TestPrevResults(
    val tests: List<TestData>,
    val testResults: List<TestResultData>
)
