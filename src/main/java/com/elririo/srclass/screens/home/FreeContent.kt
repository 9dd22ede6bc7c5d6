/*
 * Lists free notes, tests or videos, chosen by the "contentType" string extra in the starting
 * intent. onCreate binds the layout, gets a MaterialViewModel from SMViewModelProviderFactory, and
 * registers observers on its notes, videos and tests LiveData. Only then does it call
 * fetchContent, which starts exactly one of the three requests. All three handlers draw into the
 * same RecyclerView, progress bar and empty-content view in the same way. Loading shows the
 * progress bar, Error hides it and logs the message, and Success hides it and installs a new
 * adapter. Each adapter inserts items at position 0, so they appear in reverse order.
 */
package com.elririo.srclass.screens.home

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elririo.srclass.adapter.gpie.NotesItem1
import com.elririo.srclass.adapter.gpie.TestItem1
import com.elririo.srclass.adapter.gpie.VideoItem1
import com.elririo.srclass.databinding.ActivityFreeContentBinding
import com.elririo.srclass.model.PdfData
import com.elririo.srclass.model.TestData
import com.elririo.srclass.model.VideoData
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.viewmodel.MaterialViewModel
import com.xwray.groupie.GroupieAdapter

class FreeContent : AppCompatActivity() {

    lateinit var materialViewModel: MaterialViewModel
    lateinit var binding: ActivityFreeContentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFreeContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // getStringExtra yields null when the extra is absent. The toString() at the fetchContent
        // call then turns it into "null", which matches no content type.
        val contentType = intent.getStringExtra("contentType")
        val smRepository = SMRepository(this)
        val viewModelProviderFactory =
            SMViewModelProviderFactory(application, smRepository)
        materialViewModel = ViewModelProvider(
            this,
            viewModelProviderFactory
        ).get(
            MaterialViewModel::class.java
        )
        // The three observers share one set of views, so whichever stream posts last decides what
        // is on screen.
        materialViewModel.notesDatas.observe(this, Observer { response: Resource<List<PdfData>> ->
            handleNotes(response)
        })
        materialViewModel.videosDatas.observe(this, Observer { response ->
            handleVideos(response)
        })
        materialViewModel.testsDatas.observe(this, Observer { response ->
            handleTests(response)
        })
        fetchContent(contentType.toString())
        // The back button just finishes the activity; no other state is cleared.
        binding.backButton.setOnClickListener{
            finish()
        }
    }
    private fun handleNotes(response: Resource<List<PdfData>>) {
        when (response) {
            is Resource.Success -> {
                hideProgressBar()
                // This list is only used to count the items for the empty-content check below.
                val list: MutableList<PdfData?> = java.util.ArrayList()
                val adapter = GroupieAdapter()
                for (mData in response.data!!) {
                    list.add(mData)
                    // Inserting at index 0 reverses the order: data [A, B, C] is shown as C, B, A.
                    // The video and test handlers do the same.
                    adapter.add(
                        0,
                        NotesItem1(
                            mData,
                            true
                        )
                    )
                }
                binding.smRec.layoutManager = LinearLayoutManager(this)
                binding.smRec.adapter = adapter
                // The empty-content view is only ever made visible here; it is not hidden again in
                // this class.
                if (list.size == 0){
                    binding.nocontentview.visibility = View.VISIBLE
                }
            }
            is Resource.Error -> {
                hideProgressBar()
                response.message?.let { message ->
                    Log.d("error", message.toString())
                }
            }
            is Resource.Loading -> {
                showProgressBar()
            }
        }
    }

    private fun handleVideos(response: Resource<List<VideoData>>) {
        when (response) {
            is Resource.Success -> {
                hideProgressBar()
                val list: MutableList<VideoData?> = java.util.ArrayList()
                val adapter = GroupieAdapter()
                for (mData in response.data!!) {
                    list.add(mData)
                    adapter.add(
                        0,
                        VideoItem1(
                            mData,
                            true
                        )
                    )
                }
                binding.smRec.layoutManager = LinearLayoutManager(this)
                binding.smRec.adapter = adapter
                if (list.size == 0){
                    binding.nocontentview.visibility = View.VISIBLE
                }
            }
            is Resource.Error -> {
                hideProgressBar()
                response.message?.let { message ->
                    Log.d("error", message.toString())
                }
            }
            is Resource.Loading -> {
                showProgressBar()
            }
        }
    }

    private fun handleTests(response: Resource<List<TestData>>) {
        when (response) {
            is Resource.Success -> {
                hideProgressBar()
                val list: MutableList<TestData?> = java.util.ArrayList()
                val adapter = GroupieAdapter()
                for (mData in response.data!!) {
                    list.add(mData)
                    adapter.add(
                        0,
                        TestItem1(
                            mData,
                            true
                        )
                    )
                }
                binding.smRec.layoutManager = LinearLayoutManager(this)
                binding.smRec.adapter = adapter
                if (list.size == 0){
                    binding.nocontentview.visibility = View.VISIBLE
                }

            }
            is Resource.Error -> {
                hideProgressBar()
                response.message?.let { message ->
                    Log.d("error", message.toString())
                }
            }
            is Resource.Loading -> {
                showProgressBar()
            }
        }
    }

    /**
     * Each fetch method only starts a request. The result comes back later through the matching
     * LiveData observed in onCreate.
     */
    private fun fetchNotes() {
        materialViewModel.allNotes("")
    }
    private fun fetchVideos() {
        materialViewModel.allVideos("" , false)
    }

    private fun fetchTests() {
        materialViewModel.allTests("")
    }

    /**
     * These are shared by all three handlers, which drive the single progress bar.
     */
    fun hideProgressBar() {
        binding.progressBar2.visibility = View.GONE
    }
    fun showProgressBar() {
        binding.progressBar2.visibility = View.VISIBLE
    }

    /**
     * The match is exact and case-sensitive, and any other value leaves the title unchanged and
     * sends no request. For example, "Free Tests" sets the title to " Free Tests" and calls
     * fetchTests, and the result reaches handleTests through testsDatas.
     */
    fun fetchContent(contentType:String) {
        if(contentType == "Free Notes"){
            binding.titleTextView.text  = " Free Notes"
            fetchNotes()
        }

        else if (contentType == "Free Tests"){
            binding.titleTextView.text  = " Free Tests"
            fetchTests()
        }

        else if(contentType == "Free Videos"){
            binding.titleTextView.text  = " Free Videos"
            fetchVideos()
        }
    }

}
