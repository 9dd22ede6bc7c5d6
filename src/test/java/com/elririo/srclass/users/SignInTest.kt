/*
 * Checks phone-and-OTP sign-in and logout under Robolectric against the server that AppHost starts
 * before each test and stops after it. A session is judged in two places: the cookie kept in the
 * appwrite shared preferences, and whether CSESRepository.getUser() gets a user from the server.
 */
package com.elririo.srclass.users

import android.content.Context
import android.widget.Button
import android.widget.EditText
import com.elririo.srclass.R
import com.elririo.srclass.host.AppHost
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.screens.home.SplashActivity
import com.elririo.srclass.screens.users.LoginActivity
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The stored session cookie, or null when the device holds none.
     */
    private fun cookie() = app.getSharedPreferences("appwrite", Context.MODE_PRIVATE).getString("cookie", null)

    @Before fun start() { AppHost.startServer() }
    @After fun stop() { AppHost.server.stop() }

    @Test
    fun phoneAndOtpSignInLandsHomeAndTheSessionOutlivesTheScreen() {
        AppHost.launch()
        val login = AppHost.follow()
        // After a correct sign-in the app passes through SplashActivity to HomeActivity, and the
        // repository still gets user_asha once those screens are gone.
        AppHost.signIn(login, "9876543210")
        assertTrue(AppHost.follow() is SplashActivity)
        assertTrue(AppHost.follow() is HomeActivity)
        assertEquals("user_asha", runBlocking { CSESRepository(app).getUser() }.data!!.id)
    }

    @Test
    fun badNumberAndWrongOtpAreRefused() {
        AppHost.launch()
        val login = AppHost.follow() as LoginActivity
        val mobile = login.findViewById<EditText>(R.id.login_mobile)
        val otp = login.findViewById<EditText>(R.id.login_otp)
        val btn = login.findViewById<Button>(R.id.login_btn)
        // Five digits are refused with an error on the mobile field, and the OTP field stays
        // hidden.
        mobile.setText("98765")
        btn.performClick()
        AppHost.settle(300)
        assertEquals("Enter your 10-digit mobile number", mobile.error)
        assertTrue(!otp.isShown)

        mobile.setText("9876543210")
        btn.performClick()
        AppHost.waitUntil { otp.isShown }
        // Picks a code that cannot be the one just sent: if the server's last OTP for this number
        // is 000000 the test types 111111, otherwise 000000.
        otp.setText(if (AppHost.server.lastOtp("9876543210") == "000000") "111111" else "000000")
        btn.performClick()
        AppHost.waitUntil { otp.error != null }
        assertEquals("Wrong OTP", otp.error)
        // A wrong code starts no screen and stores no cookie.
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(cookie())
    }

    @Test
    fun logOutReturnsToSignInAndEndsTheSessionBothSides() {
        val home = AppHost.signedInHome()
        val signedIn = cookie()
        shadowOf(home).clickMenuItem(R.id.menu_logout)
        assertTrue(AppHost.follow() is LoginActivity)
        assertNull(cookie())
        assertNull(UserSharedDataPreferenceHelper(app).getUserData("uid"))
        // Putting the old cookie back shows that the server ended the session too: getUser() gets
        // no data with it.
        app.getSharedPreferences("appwrite", Context.MODE_PRIVATE).edit().putString("cookie", signedIn).commit()
        assertNull(runBlocking { CSESRepository(app).getUser() }.data)
    }
}
