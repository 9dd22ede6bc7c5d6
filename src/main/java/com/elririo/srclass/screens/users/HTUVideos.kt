/*
 * Shows a list of how-to-use videos fetched through MaterialViewModel. onCreate builds the view
 * model, observes htuVideos and then starts the fetch. handleVideos reacts to each Resource state:
 * it toggles the progress bar and, on success, fills the RecyclerView with one Groupie item per
 * video.
 */
package com.elririo.srclass.screens.users

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.elririo.srclass.adapter.gpie.HTUVideoItem1
import com.elririo.srclass.databinding.ActivityHtuvideosBinding
import com.elririo.srclass.model.HTUVideoData
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.viewmodel.MaterialViewModel
import com.xwray.groupie.GroupieAdapter

class HTUVideos : AppCompatActivity() {

    /**
     * Built through SMViewModelProviderFactory because MaterialViewModel needs the application and
     * an SMRepository.
     */
    lateinit var htuViewModel:MaterialViewModel
    lateinit var pb:ProgressBar
    lateinit var binding:ActivityHtuvideosBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHtuvideosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        pb=binding.progressBar2

        val repository = SMRepository(this)
        val viewmodelProviderFactory = SMViewModelProviderFactory(application, repository)
        htuViewModel = ViewModelProvider(this, viewmodelProviderFactory).get(MaterialViewModel::class.java)


        // The observer is registered before htuVideos() starts the fetch, so the Loading state and
        // the final result both reach handleVideos.
        htuViewModel.htuVideos.observe(this, Observer { response->
            handleVideos(response)
        })

        htuViewModel.htuVideos()

        binding.backButton.setOnClickListener {
            finish()
        }

    }

    private fun handleVideos(response:Resource<List<HTUVideoData>>){
        when(response){
            is Resource.Success->{
                hideProgressBar()
                // Each Success creates a new adapter and layout manager, replacing whatever list
                // was shown before. An empty list gives an empty RecyclerView.
                val groupieAdapter = GroupieAdapter()
                // Items are added in the order the list arrives. A null data payload throws here.
                response.data!!.forEach { item->
                    groupieAdapter.add(HTUVideoItem1(item))
                }
                binding.smRec.layoutManager = LinearLayoutManager(this)
                binding.smRec.adapter=groupieAdapter
            }
            is Resource.Error -> {
                hideProgressBar()
                // Errors are only logged, and only when a message is present; the screen shows no
                // error to the user.
                if(response.message!=null){
                    Log.d("error",response.message!!.toString())
                }
            }
            is Resource.Loading -> {
                showProgressBar()
            }
        }
    }

    /**
     * Works on the pb reference cached in onCreate, which must run before any Resource state
     * arrives.
     */
    private fun hideProgressBar(){
        pb.visibility= View.GONE
    }

    private fun showProgressBar(){
        pb.visibility= View.VISIBLE
    }
}
