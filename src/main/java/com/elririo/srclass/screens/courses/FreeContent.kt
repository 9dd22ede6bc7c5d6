package com.elririo.srclass.screens.courses

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.elririo.srclass.R

/**
 * Leads to the free material: a row each for notes, videos and tests opens screens.home.FreeContent
 * with the "contentType" that its fetchContent matches.
 */
class FreeContent : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_courses_free_content)
        findViewById<View>(R.id.free_back).setOnClickListener { finish() }
        mapOf(R.id.free_notes to "Free Notes", R.id.free_videos to "Free Videos", R.id.free_tests to "Free Tests")
            .forEach { (row, contentType) ->
                findViewById<View>(row).setOnClickListener {
                    startActivity(Intent(this, com.elririo.srclass.screens.home.FreeContent::class.java)
                        .putExtra("contentType", contentType))
                }
            }
    }
}
