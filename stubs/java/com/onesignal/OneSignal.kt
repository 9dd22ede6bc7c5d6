// Stands in for the OneSignal push SDK (com.onesignal.OneSignal): init and log level are accepted; no pushes.
package com.onesignal

import android.content.Context
import android.util.Log
import com.onesignal.debug.LogLevel

object OneSignal {
    object Debug {
        var logLevel = LogLevel.NONE
    }

    object Notifications {
        /** No permission is asked for, as no pushes come; answers that none was granted. */
        suspend fun requestPermission(fallbackToSettings: Boolean): Boolean = false
    }

    fun initWithContext(context: Context, appId: String) {
        if (Debug.logLevel == LogLevel.VERBOSE) Log.v("OneSignal", "initWithContext($appId): stand-in, no pushes")
    }
}
