/*
 * Streams one video from the URL in the "vId" extra into a VideoView with the platform's
 * MediaController. The progress bar is hidden once the stream is prepared or fails. Playback
 * starts from the prepared callback, and onPause pauses it when the screen leaves the foreground.
 */
package com.elririo.srclass.screens.player

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.elririo.srclass.R

/**
 * Plays a direct https video. Extras: "title", "vId" (the video URL); VideoItem1 also passes
 * "videoId", "isLive", "sDate" and "eDate", which this player does not need.
 */
class DOPlayer1 : AppCompatActivity() {
    lateinit var videoView: VideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doplayer1)
        findViewById<TextView>(R.id.doTitle).text = "${intent.getStringExtra("title")}"
        findViewById<View>(R.id.doBack).setOnClickListener { finish() }
        val pb = findViewById<ProgressBar>(R.id.doPb)
        videoView = findViewById(R.id.doVideo)
        val controller = MediaController(this)
        controller.setAnchorView(videoView)
        videoView.setMediaController(controller)
        videoView.setOnPreparedListener {
            pb.visibility = View.GONE
            videoView.start()
        }
        // Returning true tells VideoView the error was handled, so it shows no dialog of its own
        // and the toast is the only message.
        videoView.setOnErrorListener { _, _, _ ->
            pb.visibility = View.GONE
            Toast.makeText(this, R.string.video_play_failed, Toast.LENGTH_SHORT).show()
            true
        }
        // Setting the URI starts preparation, which is why both listeners are set before it.
        videoView.setVideoURI(Uri.parse("${intent.getStringExtra("vId")}"))
    }

    override fun onPause() {
        videoView.pause()
        super.onPause()
    }
}
