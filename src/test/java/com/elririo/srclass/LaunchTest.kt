/*
 * Robolectric tests of the launch path, with the host's server started before each test and
 * stopped after it. AppHost.launch opens the splash, and AppHost.follow opens whatever screen the
 * splash started. Without a session the app goes to sign-in and registers its notification
 * channel. With a session, the stored user record decides the route: home, profile setup, staying
 * put for a blocked user, or staying put when the server is gone.
 */
package com.elririo.srclass

import android.app.NotificationManager
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.host.AppHost
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.screens.users.EditProfile
import com.elririo.srclass.screens.users.LoginActivity
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * The application Robolectric built for the test; the preferences and the notification channel
     * are both read from it.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before fun start() { AppHost.startServer() }
    @After fun stop() { AppHost.server.stop() }

    @Test
    fun withoutSessionSetsUpAndOpensSignIn() {
        AppHost.launch()
        assertTrue(AppHost.follow() is LoginActivity)
        val name = ApiConstants3().APPNAME
        // The channel is looked up by the APPNAME constant, so the launch must have registered a
        // channel with exactly that id.
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(name))
    }

    @Test
    fun routesEachUserAndStoresTheirFields() {
        val prefs = UserSharedDataPreferenceHelper(app)
        AppHost.session("user_asha")
        val splash = AppHost.launch()
        assertTrue(AppHost.follow() is HomeActivity)
        assertTrue(splash.isFinishing) // back from Home leaves the app
        // The six keys are read in the same order as the expected values; admin is stored as the
        // text "false", not as a boolean.
        assertEquals(listOf("Asha Verma", "9876543210", "user_asha", "avatar_asha", "asha@example.com", "false"),
            listOf("username", "mob", "uid", "img", "email", "admin").map { prefs.getUserData(it) })

        // Blanking the phone field on the server shows that an empty value is stored as it is,
        // with nothing put in its place.
        AppHost.server.user("user_ravi").put("phone", "")
        AppHost.session("user_ravi")
        AppHost.launch()
        assertTrue(AppHost.follow() is HomeActivity)
        assertEquals("true" to "", prefs.getUserData("admin") to prefs.getUserData("mob"))

        AppHost.session("user_new")
        AppHost.launch()
        val profile = AppHost.follow()
        assertTrue(profile is EditProfile && profile.intent.getBooleanExtra("isSignUp", false))

        AppHost.session("user_blocked")
        val blocked = AppHost.launch()
        // Waits for the toast rather than a fixed delay; the 300 ms settle after it gives a late
        // activity start time to appear before the test asserts that none did.
        AppHost.waitUntil { ShadowToast.getTextOfLatestToast() == "You are blocked by admin." }
        AppHost.settle(300)
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(!blocked.isFinishing)

        // Without the server the splash says why it stays.
        AppHost.server.stop()
        AppHost.launch()
        // Any toast other than the blocked message counts, so this passes as soon as the offline
        // launch reports its own reason.
        AppHost.waitUntil { ShadowToast.getTextOfLatestToast() != "You are blocked by admin." }
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
