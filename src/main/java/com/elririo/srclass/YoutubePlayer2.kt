/*
 * Plays one video in an embedded web player. The video id arrives as the "vId" intent extra.
 * initUI binds the views and hooks a page-load callback, then initPlayer clears the player's cache
 * and history before loading the embed URL. A loading overlay hides the player until two seconds
 * after the page reports it has loaded. Lifecycle callbacks pass pause, resume, stop and destroy
 * on to the player view, and turning to portrait leaves full screen.
 */
package com.elririo.srclass

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.elririo.srclass.callback.OkCallback
import com.elririo.srclass.yt.YTubePlayerView

class YoutubePlayer2 : AppCompatActivity() {
    private lateinit var youtubePlayerView: YTubePlayerView
    private lateinit var videoId:String
    private lateinit var youtube_player_loadingOverView:RelativeLayout
    private lateinit var videoTitle:TextView
    private lateinit var linearLayout:RelativeLayout
    private lateinit var downloadButton: Button
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_player2)
        initUI()
        initPlayer()

    } override fun onDestroy() {
    super.onDestroy()
    youtubePlayerView.destroy()
}

    override fun onPause() {
        youtubePlayerView.onPause()
        super.onPause()
    }

    override fun onResume() {
        youtubePlayerView.onResume()
        super.onResume()

    }

    override fun onStop() {
        youtubePlayerView.stopLoading()
        super.onStop()

    }

    private fun initUI(){
        linearLayout=findViewById<View>(R.id.linearLayout) as RelativeLayout
        youtube_player_loadingOverView=findViewById(R.id.youtube_player_loadingOverView)
        videoTitle=findViewById(R.id.videoTitle)
        youtubePlayerView=findViewById(R.id.youtube_player_view)
        // The string template turns a missing extra into the text "null", so videoId is never
        // null, but the URL built in initPlayer would then end in "null".
        videoId="${intent.getStringExtra("vId")}"
      downloadButton = findViewById<Button>(R.id.downloadButton)
        // Giving the overlay a click listener makes it take taps while it is visible, and each tap
        // shows a message.
        youtube_player_loadingOverView.setOnClickListener {
            Toast.makeText(
                this,
                "Please wait",
                Toast.LENGTH_SHORT
            ).show()
        }
        youtubePlayerView.setPageLoadFinishedListener(object :OkCallback{
            override fun onOk() {
                val handler=Handler()
                // hide the loading overlay shortly after the page has loaded
                handler.postDelayed({
                    youtube_player_loadingOverView.visibility=View.GONE
                },2000)
            }


        })
    }

    private fun initPlayer() {
        // Must run after initUI, which assigns youtubePlayerView. The other order throws on the
        // lateinit field.
        youtubePlayerView.setInstanceOfActivity(this)
        youtubePlayerView.clearCache(true)
        youtubePlayerView.clearHistory()
        val link="https://www.youtube.com/embed/" +videoId
        youtubePlayerView.loadUrl(link)
    }




    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLandscape()
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortrait()
        }
    }

    private fun setPortrait() {
        youtubePlayerView.hideFullScreen()
        windowManager.defaultDisplay.getMetrics(DisplayMetrics())
        linearLayout.requestLayout()
        try{
            if (supportActionBar != null) supportActionBar!!.show()
        }catch (e:Exception){

        }
        // Drops any forced orientation so the device sensor or the user's setting decides again.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    private fun setLandscape(){

    }

}
