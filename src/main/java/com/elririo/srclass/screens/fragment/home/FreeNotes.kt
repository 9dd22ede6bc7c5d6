/*
 * Loads notes from MaterialViewModel and shows them as a list, with a placeholder view when none
 * come back. onCreateView builds the fragment-scoped view model, observes getNotesDatas and
 * requests notes once. Each Resource state then goes to handleNotes, which shows the spinner,
 * builds the list or logs the error.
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
import com.elririo.srclass.adapter.gpie.NotesItem1
import com.elririo.srclass.model.PdfData
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.viewmodel.MaterialViewModel
import com.xwray.groupie.GroupieAdapter

class FreeNotes : Fragment() {
    lateinit var materialViewModel: MaterialViewModel
    lateinit var recyclerView: RecyclerView
    lateinit var pb: ProgressBar
    lateinit var nocontentview: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_free_notes, container, false)

        val repository = SMRepository(view.context)
        // The cast requires the host activity to be HomeActivity, or Kotlin throws
        // ClassCastException; passing this scopes the view model to this fragment.
        val viewModelProvider = SMViewModelProviderFactory((activity as HomeActivity).application, repository)
        materialViewModel =
            ViewModelProvider(this, viewModelProvider).get(MaterialViewModel::class.java)

        recyclerView = view.findViewById(R.id.smRec)
        pb = view.findViewById(R.id.progressBar2)
        nocontentview = view.findViewById(R.id.nocontentview)
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed.
        materialViewModel.getNotesDatas().observe(viewLifecycleOwner, Observer {
            handleNotes(it)
        })

        fetchNotes()
        return view
    }

    private fun fetchNotes() {
        // This is the only request this fragment makes, issued once when its view is created.
        materialViewModel.allNotes("")
    }


    fun hideProgressBar() {
        pb.visibility = View.GONE
    }

    fun showProgressBar() {
        pb.visibility = View.VISIBLE
    }

    private fun handleNotes(response: Resource<List<PdfData>>) {
        when (response) {
            is Resource.Success -> {
                hideProgressBar()
                val sortedList: MutableList<PdfData> = mutableListOf()
                // A new adapter is built on every success, so the list is replaced rather than
                // appended to.
                val adapter = GroupieAdapter()
                // Newest entries end up on top by inserting each item at position 0
                response.data!!.forEach {
                    sortedList.add(it)
                    // For data [A, B, C] the rows come out as C, B, A; each is wrapped in
                    // NotesItem1 with true.
                    adapter.add(0, NotesItem1(it, true))
                }
                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = adapter
                // sortedList receives every item, so its size equals the data size, and an empty
                // response makes nocontentview visible.
                if (sortedList.size == 0) {
                    nocontentview.visibility = View.VISIBLE
                }

            }
            is Resource.Error -> {
                hideProgressBar()
                response.message?.let {
                    // Errors are only logged under the tag "error", with no message shown to the
                    // user.
                    Log.d("error", it.toString())
                }
            }
            is Resource.Loading -> {
                showProgressBar()
            }
        }
    }
}
