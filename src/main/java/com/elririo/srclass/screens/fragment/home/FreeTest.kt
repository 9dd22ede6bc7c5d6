/*
 * Shows a list of tests in a RecyclerView, driven by a MaterialViewModel whose testsDatas LiveData
 * carries Resource states. onCreateView inflates the layout, builds the view model, looks up the
 * list, progress bar and empty-state view, subscribes handleTest and then calls fetchTest.
 * handleTest maps Loading to a visible progress bar, Error to a hidden bar plus a log line, and
 * Success to a freshly built GroupieAdapter.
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
import com.elririo.srclass.adapter.gpie.TestItem1
import com.elririo.srclass.model.TestData
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.viewmodel.MaterialViewModel
import com.xwray.groupie.GroupieAdapter

class FreeTest : Fragment() {
    lateinit var materialViewModel: MaterialViewModel
    lateinit var recyclerView: RecyclerView
    lateinit var pb: ProgressBar
    lateinit var nocontentview: LinearLayout


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_free_test, container, false)

        // The view model is scoped to this fragment, and the cast requires the host activity to be
        // a HomeActivity, otherwise it throws ClassCastException.
        val repository = SMRepository(rootView.context)
        val viewModelProviderFactory =
            SMViewModelProviderFactory((activity as HomeActivity).application, repository)
        materialViewModel =
            ViewModelProvider(this, viewModelProviderFactory)
                .get(MaterialViewModel::class.java)


        recyclerView = rootView.findViewById(R.id.smRec)
        pb = rootView.findViewById<ProgressBar>(R.id.progressBar2)
        nocontentview = rootView.findViewById<LinearLayout>(R.id.nocontentview)


        // Subscribing before fetchTest lets the states produced by allTests reach handleTest, and
        // viewLifecycleOwner stops delivery once this view is destroyed.
        materialViewModel.testsDatas.observe(viewLifecycleOwner, Observer {
            handleTest(it)
        })
        fetchTest()

        return rootView
    }

    fun hideProgressBar() {

        pb.visibility = View.GONE
    }

    fun showProgressBar() {
        pb.visibility = View.VISIBLE
    }

    private fun fetchTest() {
        materialViewModel.allTests("")
    }

    private fun handleTest(response: Resource<List<TestData>>) {
        if (response is Resource.Success) {
            hideProgressBar()

            var tests = ArrayList<TestData>()
            var testAdapter = GroupieAdapter()


            // The !! throws NullPointerException if a Success carries null data.
            response.data!!.forEach {

                tests.add(it)
                // Inserting at index 0 reverses the order: data [A, B, C] is shown as C, B, A.
                testAdapter.add(
                    0,
                    TestItem1(it, true)
                )

            }



            recyclerView.layoutManager = LinearLayoutManager(context)

            recyclerView.adapter = testAdapter

            // tests holds the same items as response.data and only serves this emptiness check.
            if (tests.size == 0)
                nocontentview.visibility = View.VISIBLE

        } else if (response is Resource.Error) {
            hideProgressBar()
            response.message?.let {
                Log.d("error", it)

            }
        } else if (response is Resource.Loading) {
            showProgressBar()
        }
    }

}
