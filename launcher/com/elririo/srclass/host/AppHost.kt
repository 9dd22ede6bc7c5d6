package com.elririo.srclass.host

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import com.elririo.srclass.R
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.screens.home.SplashActivity
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.AppwriteServer

/**
 * The host's part under Robolectric: the stand-in server, the launcher's start of SplashActivity,
 * and following the app from screen to screen while its network calls finish.
 */
object AppHost {
    lateinit var server: AppwriteServer

    fun startServer(): AppwriteServer {
        server = AppwriteServer.start("stubs/seed.json")
        return server
    }

    /** A session for a seeded user, kept where the app's Appwrite client keeps it. */
    fun session(userId: String) {
        RuntimeEnvironment.getApplication().getSharedPreferences("appwrite", Context.MODE_PRIVATE).edit()
            .putString("cookie", server.sessionCookie(userId, ApiConstants3().PROJECT_ID)).commit()
    }

    /** Starts SplashActivity as the launcher does. */
    fun launch(): Activity = Robolectric.buildActivity(
        SplashActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    ).setup().get()

    /** Runs the main looper until the condition holds, while background calls go on. */
    fun waitUntil(seconds: Int = 15, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("the app did not get there in $seconds s")
    }

    /** Lets the screen's loads finish for the given time. */
    fun settle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The next screen the app starts, from any context. SplashActivity asks for the user on both
     * onCreate and onResume, so the same screen may be started twice: the last start counts.
     */
    fun nextIntent(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        waitUntil { app.nextStartedActivity?.also { intent = it } != null }
        settle(300)
        while (true) intent = app.nextStartedActivity ?: return intent!!
    }

    /** HomeActivity as the launcher opens it for a seeded user who signed in before. */
    fun signedInHome(user: String = "user_asha"): HomeActivity {
        session(user)
        launch()
        return follow() as HomeActivity
    }

    /** Waits for the app to start the next screen and opens it as the system would. */
    fun follow(): Activity {
        val intent = nextIntent()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Signs in on the phone sign-in screen with the OTP the stand-in SMS provider kept. */
    fun signIn(login: Activity, phone: String) {
        login.findViewById<EditText>(R.id.login_mobile).setText(phone)
        login.findViewById<Button>(R.id.login_btn).performClick()
        waitUntil { server.lastOtp(phone) != null && login.findViewById<EditText>(R.id.login_otp).isShown }
        login.findViewById<EditText>(R.id.login_otp).setText(server.lastOtp(phone))
        login.findViewById<Button>(R.id.login_btn).performClick()
    }

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
