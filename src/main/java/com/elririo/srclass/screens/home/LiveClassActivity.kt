/*
 * Shows the live-class screen: an auto-cycling image slider on top and a list of class videos
 * below it. onCreate builds the slider and material view models through their factories, starts
 * observing the live-videos LiveData, attaches the shared Groupie adapter to the RecyclerView and
 * then starts both loads. The video request is sent with the mobile number saved in user
 * preferences. Each Resource that comes back goes through handleVideos, which toggles the progress
 * bar and rebuilds the list with classes running now placed ahead of the rest.
 */
package com.elririo.srclass.screens.home

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import com.elririo.srclass.adapter.SlideAdapterDynamic
import com.elririo.srclass.adapter.gpie.VideoItem2
import com.elririo.srclass.databinding.ActivityLiveClassBinding
import com.elririo.srclass.model.ISliderData
import com.elririo.srclass.model.LiveClassDataFull
import com.elririo.srclass.model.VideoData
import com.elririo.srclass.provider.CsesViewModelProviderFactory
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.provider.SliderViewModelProviderFactory
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.repository.SliderRepository
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.MaterialViewModel
import com.elririo.srclass.viewmodel.SliderViewModel
import com.xwray.groupie.GroupieAdapter

import java.util.Date

class LiveClassActivity : AppCompatActivity() {
    lateinit var binding: ActivityLiveClassBinding
    lateinit var materialViewModel: MaterialViewModel
    lateinit var sliderViewModel: SliderViewModel
    lateinit var sliderView:SliderView
    lateinit var pb:ProgressBar
    /**
     * Single list adapter shared by onCreate, fetchLiveVideos and handleVideos; its item count
     * decides whether a video request is sent.
     */
    val adapter = GroupieAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLiveClassBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sliderRepository=SliderRepository(this)
        val sliderviewModelProviderFactory=SliderViewModelProviderFactory(application,sliderRepository)
        sliderViewModel= ViewModelProvider(this,sliderviewModelProviderFactory)[SliderViewModel::class.java]

        val cSesRes=CSESRepository(this)
        val cSModelProviderFactory=CsesViewModelProviderFactory(application,cSesRes)
        val smRes= SMRepository(this)
        val smModelProviderFactory= SMViewModelProviderFactory(application, smRes)
        materialViewModel = ViewModelProvider(this, smModelProviderFactory)[MaterialViewModel::class.java]
        // Every Resource the view model posts here reaches handleVideos only while the activity is
        // at least started, as LiveData does for lifecycle-bound observers.
        materialViewModel.liveVideosDatas.observe(this, Observer { handleVideos(it) })

        sliderView=binding.imageSlider
        pb=binding.progressBar8
        // The adapter is attached before any fetch, so results fill a list that is already on
        // screen.
        binding.recV2.adapter=adapter
        binding.recV2.layoutManager=LinearLayoutManager(this)
        fetchSliders()
        fetchLiveVideos()
        binding.backbtn.setOnClickListener {
            finish().also { }
        }
    }

    private fun fetchLiveVideos() {
        // Sends the request only while the list is empty, so a filled list is not fetched again.
        if(adapter.itemCount==0) {
            val userSharedDataPreferenceHelper = UserSharedDataPreferenceHelper(this)
            // Uses the "mob" value that SplashActivity stores; if getUserData gives null, Kotlin's
            // toString sends the text "null" instead.
            val mobile = userSharedDataPreferenceHelper.getUserData("mob").toString()
            materialViewModel.allLiveVideos(mobile)
        }
    }
    /**
     * Loading shows the progress bar, Error hides it and logs the message, and Success hides it
     * and rebuilds the whole list from the returned videos.
     */
    private fun handleVideos(it: Resource<LiveClassDataFull>) {
        when (it) {
            is Resource.Success -> {
                hideProgressBar()
                val filteredVid2: MutableList<VideoData> = mutableListOf()
                // Clearing first makes each Success replace the previous list rather than append
                // to it.
                adapter.clear()
                // A Success whose data or videos list is null throws a NullPointerException at the
                // !! here.
                it.data?.videos!!.forEach { video ->
                    filteredVid2.add(video)
                    val timeValidity=checkTimeValidity(video.startingDate,video.endingDate)
                    // classes that are live right now go to the top of the list
                    if(timeValidity==1){
                        // A video is marked purchased when its cid is among purchasedCourseIds or
                        // it is a demo; VideoItem2 gets that flag.
                        val purchased=video.cid in it.data!!.purchasedCourseIds || video.isDemo
                        // Inserting at index 0 puts each running class above those already added,
                        // so running classes end up in reverse arrival order: for A (running), B
                        // (not running), C (running), the list reads C, A, B.
                        adapter.add(0,VideoItem2(video, purchased))
                    }else{
                        val purchased = video.cid in it.data!!.purchasedCourseIds || video.isDemo
                        adapter.add(VideoItem2(video, purchased))
                    }

                }
            }
            is Resource.Error -> {
                hideProgressBar()
                it.message?.let { message ->
                    Log.d("error", message)
                }
            }
            is Resource.Loading -> {
                showProgressBar()
            }
        }
    }
    // 1 = running now, 0 = not started yet, 2 = already ended
    fun checkTimeValidity(startMillis: Long, endMillis: Long): Int{
        val currentDate = Date()
        val startingDate = Date(startMillis)
        val endingDate = Date(endMillis)
        // Both bounds are inclusive: with start 1000 and end 2000 ms, a current time of 2000 gives
        // 1 and 2001 gives 2. If end is before start, no current time gives 1.
        if (currentDate.compareTo(startingDate) >= 0 && currentDate.compareTo(endingDate) <= 0) {
            return 1;
        } else if (currentDate.compareTo(startingDate) < 0) {
            return 0;
        } else {
            return 2;
        }

    }
    /**
     * pb is lateinit and set in onCreate, so calling this before onCreate throws
     * UninitializedPropertyAccessException.
     */
    fun hideProgressBar() {
        pb.visibility = View.GONE

    }

    fun showProgressBar() {

        pb.visibility = View.VISIBLE

    }
    /**
     * Fills the slider from three entries fixed in the code and does not use sliderViewModel, then
     * sets timing and animations and starts auto cycling.
     */
    fun fetchSliders(){
        val SliderDataArrayList = java.util.ArrayList<ISliderData>()

        SliderDataArrayList.add(
            ISliderData("j",
                "l",
                "https://cloud.appwrite.io/v1/storage/buckets/64ab11b5c8e1816af4de/files/65b3659a546fab0c203c/view?project=YOUR_APPWRITE_PROJECT_ID&mode=admin",
                "",
                "")
        )

        SliderDataArrayList.add(
            ISliderData("j",
                "l",
                "https://img.youtube.com/vi/o_0ouSkdWQw/0.jpg",
                "",
                "")
        )
        SliderDataArrayList.add(
            ISliderData("j",
                "l",
                "https://img.youtube.com/vi/I7vz7Ym82_4/0.jpg",
                "",
                "")
        )

        // This local adapter shadows the Groupie adapter field and serves only the slider.
        val adapter = SlideAdapterDynamic(SliderDataArrayList)

        // below method is used to
        // setadapter to sliderview.
        sliderView.setSliderAdapter(adapter)

        // below method is use to set
        // scroll time in milliseconds.
        sliderView.setScrollTimeInMillis(4000)

        // to set indicator animation
        // we use worm indicator here.
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM)

        // to set transformation animation
        // we are using DepthTransformation Animation.
        sliderView.setSliderTransformAnimation(SliderAnimations.DEPTHTRANSFORMATION)

        // to auto cycle the slider.
        sliderView.startAutoCycle()
    }
}
