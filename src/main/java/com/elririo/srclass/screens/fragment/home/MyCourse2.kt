/*
 * Lists the courses the user has purchased, with a placeholder view when there are none.
 * onCreateView finds the views, builds a CoursesViewModel through the factory with the host
 * HomeActivity's application, subscribes handleMyCourses to myCoursesDatas for the view's
 * lifecycle, then asks for courses with the stored mobile value. handleMyCourses maps Loading,
 * Success and Error onto the progress bar, the placeholder and a freshly built list.
 */
package com.elririo.srclass.screens.fragment.home

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elririo.srclass.R
import com.elririo.srclass.adapter.gpie.PurchasedCoursesItem2
import com.elririo.srclass.model.CourseData
import com.elririo.srclass.model.MyCoursesData
import com.elririo.srclass.provider.CsesViewModelProviderFactory
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.CoursesViewModel
import com.xwray.groupie.GroupieAdapter

class MyCourse2 : Fragment() {

    lateinit var courseViewModel:CoursesViewModel
    lateinit var smRec:RecyclerView
    lateinit var pb:ProgressBar
    lateinit var noCourseView:LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view=inflater.inflate(R.layout.fragment_my_course2, container, false)
        smRec=view.findViewById(R.id.smRec)
        pb=view.findViewById(R.id.progressBar2)
        noCourseView=view.findViewById(R.id.nocourseview)

        val repository = CSESRepository(view.context)
        courseViewModel = ViewModelProvider(this,CsesViewModelProviderFactory((this.activity as HomeActivity).application,repository))[CoursesViewModel::class.java]

        // Tied to viewLifecycleOwner, so only the current view receives updates and the observer
        // ends with it.
        courseViewModel.myCoursesDatas.observe(viewLifecycleOwner) { response ->
            handleMyCourses(response)
        }
        fetchCourses(view)
        return view
    }

    private fun fetchCourses(view: View){
        val helper = UserSharedDataPreferenceHelper(view.context)
        val mob = helper.getUserData("mob").toString()
        // The two false flags and the class label are passed as they stand; handleMyCourses shows
        // whatever the view model then posts.
        courseViewModel.myCourses(mob, false, false, "class9th")
    }

    private fun showProgressBar(){
        pb.visibility= View.VISIBLE
    }

    private fun hideProgressBar(){
        pb.visibility= View.GONE
    }

    private fun handleMyCourses(response: Resource<MyCoursesData>){
        when(response){
            is Resource.Success->{
                hideProgressBar()
                val list=ArrayList<CourseData>()
                // A new adapter per Success replaces the previous rows wholesale rather than
                // merging with them.
                val adapter = GroupieAdapter()
                val pcid=response.data!!.pcid
                // The placeholder follows only the size of pcid, not how many courses match it: a
                // pcid holding an id absent from courses hides the placeholder while no rows are
                // shown.
                if(pcid.size == 0){
                    noCourseView.visibility= View.VISIBLE
                }else{
                    noCourseView.visibility= View.GONE
                }
                response.data!!.courses.forEach {
                    list.add(it)
                    // Only courses whose id is in pcid get a row; all others are skipped.
                    if(pcid.contains(it.id)){
                        // The row opens the course as purchased (pd true); the callback adds nothing.
                        adapter.add(PurchasedCoursesItem2(it, true){ })
                    }
                }
                // The layout manager is set again on each Success together with the new adapter.
                smRec.layoutManager= LinearLayoutManager(context)
                smRec.adapter = adapter

            }
            is Resource.Error->{
                // Errors leave the last list and placeholder unchanged and only log the message.
                hideProgressBar()
                response.message?.let { message->
                    Log.d("error", message)
                }
            }
            is Resource.Loading->{
                showProgressBar()
            }
        }
    }

}
