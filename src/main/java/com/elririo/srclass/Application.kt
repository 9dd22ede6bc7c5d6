/*
 * Sets up app-wide services at process start: it initializes the push SDK with verbose logging,
 * requests notification permission on a background coroutine, builds the container used for
 * offline downloads, and registers a notification channel whose id and name both come from the
 * app-name constant.
 */
package com.elririo.srclass

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.screens.player.download.AppContainer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** The push service's app id. */
const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

class Application: android.app.Application() {
    /**
     * Used as both the channel id and its visible name, so download notifications must be posted
     * with this same string to land in that channel.
     */
    var  ID: String=ApiConstants3().APPNAME
    /**
     * Assigned only in onCreate, so reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContainer: AppContainer
    override fun onCreate() {
        super.onCreate()

        // Verbose Logging set to help debug issues, remove before releasing your app.
        OneSignal.Debug.logLevel = LogLevel.VERBOSE

        // OneSignal Initialization
        OneSignal.initWithContext(this,ONESIGNAL_APP_ID);

        // GlobalScope ties the request to no component lifecycle, and onCreate carries on without
        // waiting for the user's answer.
        GlobalScope.launch {
            requestNotificationPermission()

        }

        // for offline downloads
        appContainer = AppContainer(this)

        // for notification chanel
        createNotificationChannels()



    }
    /** Asks the push service for the notification permission. */
    private suspend fun requestNotificationPermission() {
        OneSignal.Notifications.requestPermission(true)
    }

    private fun createNotificationChannels() {
        // Notification channels exist only from API 26 (O), so on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // downloading
            val downloadChannel = NotificationChannel(
                ID, ID, NotificationManager.IMPORTANCE_DEFAULT
            )
            downloadChannel.setDescription("downloading")
            downloadChannel.enableVibration(false)
            val notificationManager = getSystemService<NotificationManager?>(
                NotificationManager::class.java
            )
            notificationManager?.createNotificationChannel(downloadChannel)
        }
    }
}
