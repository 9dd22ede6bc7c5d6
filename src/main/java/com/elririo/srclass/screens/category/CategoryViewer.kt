/*
 * Shows one category's notes, tests or videos in a single list and switches sections by button.
 * Each button calls open, which asks MaterialViewModel for that section; the three LiveData
 * observers all feed handle, which rebuilds the list with that section's item type. liveShown is
 * shared between open and the video observer, so the same video stream becomes VideoItem2 for the
 * live section and VideoItem1 otherwise.
 */
package com.elririo.srclass.screens.category

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elririo.srclass.R
import com.elririo.srclass.adapter.gpie.NotesItem1
import com.elririo.srclass.adapter.gpie.TestItem1
import com.elririo.srclass.adapter.gpie.VideoItem1
import com.elririo.srclass.adapter.gpie.VideoItem2
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.viewmodel.MaterialViewModel
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item

/**
 * The content of one category (extras "catId", "catName", "isp" and the course's "isNotes",
 * "isVideos", "isTests", "isLive" flags, from CategoryItem): one section at a time. The items keep
 * everything but demos locked unless the course is purchased (isp).
 */
class CategoryViewer : AppCompatActivity() {
    lateinit var materialViewModel: MaterialViewModel
    lateinit var pb: ProgressBar
    lateinit var rec: RecyclerView
    lateinit var empty: TextView
    var catId = ""
    var isp = false
    /**
     * Set by open before each request and read when video results arrive.
     */
    var liveShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_viewer)
        // toString turns a missing extra into the text "null".
        catId = intent.getStringExtra("catId").toString()
        isp = intent.getBooleanExtra("isp", false)
        pb = findViewById(R.id.catv_progress)
        rec = findViewById(R.id.catv_rec)
        empty = findViewById(R.id.catv_empty)
        rec.layoutManager = LinearLayoutManager(this)
        findViewById<TextView>(R.id.catv_title).text = intent.getStringExtra("catName")
        findViewById<View>(R.id.catv_back).setOnClickListener { finish() }

        materialViewModel = ViewModelProvider(
            this, SMViewModelProviderFactory(application, SMRepository(this))
        )[MaterialViewModel::class.java]
        materialViewModel.notesDatas.observe(this) { handle(it) { d -> NotesItem1(d, isp) } }
        materialViewModel.testsDatas.observe(this) { handle(it) { d -> TestItem1(d, isp) } }
        materialViewModel.videosDatas.observe(this) {
            // Live and recorded videos arrive through the same LiveData, and liveShown picks the
            // item type.
            handle(it) { d -> if (liveShown) VideoItem2(d, isp) else VideoItem1(d, isp) }
        }

        // Each section the course offers keeps its button; the first one is opened.
        var first = 0
        for ((id, flag) in listOf(
            R.id.catv_notes to "isNotes", R.id.catv_videos to "isVideos",
            R.id.catv_tests to "isTests", R.id.catv_live to "isLive"
        )) {
            val btn = findViewById<Button>(id)
            btn.setOnClickListener { open(id) }
            // A flag missing from the intent counts as true, so its section stays; first keeps the
            // id of the first visible button in notes, videos, tests, live order.
            if (!intent.getBooleanExtra(flag, true)) btn.visibility = View.GONE
            else if (first == 0) first = id
        }
        // With every section hidden, only the empty message shows and nothing is requested.
        if (first == 0) empty.visibility = View.VISIBLE else open(first)
    }

    private fun open(section: Int) {
        liveShown = section == R.id.catv_live
        when (section) {
            R.id.catv_notes -> materialViewModel.allNotes(catId)
            // Videos and live both fall to the else branch and differ only by the liveShown flag
            // passed to allVideos.
            R.id.catv_tests -> materialViewModel.allTests(catId)
            else -> materialViewModel.allVideos(catId, liveShown)
        }
    }

    private fun <T> handle(response: Resource<List<T>>, item: (T) -> Item<*>) {
        when (response) {
            is Resource.Success -> {
                pb.visibility = View.GONE
                // A new adapter for each response replaces the previous section's list instead of
                // adding to it.
                val adapter = GroupieAdapter()
                response.data!!.forEach { adapter.add(item(it)) }
                // The empty text shows only when the loaded section has no items.
                empty.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                rec.adapter = adapter
            }
            is Resource.Error -> {
                pb.visibility = View.GONE
                // On error the previous list stays on screen and the message is only logged.
                response.message?.let { Log.d("error", it) }
            }
            is Resource.Loading -> {
                pb.visibility = View.VISIBLE
                // The empty text hides while loading, so an earlier "empty" state doesn't linger.
                empty.visibility = View.GONE
            }
        }
    }
}
