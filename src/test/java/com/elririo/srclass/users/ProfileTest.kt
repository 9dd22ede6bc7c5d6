/*
 * Drives the profile screens under Robolectric against the server that AppHost starts before each
 * test and stops after it, then checks both the views and what the server stored. Each test walks
 * the app through AppHost.follow(), whose result is cast to the screen expected next, so landing
 * on a different screen fails with a ClassCastException. The tests cover the sign-up form's
 * checks, choosing, cropping and uploading a picture, and a name-only edit that must leave the
 * stored picture in place.
 */
package com.elririo.srclass.users

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.Button
import android.widget.ImageView
import com.elririo.srclass.R
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.host.AppHost
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.screens.users.EditProfile
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.theartofdev.edmodo.cropper.CropImageActivity
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Supplies the endpoint and the database, collection, bucket and project ids that the
     * assertions build server paths and the picture's URL from.
     */
    private val c by lazy { ApiConstants3() }

    @Before fun start() { AppHost.startServer() }
    @After fun stop() { AppHost.server.stop() }

    @Test
    fun signUpKeepsTheNameAndEmailRulesThenSavesTheName() {
        // A session for user_new, whose launch must land on EditProfile or the cast below fails.
        AppHost.session("user_new")
        AppHost.launch()
        val profile = AppHost.follow() as EditProfile
        val b = profile.binding
        // A short single-word name such as Ann must be refused: the save click leaves an error on
        // the name field instead of leaving the screen.
        b.regUserName.setText("Ann")
        b.saveBtn.performClick()
        assertNotNull(b.regUserName.error)
        b.regUserName.setText("Neha Singh")
        // With a valid name, an address lacking an @ is still refused, this time on the email
        // field.
        b.regUserEmail.setText("neha.mail")
        b.saveBtn.performClick()
        assertNotNull(b.regUserEmail.error)
        // An empty email passes, so the address is optional, and saving moves on to HomeActivity.
        b.regUserEmail.setText("")
        b.saveBtn.performClick()
        assertTrue(AppHost.follow() is HomeActivity)
        // The name is written both to the account and to its document in the users collection; mob
        // is never typed here, so 9876543211 comes from what the server holds for user_new, and
        // email is stored as an empty string.
        assertEquals("Neha Singh", AppHost.server.user("user_new").getString("name"))
        val doc = AppHost.server.document(c.DATABASE_ID, c.USERS_Collection_ID, "user_new")
        assertEquals(listOf("Neha Singh", "9876543211", ""), listOf("name", "mob", "email").map { doc.getString(it) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pictureIsPickedCroppedUploadedAndShownOnAccount() {
        // A signed-in user opens EditProfile from the home screen's menu.
        shadowOf(AppHost.signedInHome()).clickMenuItem(R.id.menu_edit_profile)
        val profile = AppHost.follow() as EditProfile
        val shadow = shadowOf(profile)
        profile.binding.imageView12.performClick()
        // Without the permission, tapping the picture asks for READ_MEDIA_IMAGES, and whatever it
        // starts for a result is not the image picker.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadow.lastRequestedPermission.requestedPermissions[0])
        assertNotEquals(Intent.ACTION_PICK, shadow.nextStartedActivityForResult.intent.action)
        // Once the permission is granted, the same tap starts an ACTION_PICK intent.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        profile.binding.imageView12.performClick()
        val pick = shadow.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)

        // A 40×20 solid green PNG serves as the picked image; returning its file Uri as the pick
        // result makes the screen start the crop screen.
        val png = File(app.cacheDir, "picked.png")
        val source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        png.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadow.receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        val cropIntent = shadow.nextStartedActivityForResult.intent
        // Robolectric only records started activities, so the crop screen is built here from the
        // recorded intent and driven by hand.
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropIntent).setup().get()
        // Walks the crop screen's layout: the content root's first child is its vertical
        // LinearLayout, whose second child is the button row, whose second button is Crop (the
        // first is Cancel).
        val buttons = (crop.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
            as android.view.ViewGroup).getChildAt(1) as android.view.ViewGroup
        (buttons.getChildAt(1) as Button).performClick()
        // Hands the crop screen's result code and Intent back to EditProfile as the answer to its
        // crop request.
        shadow.receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // Drops the activity starts recorded so far, so none of them is taken for what the save
        // click starts.
        shadowOf(app).clearNextStartedActivities()
        profile.binding.saveBtn.performClick()

        val home = AppHost.follow() as HomeActivity
        // The picture's file id saved on the device must match the img pref stored on the server
        // account.
        val img = UserSharedDataPreferenceHelper(app).getUserData("img")!!
        assertEquals(img, AppHost.server.user("user_asha").getJSONObject("prefs").getString("img"))
        // The uploaded file is read back through the storage view URL of the test server.
        val url = "${c.ENDPOINT}/storage/buckets/${c.BUCKET_ID}/files/$img/view?project=${c.PROJECT_ID}"
        val uploaded = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        // Traced: the 40×20 source comes back 20×20, the centred square of the shorter side, so a
        // square crop was asked for before the upload.
        assertEquals(listOf(20, 20), listOf(uploaded.width, uploaded.height))

        // Opening the account tab must show the new picture; the centre pixel is polled until it
        // is green, because the image may arrive after the tab is shown.
        home.findViewById<BottomNavigationView>(R.id.home_bottom_nav).selectedItemId = R.id.nav_account
        val picture = { home.findViewById<ImageView>(R.id.profile)?.drawable }
        AppHost.waitUntil { (picture() as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) } == Color.GREEN }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun nameOnlyEditKeepsThePictureAfterRelaunch() {
        shadowOf(AppHost.signedInHome()).clickMenuItem(R.id.menu_edit_profile)
        val profile = AppHost.follow() as EditProfile
        // Only the name changes; no picture is picked before saving.
        profile.binding.regUserName.setText("Asha Sharma")
        profile.binding.saveBtn.performClick()
        assertTrue(AppHost.follow() is HomeActivity)
        AppHost.launch()
        val home = AppHost.follow() as HomeActivity
        home.findViewById<BottomNavigationView>(R.id.home_bottom_nav).selectedItemId = R.id.nav_account
        // The seeded picture (opaque) takes the place of the placeholder (transparent corner).
        AppHost.waitUntil { (home.findViewById<ImageView>(R.id.profile)?.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0)?.ushr(24) == 0xFF }
        // The seeded picture id survives a save that picked no picture, on the server as well as
        // on screen.
        assertEquals("avatar_asha", AppHost.server.user("user_asha").getJSONObject("prefs").getString("img"))
    }
}
