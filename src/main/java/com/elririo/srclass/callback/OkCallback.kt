package com.elririo.srclass.callback

/** A single "done" notice, e.g. YTubePlayerView's page-loaded listener. */
interface OkCallback {
    fun onOk()
}
