package com.elririo.srclass.screens.player.download

import android.content.Context

/** Holds the application context for offline downloads. */
class AppContainer(context: Context)
