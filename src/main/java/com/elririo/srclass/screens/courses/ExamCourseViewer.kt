/*
 * Lists the courses of one exam category for the signed-in user. It sends the stored mobile number
 * and the catId extra to CoursesViewModel.allCatCourses, and handleCourses turns the returned
 * MyCoursesData into a Groupie list. A course is shown as CoursesItem3 when its id is in pcid or
 * its discounted amount is 0, and as CoursesItem2 otherwise.
 */
package com.elririo.srclass.screens.courses

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elririo.srclass.R
import com.elririo.srclass.adapter.gpie.CoursesItem2
import com.elririo.srclass.adapter.gpie.CoursesItem3
import com.elririo.srclass.model.MyCoursesData
import com.elririo.srclass.provider.CsesViewModelProviderFactory
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.CoursesViewModel
import com.xwray.groupie.GroupieAdapter

/**
 * Courses of one exam category (extras "catId" and "catName", from ExamItem1). Owned and free
 * courses are listed as CoursesItem3, the rest as CoursesItem2, as MyCourses does.
 */
class ExamCourseViewer : AppCompatActivity() {
    lateinit var courseViewModel: CoursesViewModel
    lateinit var pb: ProgressBar
    lateinit var rec: RecyclerView
    lateinit var empty: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_course_viewer)
        pb = findViewById(R.id.exam_progress)
        rec = findViewById(R.id.exam_rec)
        empty = findViewById(R.id.exam_empty)
        findViewById<TextView>(R.id.exam_title).text = intent.getStringExtra("catName")
        findViewById<View>(R.id.exam_back).setOnClickListener { finish() }

        courseViewModel = ViewModelProvider(
            this, CsesViewModelProviderFactory(application, CSESRepository(this))
        )[CoursesViewModel::class.java]
        courseViewModel.myCoursesDatas.observe(this) { handleCourses(it) }

        // The user's stored mobile number goes with the category id into the query.
        val mob = UserSharedDataPreferenceHelper(this).getUserData("mob").toString()
        courseViewModel.allCatCourses(mob, intent.getStringExtra("catId").toString())
    }

    private fun handleCourses(response: Resource<MyCoursesData>) {
        when (response) {
            is Resource.Success -> {
                pb.visibility = View.GONE
                val data = response.data!!
                val adapter = GroupieAdapter()
                data.courses.forEach {
                    // For example, with pcid holding course A, an unowned course B priced 0 and an
                    // unowned paid course C, A and B become CoursesItem3 and C becomes
                    // CoursesItem2.
                    if (data.pcid.contains(it.id) || it.discountedAmount == 0) adapter.add(CoursesItem3(it))
                    else adapter.add(CoursesItem2(it))
                }
                // The empty text follows the course count from the response.
                empty.visibility = if (data.courses.isEmpty()) View.VISIBLE else View.GONE
                // The layout manager is set again on each success, replacing any earlier one.
                rec.layoutManager = LinearLayoutManager(this)
                rec.adapter = adapter
            }
            is Resource.Error -> {
                pb.visibility = View.GONE
                // An error only hides the progress bar and logs the message; the list stays as it
                // was.
                response.message?.let { Log.d("error", it) }
            }
            is Resource.Loading -> pb.visibility = View.VISIBLE
        }
    }
}
