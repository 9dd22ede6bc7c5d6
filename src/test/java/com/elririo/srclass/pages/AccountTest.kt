/*
 * Checks the Account tab and the Contact Us screen of a signed-in Home against seeded app details
 * on a local server: the texts shown, the uploaded picture replacing its placeholder, and the
 * intent each tapped view starts. Private helpers switch screens, then wait until the screen's
 * container is visible before anything is read. open() taps a view and reduces the next activity
 * it started to "action data", or to "" when nothing started. The last test edits the app-details
 * document before signing in so that some links become short.
 */
package com.elririo.srclass.pages

import com.elririo.srclass.host.AppHost.signedInHome
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elririo.srclass.R
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.host.AppHost
import com.elririo.srclass.screens.home.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Before fun start() { AppHost.startServer() }
    @After fun stop() { AppHost.server.stop() }

    /**
     * A getter, so the application shadow is looked up at each use within the running test.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())
    private val view = Intent.ACTION_VIEW

    /** Taps the view and gives the action and data of the screen it starts ("" for none). */
    private fun HomeActivity.open(id: Int): String {
        findViewById<View>(id).performClick()
        // nextStartedActivity takes the intent off the queue, so each call sees only what the
        // latest tap started. The "" fallback lets "nothing started" be compared as a plain
        // string.
        return app.nextStartedActivity?.let { "${it.action} ${it.data}" } ?: ""
    }

    private fun HomeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun HomeActivity.account(): HomeActivity {
        findViewById<BottomNavigationView>(R.id.home_bottom_nav).selectedItemId = R.id.nav_account
        // The tab's content loads asynchronously, and ?. covers the moment before the container
        // view exists.
        AppHost.waitUntil { findViewById<View>(R.id.mCont)?.visibility == View.VISIBLE }
        return this
    }

    private fun HomeActivity.contactUs(): HomeActivity {
        shadowOf(this).clickMenuItem(R.id.menu_contact_us)
        AppHost.waitUntil { findViewById<View>(R.id.mainContainerContactUs)?.visibility == View.VISIBLE }
        return this
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun accountShowsTheUserAndOpensEachLink() {
        val home = signedInHome().account()
        assertEquals("Asha Verma", home.text(R.id.profile_name))
        // The uploaded picture (opaque) takes the place of the placeholder (transparent corner).
        val picture = home.findViewById<ImageView>(R.id.profile)
        // ushr 24 keeps the alpha byte of the top-left ARGB pixel. 0xFF means opaque, which is the
        // uploaded picture, while the placeholder's corner has alpha 0. NATIVE graphics mode lets
        // bitmaps hold real pixels to read.
        AppHost.waitUntil { (picture.drawable as BitmapDrawable).bitmap.getPixel(0, 0) ushr 24 == 0xFF }

        assertEquals("$view https://academy.example.com/disclaimer", home.open(R.id.disclaimerCont))
        assertEquals("$view https://academy.example.com/privacy", home.open(R.id.privacyCont))
        assertEquals("$view https://academy.example.com/terms", home.open(R.id.termsCont))
        assertEquals("$view https://telegram.me/example_academy", home.open(R.id.telegramBtn2))
        assertEquals("$view https://wa.me/919000000000", home.open(R.id.join_whatsapp))
    }

    @Test
    fun contactUsShowsTheAppDetailsAndOpensEachIntent() {
        val home = signedInHome().contactUs()
        assertEquals("Example Academy", home.text(R.id.appName))
        assertEquals("support@academy.example.com", home.text(R.id.emailTxtv))
        assertEquals("+919000000000", home.text(R.id.mobileNoTxtv))
        // The Facebook icon is hidden, which fits the short-link rule that the last test checks.
        assertEquals(View.GONE, home.findViewById<View>(R.id.facebookIcn).visibility)

        assertEquals("$view https://www.youtube.com/@example_academy", home.open(R.id.youtubeIcn))
        assertEquals("$view https://www.instagram.com/example_academy", home.open(R.id.instaIcn))
        assertEquals("$view https://telegram.me/example_academy", home.open(R.id.telegramIcn))
        assertEquals("$view https://wa.me/919000000000", home.open(R.id.whatsappIcn))
        assertEquals("$view mailto:support@academy.example.com?subject=Hello, i am Asha Verma&body=I%20want%20help%20in",
            home.open(R.id.emailTxtv))
        assertEquals("${Intent.ACTION_DIAL} tel:9000000000", home.open(R.id.mobileNoTxtv))
    }

    /** Links of three characters or fewer start nothing. ContactUs hides each icon whose link has five or fewer. */
    @Test
    fun shortLinksStartNothingAndTheirIconsHide() {
        val api = ApiConstants3()
        // The document is changed before signedInHome() so the app reads the short values: an
        // empty string, one character and three characters.
        AppHost.server.document(api.DATABASE_ID, api.APP_DETAILS_COLLECTION_ID, api.APP_DETAILS_DOCUMENT_ID)
            .put("contact_us_youtube", "").put("contact_us_insta", "x").put("terms_and_condition", "abc")
        val home = signedInHome().account()
        // "abc" has three characters, the largest length that still starts nothing.
        assertEquals("", home.open(R.id.termsCont))

        home.contactUs()
        // The seed's Facebook link is empty too.
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE),
            listOf(R.id.youtubeIcn, R.id.facebookIcn, R.id.instaIcn, R.id.telegramIcn, R.id.whatsappIcn)
                .map { home.findViewById<View>(it).visibility })
        // Both taps start nothing, so two "" results join into "".
        assertEquals("", home.open(R.id.facebookIcn) + home.open(R.id.instaIcn))
    }
}
