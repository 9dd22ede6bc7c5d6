/*
 * Loads the signed-in user's previous test results through a ViewModel and shows them on a
 * dashboard. onCreateView binds the views, builds the ViewModel from a factory backed by
 * SMRepository, observes its result LiveData and then starts the fetch. Each Resource state
 * toggles the progress bar, and Success hands the data to makeReport. makeReport either lists demo
 * tests when there are no results, or fills a results list and a bar chart from the same loop. All
 * views are lateinit fields set in onCreateView, so the handlers work only after it has run.
 */
package com.elririo.srclass.screens.fragment.home

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.elririo.srclass.R
import com.elririo.srclass.adapter.gpie.TestItem1
import com.elririo.srclass.adapter.gpie.TestPrevResult1
import com.elririo.srclass.model.TestPrevResultData
import com.elririo.srclass.model.TestPrevResults
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.MaterialViewModel
import com.xwray.groupie.GroupieAdapter
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar

class Dashboard : Fragment() {

    /**
     * Assigned in onCreateView before the observer is registered, so the response handlers can use
     * it.
     */
    lateinit var materialViewModel: MaterialViewModel

    lateinit var barChart:BarChart
    lateinit var pb:SmoothProgressBar

    lateinit var freeTestRec:RecyclerView
    lateinit var recyclerPrevResult:RecyclerView

    lateinit var noTestReport:LinearLayout
    lateinit var summaryContainer :LinearLayout


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =  inflater.inflate(R.layout.fragment_dashboard, container, false)

        barChart=view.findViewById(R.id.barChart)
        freeTestRec=view.findViewById(R.id.recFreeTest)

        noTestReport=view.findViewById(R.id.noTestReport)
        recyclerPrevResult=view.findViewById(R.id.recPrevRes)
        pb=view.findViewById(R.id.mpb)

        summaryContainer=view.findViewById(R.id.summary_cont)



        val context = view.context

        val layoutManager = LinearLayoutManager(context)
        // Only the results list gets its layout manager here; freeTestRec gets one later, inside
        // makeReport's empty-results branch.
        recyclerPrevResult.layoutManager=layoutManager



        val smRepository= SMRepository(context!!)


        //---ViewModel----//
        val viewModelProviderFactory= SMViewModelProviderFactory(
            (activity as HomeActivity).application,
            smRepository
        )

        // Passing this fragment as the owner scopes the ViewModel to the fragment, so the factory
        // is used only when no instance exists yet.
        materialViewModel= ViewModelProvider(
            this,
            viewModelProviderFactory
        ).get(MaterialViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so handlers
        // never touch views from a discarded layout.
        materialViewModel.prevTestResultDetails.observe(viewLifecycleOwner,  { response ->
            handlePrevTestResults(response)
        })

        //---Fetch Results and manager---//
        fetchPrevResults(view)



        return view
    }



    /**
     * Reads the uid from stored user preferences and passes an empty string as the second
     * argument; the result arrives through the observer, not as a return value.
     */
    fun fetchPrevResults(root: View) {
        val userPrefs=UserSharedDataPreferenceHelper(root.context)
        val uid=userPrefs.user.uid.toString()
        materialViewModel.getPrevTestResultDetails(uid,"")

    }

     /**
      * Each value becomes one bar at x equal to its index, so [80, 50, 65] draws bars at x 0, 1
      * and 2. The formatter below labels them with those integer indices.
      */
     fun showMarksPercent(histogramData:List<Float>) {

        val entries: MutableList<BarEntry> = ArrayList()
        for (i in histogramData.indices) {
            entries.add(BarEntry(i.toFloat(), histogramData[i]))
        }

        val dataSet = BarDataSet(entries, "Histogram Data")
        dataSet.setColor(Color.BLUE)
        val data = BarData(dataSet)
        data.setBarWidth(0.5f)
        barChart.data = data

        barChart.invalidate() // refresh the chart
        barChart.setTouchEnabled(true)
        barChart.setPinchZoom(true)
        barChart.description.isEnabled = false
        val xAxis = barChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        val leftYAxis = barChart.axisLeft
        leftYAxis.setDrawGridLines(false)
        // A zero floor keeps bars measured from zero rather than from the smallest value.
        leftYAxis.axisMinimum = 0f // Set the minimum value for the Y-axis

        val rightYAxis = barChart.axisRight
        rightYAxis.isEnabled = false

        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        }

        barChart.legend.isEnabled = false
        // These calls come after setPinchZoom(true), so the chart ends with pinch and double-tap
        // zoom turned off.
        barChart.setPinchZoom(false) // Disable zooming
        barChart.setDoubleTapToZoomEnabled(false) // Disable double-tap zoom


    }

    /**
     * Every Resource branch updates the progress bar, so it stays visible only while Loading is
     * the latest state.
     */
    private fun handlePrevTestResults(response: Resource<TestPrevResults>) {
      when(response){
          is Resource.Success->{
              hideProgressBar()
              // Success data is asserted non-null and goes straight to makeReport.
              makeReport(response.data!!)
          }

          is Resource.Error->{
              hideProgressBar()
              response.message?.let {
                  Log.d("error",it.toString())

              }

          }

          is Resource.Loading->{
                showProgressBar()
          }


      }
    }

    fun hideProgressBar() {
        pb.visibility=View.GONE
    }

    fun showProgressBar() {

        pb.visibility=View.VISIBLE
    }

     fun makeReport(data: TestPrevResults) {
        val tests = data.tests
        val testResults = data.testResults

        // With no results, only demo tests are listed. Inserting at index 0 reverses their order:
        // demo tests A then B show as B, A.
        if (testResults.size == 0) {
            noTestReport.visibility = View.VISIBLE
            val adapter = GroupieAdapter()
            for (test in tests) {
                if (test.isDemo) {
                    adapter.add(0, TestItem1(test))
                }
            }
            freeTestRec.adapter = adapter
            freeTestRec.layoutManager = LinearLayoutManager(context)

        } else {

            summaryContainer.visibility = View.VISIBLE

            // Maps test id to title; if ids repeat, the last title wins.
            val map: MutableMap<Any, Any> =
                HashMap()
            for (test in tests) {
                map[test.id] = test.title
            }
            val adapter = GroupieAdapter()

            val list= mutableListOf<Float>()

            for (result in testResults) {
                // A result whose testId has no matching test gets the text "null" as its title,
                // since the map lookup returns null before toString.
                val prevResultData = TestPrevResultData(
                   map[result.testId].toString(),
                    result.testId,
                    result.id,
                    result.score.toString(),
                    result.timing.toString()
                )

                // The parentheses make the score-over-total quotient come first, and that quotient
                // is then scaled to a percentage.
                list.add(((result.score/result.totalMarks) * 100).toFloat())

                adapter.add(
                    TestPrevResult1(prevResultData)
                )
            }

             // The chart and the list come from one loop, so bar i matches the i-th row of the
             // results adapter.
             showMarksPercent(list)

            recyclerPrevResult.adapter = adapter

        }
    }




}
