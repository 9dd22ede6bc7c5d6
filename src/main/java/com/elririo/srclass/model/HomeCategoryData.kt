package com.elririo.srclass.model

/**
 * The order of each home tile (0 hides it), in the order of ApiConstants3.HOME_CAT_TITLE.
 */
data class HomeCategoryData(
    val myCourse: Int,
    val allCourse: Int,
    val freeContent: Int,
    val testSeries: Int,
    val notes: Int,
    val shareApp: Int,
    val instagram: Int,
    val youtube: Int,
    val facebook: Int,
    val telegram: Int,
    val freeVideos: Int,
    val freeNotes: Int,
    val freeTest: Int,
    val currentAffairs: Int,
    val dailyQuiz: Int,
    val whatshApp: Int,
    val ebooks: Int
)
