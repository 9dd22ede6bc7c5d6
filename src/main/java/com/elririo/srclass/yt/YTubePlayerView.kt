/*
 * Configures a WebView for embedded YouTube playback: JavaScript and DOM storage are on, and
 * autoplay is allowed. A listener is called after each page load, and full-screen video is shown
 * over the host activity's window. Full screen needs setInstanceOfActivity first; fullScreenView
 * and fullScreenCallback hold the shown view until hideFullScreen puts the player back.
 */
package com.elririo.srclass.yt

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.elririo.srclass.callback.OkCallback

/**
 * A WebView that plays a YouTube embed URL given to loadUrl. The page-loaded listener is told
 * when a page finishes loading; full screen shows the player's own view over the activity given
 * by setInstanceOfActivity.
 */
@SuppressLint("SetJavaScriptEnabled")
class YTubePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {
    private var activity: Activity? = null
    private var pageLoadFinishedListener: OkCallback? = null
    private var fullScreenView: View? = null
    private var fullScreenCallback: WebChromeClient.CustomViewCallback? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Lets the embedded player start playback without a tap.
        settings.mediaPlaybackRequiresUserGesture = false
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Called for every finished page, including reloads and later loadUrl calls, not
                // only the first.
                pageLoadFinishedListener?.onOk()
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
                val decor = activity?.window?.decorView as? FrameLayout
                // Without a view, or without an activity whose decor is a FrameLayout, there is
                // nowhere to show it, so the page is told at once that full screen ended.
                if (view == null || decor == null) {
                    callback?.onCustomViewHidden()
                    return
                }
                // Clears any earlier full-screen view first, so two are never stacked on the
                // decor.
                hideFullScreen()
                fullScreenView = view
                fullScreenCallback = callback
                decor.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                // Hides the inline player while the full-screen view covers the window.
                this@YTubePlayerView.visibility = View.GONE
            }

            override fun onHideCustomView() {
                hideFullScreen()
            }
        }
    }

    fun setInstanceOfActivity(activity: Activity) {
        this.activity = activity
    }

    fun setPageLoadFinishedListener(listener: OkCallback) {
        pageLoadFinishedListener = listener
    }

    /** Leaves full screen, if shown, and brings the player back in place. */
    fun hideFullScreen() {
        // Returns at once when not in full screen, so a second call does nothing.
        val view = fullScreenView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        fullScreenView = null
        // The page is told full screen ended only after the view is removed, and the inline player
        // is then shown again.
        fullScreenCallback?.onCustomViewHidden()
        fullScreenCallback = null
        visibility = View.VISIBLE
    }
}
