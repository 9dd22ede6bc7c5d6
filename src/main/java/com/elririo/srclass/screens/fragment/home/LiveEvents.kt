/*
 * Shows a home tab with an auto-cycling image slider above a list of live class videos.
 * onCreateView builds the slider and material view models, subscribes handleVideos to the
 * live-video LiveData for the view's lifecycle, wires the RecyclerView, then calls fetchSliders
 * and fetchLiveVideos. handleVideos turns each Resource state into progress-bar changes or rows,
 * using checkTimeValidity to pull ongoing videos to the top. The GroupieAdapter is a field, so its
 * rows outlive a recreated view and decide whether a new fetch is made.
 */
package com.elririo.srclass.screens.fragment.home

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import com.elririo.srclass.R
import com.elririo.srclass.adapter.SlideAdapterDynamic
import com.elririo.srclass.adapter.gpie.VideoItem2
import com.elririo.srclass.model.ISliderData
import com.elririo.srclass.model.LiveClassDataFull
import com.elririo.srclass.model.VideoData
import com.elririo.srclass.provider.CsesViewModelProviderFactory
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.provider.SliderViewModelProviderFactory
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.repository.SliderRepository
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.MaterialViewModel
import com.elririo.srclass.viewmodel.SliderViewModel
import com.xwray.groupie.GroupieAdapter
import java.util.Date

class LiveEvents : Fragment() {
    lateinit var materialViewModel: MaterialViewModel
    lateinit var sliderViewModel: SliderViewModel
    lateinit var sliderView:SliderView
    /**
     * Created once per fragment instance rather than per view, so rows kept here survive a second
     * onCreateView call and stop fetchLiveVideos from requesting again.
     */
    val adapter=GroupieAdapter()
    lateinit var pb:ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        val view=inflater.inflate(R.layout.fragment_live_events, container, false)

        val repository = SliderRepository(view.context)
        // The host activity must be a HomeActivity; the cast throws otherwise, and the same holds
        // for the factories built below.
        sliderViewModel = ViewModelProvider(this,SliderViewModelProviderFactory((activity as HomeActivity).application,repository))[SliderViewModel::class.java]

        val repository2 = CSESRepository(view.context)
        CsesViewModelProviderFactory((activity as HomeActivity).application,repository2)

        val smRepository = SMRepository(view.context)
        materialViewModel = ViewModelProvider(this,SMViewModelProviderFactory((activity as HomeActivity).application,smRepository))[MaterialViewModel::class.java]
        // Bound to viewLifecycleOwner so the observer ends with the view; a recreated view gets
        // the LiveData's latest value replayed to handleVideos.
        materialViewModel.liveVideosDatas.observe(viewLifecycleOwner) { response ->
            handleVideos(response)
        }

        sliderView = view.findViewById(R.id.imageSlider)
        pb=view.findViewById(R.id.progressBar7)
        val rec=view.findViewById<RecyclerView>(R.id.recV)
        rec.adapter=adapter
        view.findViewById<RecyclerView>(R.id.recV).layoutManager=LinearLayoutManager(view.context)
        fetchSliders()
        fetchLiveVideos(view)
        return view
    }

    private fun fetchLiveVideos(view:View){
        // Skips the request when rows are already present, such as after returning to this
        // fragment with its adapter still filled.
        if(adapter.itemCount == 0) {
            val helper = UserSharedDataPreferenceHelper(view.context)
            val mob = helper.getUserData("mob").toString()
            materialViewModel.allLiveVideos(mob)
        }
    }

    private fun handleVideos(response: Resource<LiveClassDataFull>){
        if(response is Resource.Success){
            hideProgressBar()
            val list=ArrayList<VideoData>()
            // Clearing first makes each Success replace the whole list instead of adding to rows
            // from an earlier response.
            adapter.clear()
            // A Success must carry non-null videos and purchasedCourseIds, since both are forced
            // with !!.
            response.data?.videos!!.forEach {
                list.add(it)
                val checker=checkTimeValidity(it.startingDate, it.endingDate)
                // Ongoing videos are inserted at index 0, so they sit above the rest and, among
                // themselves, end up in reverse response order; not-started and completed ones are
                // appended in response order. Example: ongoing A then ongoing B yield B, A at the
                // top.
                if(checker== 1){
                    // A row counts as unlocked when its cid is among the purchased course ids or
                    // the video is a demo.
                    adapter.add(0, VideoItem2(it, response.data?.purchasedCourseIds!!.contains(it.cid)||it.isDemo))
                }else{
                    adapter.add(VideoItem2(it, response.data?.purchasedCourseIds!!.contains(it.cid)||it.isDemo))
                }

            }

        }else if(response is Resource.Error){
            // Failures only hide the spinner and log; rows from an earlier success stay on screen.
            hideProgressBar()
            response.message?.let { message->
                Log.d("error", message)
            }
        }else if(response is Resource.Loading){
            showProgressBar()
        }
    }

    /**
     * Compares the current clock with epoch-millisecond bounds, both ends inclusive. Example: with
     * start 1000 and end 2000, a clock of 1000 or 2000 gives 1, 999 gives 0 and 2001 gives 2.
     */
    fun checkTimeValidity(startMillis: Long, endMillis: Long):Int{
        //0 =not started
        //1 = ongoing
        //2 = completed
        var status = 1
        val currentTime = Date()
        val startingDate: Date = Date(startMillis)
        val endingDate: Date = Date(endMillis)
        if (currentTime.compareTo(startingDate) >= 0 && currentTime.compareTo(endingDate) <= 0) {
            //ongoing
            status = 1
        } else if (currentTime.compareTo(startingDate) < 0) {
            //not started
            status = 0
        } else {
            //completed
            status = 2
        }
        return status
    }

    fun hideProgressBar() {
        pb.visibility = View.GONE
    }

    fun showProgressBar() {
        pb.visibility = View.VISIBLE
    }

    /**
     * Builds a fixed three-slide list locally; sliderViewModel is not consulted here.
     */
    fun fetchSliders(){
        val list=ArrayList<ISliderData>()
        list.add(ISliderData("j","l","https://cloud.appwrite.io/v1/storage/buckets/64ab11b5c8e1816af4de/files/65b3659a546fab0c203c/view?project=YOUR_APPWRITE_PROJECT_ID&mode=admin","",""))
        list.add(ISliderData("j","l","https://img.youtube.com/vi/o_0ouSkdWQw/0.jpg","",""))
        list.add(ISliderData("j","l","https://img.youtube.com/vi/I7vz7Ym82_4/0.jpg","",""))

        val adapter = SlideAdapterDynamic(list)

        sliderView.setSliderAdapter(adapter)
        // Slides advance every 4000 ms once startAutoCycle below runs.
        sliderView.setScrollTimeInMillis(4000)
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM)
        sliderView.setSliderTransformAnimation(SliderAnimations.DEPTHTRANSFORMATION)
        sliderView.startAutoCycle()
    }

}
