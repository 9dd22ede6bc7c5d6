/*
 * Shows a course list for the user: the intent's flags set the title and, with the stored phone
 * number and category, are passed to CoursesViewModel.myCourses. The activity observes both
 * coursesDatas and myCoursesDatas and rebuilds the RecyclerView from whichever one emits. Each
 * handler shows the progress bar on Loading and hides it on Success or Error. handleCourses lists
 * every course it receives, while handleMyCourses filters by ownership and by the all-courses
 * flag.
 */
package com.elririo.srclass.screens.courses

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elririo.srclass.adapter.gpie.CoursesItem2
import com.elririo.srclass.adapter.gpie.CoursesItem3
import com.elririo.srclass.databinding.ActivityMyCoursesBinding
import com.elririo.srclass.model.CourseData
import com.elririo.srclass.model.MyCoursesData
import com.elririo.srclass.provider.CsesViewModelProviderFactory
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.CoursesViewModel
import com.xwray.groupie.GroupieAdapter

class MyCourses : AppCompatActivity() {

    /**
     * Read from the intent in onCreate; when true, handleMyCourses also lists published courses
     * the user has not bought.
     */
    var isALl = false
    /**
     * isTestWise and isNotesWise are passed on to myCourses and choose the title; neither one
     * filters the list inside this activity.
     */
    var isTestWise = false
    var isNotesWise = false

    private lateinit var binding: ActivityMyCoursesBinding

    lateinit var courseViewModel: CoursesViewModel

    lateinit var pb: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyCoursesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isALl = intent.getBooleanExtra("isAll", false)
        isTestWise = intent.getBooleanExtra("isTestWise", false)
        isNotesWise = intent.getBooleanExtra("isNotesWise", false)
        pb = binding.progressBar2
        // The checks run in order and each overwrites the title, so the last true flag wins: isAll
        // and isNotesWise both true gives Notes Courses. With no flag set, the title stays as the
        // layout defines it.
        if(isALl){
            binding.titleTextView.setText("  All Courses")
        }
        if(isTestWise){
            binding.titleTextView.setText("  Test Courses")
        }
        if(isNotesWise){
            binding.titleTextView.setText("  Notes Courses")
        }

        val ctx = this@MyCourses

        val rep  = CSESRepository(ctx)


        // The factory supplies the repository to the view model, which ViewModelProvider keeps
        // across configuration changes of this activity.
        courseViewModel = ViewModelProvider(this, CsesViewModelProviderFactory(application, rep)).get(CoursesViewModel::class.java)

        courseViewModel.coursesDatas.observe(
            this
        ) { response ->
            handleCourses(response)
        }

        courseViewModel.myCoursesDatas.observe(
            this
        ) { response ->
            handleMyCourses(response)
        }

        binding.backButton.setOnClickListener {
            finish()
        }
        // The value stored under choosedCat is passed on as the cat argument of myCourses.
        val cat = UserSharedDataPreferenceHelper(ctx).getUserData("choosedCat").toString()
        fetchCourses(cat)

    }

    private fun fetchCourses(cat:String) {
        val mob = UserSharedDataPreferenceHelper(this@MyCourses).getUserData("mob").toString()
        courseViewModel.myCourses(mob,isNotesWise,isTestWise,cat)

    }

    private fun showProgressBar() {
        pb.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        pb.visibility = View.GONE
    }


    private fun handleCourses(response: Resource<List<CourseData>>) {
        when(response){
            is Resource.Success ->{
                hideProgressBar()
                // A new adapter and layout manager replace the old ones on every Success, so a
                // repeated emission redraws the list instead of adding to it.
                response.data!!.let { coursesData->

                    val userList = ArrayList<CourseData>()

                    val adapter = GroupieAdapter()

                    // Each course is inserted at the top, so the list shows in reverse order
                    coursesData.forEach {
                            userList.add(it)
                            adapter.add(0, CoursesItem2(it))
                    }
                    // An empty result shows the no-course view, and the RecyclerView still gets
                    // the empty adapter.
                    if(userList.size==0){
                        binding.nocourseview.visibility = View.VISIBLE
                    }
                    binding.smRec.also {
                        it.layoutManager = LinearLayoutManager(this)
                        it.adapter = adapter
                    }

                }
            }
            is Resource.Error -> {
                hideProgressBar()
                // A null message skips the log, and the list on screen is left as it was.
                response.message?.let { message ->
                    Log.d("error", message)
                }

            }
            is Resource.Loading -> {
                showProgressBar()
            }
        }
    }


   private fun handleMyCourses(response: Resource<MyCoursesData>) {
        when(response){
            is Resource.Success ->{
                hideProgressBar()
                response.data!!.let { data->

                    val userList = ArrayList<CourseData>()
                    val adapter = GroupieAdapter()

                    val pcid = data.pcid
                    data.courses.forEach {
                        Log.d("krux20", it.isPublished.toString())
                        // A course whose id is in pcid is always listed, as CoursesItem3. Other
                        // courses appear only on the all-courses screen and only when published:
                        // discountedAmount 0 gives CoursesItem3, and any other amount gives
                        // CoursesItem2. For example, with isAll false and pcid holding only a, the
                        // courses a and b list only a.
                        if(pcid.contains(it.id)){
                            userList.add(it)
                            // Items are appended in server order here, unlike handleCourses, which
                            // inserts each one at the top.
                            adapter.add(CoursesItem3(it))
                        }else{
                            if(isALl && it.isPublished){
                                if(it.discountedAmount==0){
                                    userList.add(it)
                                    adapter.add(CoursesItem3(it))
                                }else{
                                    userList.add(it)
                                    adapter.add(CoursesItem2(it))
                                }

                            }
                        }
                    }

                    if(userList.size==0){
                        binding.nocourseview.visibility = View.VISIBLE
                    }

                    binding.smRec.also {
                        it.layoutManager = LinearLayoutManager(this)
                        it.adapter = adapter
                    }


                }
            }
            is Resource.Error -> {
                hideProgressBar()
                response.message?.let { message ->
                    Log.d("error", message)
                }

            }
            is Resource.Loading -> {
                showProgressBar()
            }
        }
    }





}
