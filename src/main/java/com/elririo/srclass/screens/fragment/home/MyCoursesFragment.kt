/*
 * Shows the user's purchased courses as a list, with a progress bar while loading and a
 * placeholder when nothing was purchased. onCreateView binds the views, gets a CoursesViewModel
 * from a factory built on the host activity's application and a CSESRepository, and observes
 * myCoursesDatas before fetchCourses starts the request. Every Resource state posted to that
 * LiveData goes to handleMyCourses: Loading shows the progress bar, Error hides it and logs, and
 * Success hides it and fills the RecyclerView with a new adapter.
 */
package com.elririo.srclass.screens.fragment.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elririo.srclass.R
import com.elririo.srclass.adapter.gpie.CoursesItem3
import com.elririo.srclass.model.CourseData
import com.elririo.srclass.model.MyCoursesData
import com.elririo.srclass.provider.CsesViewModelProviderFactory
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.CoursesViewModel
import com.xwray.groupie.GroupieAdapter

class MyCoursesFragment : Fragment() {

    lateinit var smRec:RecyclerView
    lateinit var  pb:ProgressBar
    lateinit var noCourseView:LinearLayout

    lateinit var courseViewModel : CoursesViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_my_courses, container, false)
         smRec = view.findViewById<RecyclerView>(R.id.smRec)
         pb = view.findViewById(R.id.progressBar2)
         noCourseView = view.findViewById((R.id.nocourseview))
        val csesRepository =   CSESRepository(view.context)

        // The cast requires the fragment to be hosted by HomeActivity; any other host makes it
        // throw ClassCastException.
        val viewModelProviderFactory = CsesViewModelProviderFactory(
            (activity as HomeActivity).application,
            csesRepository
        )

         // Scoping the provider to this fragment gives the fragment its own CoursesViewModel
         // instance, kept across configuration changes.
         courseViewModel = ViewModelProvider(
            this,
            viewModelProviderFactory
        ).get(CoursesViewModel::class.java)

        // Observing with viewLifecycleOwner stops delivery once the fragment's view is destroyed,
        // so handleMyCourses never touches views that are gone.
        courseViewModel.myCoursesDatas.observe(viewLifecycleOwner, Observer { response ->
                handleMyCourses(response)
        })

        // The request runs each time the view is created, after the observer is in place.
        fetchCourses(view)
        return view
    }

    private fun fetchCourses(view:View) {
        // The stored mobile number identifies the user whose courses are requested
        val mob =
            UserSharedDataPreferenceHelper(view.context).getUserData(
                "mob"
            )
                .toString()
        courseViewModel.myCourses(mob , false , false , "class9th")
    }


    private fun showProgressBar() {
        pb.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        pb.visibility = View.GONE

    }
    private fun handleMyCourses(response: Resource<MyCoursesData>) {


        when(response){
            is Resource.Success->{

                hideProgressBar()

                val list = ArrayList<CourseData?>()

                val adapter = GroupieAdapter()
                // A Success is expected to carry data; the not-null assertion throws if it does
                // not.
                val pcids = response.data!!.pcid
                // The placeholder depends only on the purchased-id count, not on how many items
                // end up in the adapter.
                if(pcids.size == 0)
                    noCourseView.visibility = View.VISIBLE

                // Only courses whose id is among the purchased ids are shown
                for (mData in response.data!!.courses) {
                            list.add(mData)
                            // Courses keep their response order. For example, with pcids [4, 7]
                            // and courses with ids 4, 5 and 7, items for 4 and 7 are added.
                            if(pcids.contains(mData.id))
                                adapter.add(
                                    CoursesItem3(
                                        mData
                                    )
                                )
                        }
                    // Every Success installs a new layout manager and adapter, replacing whatever
                    // list was shown before.
                    smRec.layoutManager = LinearLayoutManager(context)
                    smRec.adapter = adapter
                }


            is Resource.Error -> {
                hideProgressBar()
                // On error only the message is logged, so the previously shown list and
                // placeholder stay as they were.
                response.message?.let { message ->
                    Log.d("error" , message.toString())
                }
            }
            is Resource.Loading -> {
                showProgressBar()
            }
        }
    }

}
