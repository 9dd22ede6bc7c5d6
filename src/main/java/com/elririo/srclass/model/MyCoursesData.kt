package com.elririo.srclass.model

/** Courses with the ids (pcid) of those the user owns and whose validity has not ended. */
data class MyCoursesData(
    val courses: List<CourseData>,
    val pcid: List<String>
)
