/*
 * Shows an embedded YouTube player for the id in the "vId" extra and, when "chatOn" is set, a
 * comment list with a send box. onCreate loads the embed page and keeps a loading overlay up until
 * the player view reports the page finished. initChat wires MaterialViewModel so that each
 * comments load rebuilds the list and each successful save starts a fresh load for the same video
 * document. The chat fields are lateinit and set only in initChat, so only the chat's own
 * listeners and observers read them.
 */
package com.elririo.srclass

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elririo.srclass.callback.OkCallback
import com.elririo.srclass.model.CommentData
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.MaterialViewModel
import com.elririo.srclass.yt.YTubePlayerView

/**
 * Plays a YouTube video. Extras: "title", "vId" (a bare id or a YouTube link), "videoId" (the
 * video document, whose comments are shown), "chatOn" (show and post comments), and "isLive",
 * "sDate", "eDate", which the screen does not need.
 */
class YoutubePlayerScreen : AppCompatActivity() {
    lateinit var youtubePlayerView: YTubePlayerView
    lateinit var materialViewModel: MaterialViewModel
    lateinit var commentsRec: RecyclerView
    lateinit var commentTxt: EditText
    lateinit var noCommentsTxtv: TextView
    var vid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube_player_screen)
        findViewById<TextView>(R.id.ytTitle).text = "${intent.getStringExtra("title")}"
        findViewById<View>(R.id.ytBack).setOnClickListener { finish() }
        vid = "${intent.getStringExtra("videoId")}"

        val loading = findViewById<View>(R.id.ytLoading)
        loading.setOnClickListener {
            Toast.makeText(this, R.string.yt_please_wait, Toast.LENGTH_SHORT).show()
        }
        youtubePlayerView = findViewById(R.id.ytPlayer)
        youtubePlayerView.setInstanceOfActivity(this)
        youtubePlayerView.setPageLoadFinishedListener(object : OkCallback {
            override fun onOk() {
                // The overlay is hidden one second after the page reports it has finished loading,
                // posted on the main looper.
                Handler(Looper.getMainLooper()).postDelayed({ loading.visibility = View.GONE }, 1000)
            }
        })
        // A bare id or a full link from the extra is reduced to an id by youtubeId before it is
        // appended to the embed path.
        youtubePlayerView.loadUrl("https://www.youtube.com/embed/" + youtubeId("${intent.getStringExtra("vId")}"))

        if (intent.getBooleanExtra("chatOn", false)) initChat()
    }

    private fun initChat() {
        findViewById<View>(R.id.ytChat).visibility = View.VISIBLE
        commentsRec = findViewById(R.id.ytComments)
        commentsRec.layoutManager = LinearLayoutManager(this)
        commentTxt = findViewById(R.id.ytCommentText)
        noCommentsTxtv = findViewById(R.id.ytNoComments)

        // The factory gets the application and a repository built on this activity; the ViewModel
        // is scoped to this activity.
        materialViewModel = ViewModelProvider(
            this,
            SMViewModelProviderFactory(application, SMRepository(this))
        )[MaterialViewModel::class.java]
        materialViewModel.commentsDatas.observe(this) { response -> handleComments(response) }
        // A saved comment is not added locally: a successful save reloads the whole list, which
        // then reaches handleComments through commentsDatas.
        materialViewModel.saveCommentDatas.observe(this) { response ->
            if (response is Resource.Success) materialViewModel.commments(vid)
            else if (response is Resource.Error) Log.d("error", response.message.toString())
        }
        findViewById<View>(R.id.ytSend).setOnClickListener { postComment() }
        materialViewModel.commments(vid)
    }

    private fun postComment() {
        val msg = commentTxt.text.toString().trim()
        // Blank or whitespace-only input sends nothing and leaves the box as it is.
        if (msg.isEmpty()) return
        val prefs = UserSharedDataPreferenceHelper(this)
        materialViewModel.saveComment(
            CommentData("${prefs.getUserData("username")}", "${prefs.getUserData("uid")}", vid, msg)
        )
        // The box is cleared as soon as the save is requested, before its result arrives.
        commentTxt.setText("")
    }

    private fun handleComments(response: Resource<List<CommentData>>) {
        if (response is Resource.Success) {
            // A null list counts as empty and shows the no-comments text; each success swaps in a
            // new adapter, while an error leaves the current list in place.
            val list = response.data ?: listOf()
            noCommentsTxtv.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            commentsRec.adapter = CommentsAdapter(list)
        } else if (response is Resource.Error) {
            Log.d("error", response.message.toString())
        }
    }

    /**
     * Holds a fixed list, so new data arrives as a new adapter; rows use the platform two-line
     * layout, with the name above the message.
     */
    class CommentsAdapter(val list: List<CommentData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = android.view.LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
            return object : RecyclerView.ViewHolder(v) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = list[position].name
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = list[position].msg
        }

        override fun getItemCount() = list.size
    }

    override fun onPause() {
        youtubePlayerView.onPause()
        super.onPause()
    }

    override fun onResume() {
        youtubePlayerView.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        youtubePlayerView.destroy()
    }

    /**
     * Android calls this only for changes the activity declares it handles itself; here only a
     * switch to portrait acts, leaving the player's full-screen mode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) youtubePlayerView.hideFullScreen()
    }

    companion object {
        /**
         * The video id from a bare id or a YouTube link (watch?v=, youtu.be/, embed/, live/,
         * shorts/), e.g. "https://youtu.be/abc123XYZ_-?t=5" gives "abc123XYZ_-".
         */
        fun youtubeId(link: String): String {
            // Trimmed input without a slash counts as a bare id and is returned unchanged.
            // Otherwise the first regex match wins: "m/watch?v=abc-12&t=5" gives "abc-12", because
            // [\w-] stops at "&". With no match, the last path segment without its query is used,
            // so "v/xyz?si=1" gives "xyz".
            val s = link.trim()
            if (!s.contains("/")) return s
            Regex("(?:[?&]v=|youtu\\.be/|embed/|live/|shorts/)([\\w-]+)").find(s)?.let { return it.groupValues[1] }
            return s.substringAfterLast("/").substringBefore("?")
        }
    }
}
