/*
 * Loading screen that fetches the course list and goes straight on to CategoryList for the course
 * whose id arrived as the cid extra. onCreate observes myCoursesDatas and then calls myCourses. On
 * Success, handleMyCourses picks a course, and goToCourse starts the next screen and finishes this
 * one. An Error toasts its message and also finishes, so after Success or Error this screen always
 * closes.
 */
package com.elririo.srclass.screens.courses

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.elririo.srclass.R
import com.elririo.srclass.databinding.LoadingPageBinding
import com.elririo.srclass.model.CourseData
import com.elririo.srclass.model.MyCoursesData
import com.elririo.srclass.provider.CsesViewModelProviderFactory
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.screens.category.CategoryList
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.CoursesViewModel
import com.xwray.groupie.GroupieAdapter

class PostCViewer : AppCompatActivity() {
    var cid:String = ""
    lateinit var binding:LoadingPageBinding
    lateinit var pb:ProgressBar
    lateinit var courseViewModel: CoursesViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoadingPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getStringExtra returns null when the extra is absent, and toString turns that into the
        // text null. That text matches no id, so the first course is chosen.
        cid = intent.getStringExtra("cid").toString()
        pb = binding.progressBar4
        val rep  = CSESRepository(this)
        courseViewModel = ViewModelProvider(this, CsesViewModelProviderFactory(application, rep)).get(CoursesViewModel::class.java)
        courseViewModel.myCoursesDatas.observe(
            this
        ) { response ->
            handleMyCourses(response)
        }
        fetchCourses()
    }
    private fun showProgressBar() {
        pb.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        pb.visibility = View.GONE
    }


    private fun fetchCourses() {
        val mob = UserSharedDataPreferenceHelper(this@PostCViewer).getUserData("mob").toString()
        // No notes or test filter and a fixed category, whereas MyCourses takes these values from
        // its intent and the stored preferences.
        courseViewModel.myCourses(mob,false,false,"class9th")
    }

    /**
     * Copies the course's fields one by one into extras for CategoryList; pd becomes the isp
     * extra.
     */
    fun goToCourse(data: CourseData, pd: Boolean) {
            val intent = Intent(this, CategoryList::class.java)
            intent.putExtra("catName", data.title)
            intent.putExtra("imgid", data.imgid)
            intent.putExtra("cid", data.id)
            // catId is the id with a prefix: id 42 gives cid:42.
            intent.putExtra("catId", "cid:${data.id}")
            intent.putExtra("isp", pd)
            intent.putExtra("wannaBuy", false)
            intent.putExtra("amount", data.amount)
            intent.putExtra("discountedAmount", data.discountedAmount)
            intent.putExtra("subjects",data.subjects)
            intent.putExtra("validity", data.validity)
            intent.putExtra("isNotes", data.isNotes)
            intent.putExtra("isVideos", data.isVideos)
            intent.putExtra("isTests", data.isTests)
            intent.putExtra("isLive", data.isLive)
            startActivity(intent)
            // Finishing removes this loading screen from the back stack, so Back from CategoryList
            // does not return to it.
            finish()

    }



    private fun handleMyCourses(response: Resource<MyCoursesData>) {
        when(response){
            is Resource.Success ->{
                hideProgressBar()
                response.data!!.let { data->
                    val userList = ArrayList<CourseData>()
                    val adapter = GroupieAdapter()
                    val pcid = data.pcid
                    // Every course is kept, with no pcid or published filter, unlike in MyCourses.
                    data.courses.forEach {
                        userList.add(it)
                    }
                    // Falls back to the first course when no course matches cid
                    var ind = 0
                    for((i,c) in userList.withIndex()){
                        if(c.id==cid){
                            ind = i
                            break
                        }
                    }
                    // With no course at all the screen says so and closes. isp is true only when
                    // the chosen id is in pcid.
                    if (userList.isEmpty()) {
                        Toast.makeText(this, R.string.no_courses, Toast.LENGTH_SHORT).show()
                        finish()
                    } else {
                        goToCourse(userList[ind],pcid.contains(userList[ind].id))
                    }
                }
            }
            is Resource.Error -> {
                hideProgressBar()
                response.message?.let { message ->
                    Log.d("error", message)
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                }
                // When the message is null, neither the log nor the toast runs, but the screen
                // still closes.
                finish()

            }
            is Resource.Loading -> {
                showProgressBar()
            }
        }
    }

}
