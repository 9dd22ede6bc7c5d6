package com.elririo.srclass.model

/** A test with its questions and one saved result of it. */
data class TestResultFull(
    val testDetails: TestData2,
    val testResultDetails: TestResultData
)
