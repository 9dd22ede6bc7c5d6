/*
 * Shows the app's contact details, fetched through MaterialViewModel, and turns each detail into a
 * tap that opens a link, an email draft or the dialer. onCreateView builds the view model from
 * SMRepository and SMViewModelProviderFactory, then observes appDetailsDatas before calling
 * fetchAppDetails. Each emitted Resource reaches handleAppDetailsResults, which toggles the
 * progress bar and, on success, stores the data in appDetailsData and calls updateView. updateView
 * fills the texts, loads the banner, wires the click listeners and hides icons whose links are too
 * short. The click handlers read appDetailsData when tapped, not when wired.
 */
package com.elririo.srclass.screens.fragment.home

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.elririo.srclass.R
import com.elririo.srclass.model.AppDetailsData
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.MaterialViewModel

class ContactUs : Fragment() {

    /**
     * Stays null until the first Resource.Success arrives, so every reader goes through safe
     * calls.
     */
    private var appDetailsData : AppDetailsData? = null
    /**
     * Assigned in onCreateView; the progress bar helpers must not run before that or the lateinit
     * access throws.
     */
    lateinit var pb : ProgressBar
    lateinit var materialViewModel: MaterialViewModel

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.activity_contact_us2, container, false)


        //fetching user
        UserSharedDataPreferenceHelper(root.context).getUser()


        pb = root.findViewById(R.id.progressBar5)


        /**
         *
         *  ViewModel
         *
         */
        val materialRepository = SMRepository(root.context)
        // The host activity must be a HomeActivity, because the cast is unchecked and supplies the
        // application for the factory.
        val materialFactory     = SMViewModelProviderFactory((activity as HomeActivity).application,materialRepository)
        materialViewModel       = ViewModelProvider(this,materialFactory).get(MaterialViewModel::class.java)


        // Observing with viewLifecycleOwner stops delivery once this view is destroyed, so the
        // captured root always belongs to the live view.
        materialViewModel.appDetailsDatas.observe(viewLifecycleOwner, Observer {
            response -> handleAppDetailsResults(response, root)
        })

        // Called after the observer is registered, so the Loading, Success or Error emissions from
        // this request are handled.
        fetchAppDetails()


        return root


    }

    private fun updateView(root: View){

        val appNameTxtv         = root.findViewById<TextView>(R.id.appName)
        val emailTxtv           = root.findViewById<TextView>(R.id.emailTxtv)
        val mobileNoTxtv        = root.findViewById<TextView>(R.id.mobileNoTxtv)
        val bannerImgv          = root.findViewById<ImageView>(R.id.bannerImgv)
        val mainContainer       = root.findViewById<LinearLayout>(R.id.mainContainerContactUs)

        mainContainer.visibility = View.VISIBLE


        appNameTxtv.text = appDetailsData?.app_name
        emailTxtv.text = appDetailsData?.contact_us_email
        // The prefix is joined as text, so a stored number "12345" shows as "+9112345".
        mobileNoTxtv.text = "+91" + appDetailsData?.contact_us_mobileno


        //load banner and icons
        val youtubeImgv         = root.findViewById<ImageView>(R.id.youtubeIcn)
        val facebookImgv        = root.findViewById<ImageView>(R.id.facebookIcn)
        val instaImgv           = root.findViewById<ImageView>(R.id.instaIcn)
        val telegramImgv        = root.findViewById<ImageView>(R.id.telegramIcn)
        val whatsappImgv        = root.findViewById<ImageView>(R.id.whatsappIcn)


        // A banner that fails to load, or a null banner, shows R.drawable.user4 instead.
        Glide.with(root.context)
            .load(appDetailsData?.banner)
            .error(R.drawable.user4)
            .centerCrop()
            .into(bannerImgv)


        /**
         *
         *  set listener of all social media
         *
         */
        youtubeImgv.setOnClickListener {youtubeClickHandler()}
        facebookImgv.setOnClickListener {facebookClickHandler()}
        instaImgv.setOnClickListener {instaClickHandler()}
        telegramImgv.setOnClickListener {telegramClickHandler()}
        whatsappImgv.setOnClickListener {whatsappClickHandler()}
        emailTxtv.setOnClickListener {emailClickHandler(root)}
        mobileNoTxtv.setOnClickListener {mobileNoClickHandler()}


        // Runs after the listeners are set, so a hidden icon keeps its listener but cannot be
        // tapped.
        hideSocialMedia(youtubeImgv,facebookImgv,instaImgv,telegramImgv,whatsappImgv)

    }

    /**
     * Each icon whose link is too short is hidden. A null link never hides its icon.
     */
    private fun hideSocialMedia(
        youtubeImgv: ImageView,
        facebookImgv: ImageView,
        instaImgv: ImageView,
        telegramImgv: ImageView,
        whatsappImgv: ImageView
    ) {

        // hide each social media icon whose link is too short to be valid


        if(appDetailsData?.contact_us_youtube != null && appDetailsData?.contact_us_youtube!!.length<=5 ) youtubeImgv.visibility = View.GONE
        // The limit is inclusive: a 5-character link hides its icon, and a 6-character link keeps
        // it.
        if(appDetailsData?.contact_us_fb != null && appDetailsData?.contact_us_fb!!.length<=5 ) facebookImgv.visibility = View.GONE
        if(appDetailsData?.contact_us_insta != null && appDetailsData?.contact_us_insta!!.length<=5 ) instaImgv.visibility = View.GONE
        if(appDetailsData?.contact_us_telegram != null && appDetailsData?.contact_us_telegram!!.length<=5 ) telegramImgv.visibility = View.GONE
        if(appDetailsData?.contact_us_whatsapp != null && appDetailsData?.contact_us_whatsapp!!.length<=5 ) whatsappImgv.visibility = View.GONE



    }


    /**
     *
     *  Click Handler from different social media
     *
     */

     fun openUri(url : String){

         // Strings of 3 characters or fewer are ignored without opening anything. Longer ones go
         // to whatever app handles ACTION_VIEW for that URI.
         if(url.length>3){
             val uri: Uri = Uri.parse(url)
             startActivity(Intent(Intent.ACTION_VIEW, uri))
         }

    }

    /**
     * Each social handler below passes the matching link field, converted with toString, to
     * openUri.
     */
    private fun facebookClickHandler(){
        openUri(appDetailsData?.contact_us_fb.toString())
    }
    private fun instaClickHandler(){
        openUri(appDetailsData?.contact_us_insta.toString())
    }
    private fun youtubeClickHandler(){
        openUri(appDetailsData?.contact_us_youtube.toString())
    }
    private fun telegramClickHandler(){
        openUri(appDetailsData?.contact_us_telegram.toString())
    }
    private fun whatsappClickHandler(){
        openUri(appDetailsData?.contact_us_whatsapp.toString())
    }
    private fun emailClickHandler(root: View){

        // The stored username is written into the email subject below.
        val userName = UserSharedDataPreferenceHelper(root.context).getUserData("username")


        val i               = Intent(Intent.ACTION_VIEW)
        val subject         = "?subject="
        val msg             = "&body=" + Uri.encode("I want help in")
        val header          = "Hello, i am $userName"


        val base = "mailto:${appDetailsData?.contact_us_email}"
        // The URI reads mailto:<email>?subject=Hello, i am <name>&body=I%20want%20help%20in, so
        // the greeting becomes the subject.
        i.data = Uri.parse(base + subject + header + msg)
        startActivity(i)
    }
    private fun mobileNoClickHandler(){
            val intent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // The "+91" prefix shown on screen is not added here.
            intent.data = Uri.parse("tel:${appDetailsData?.contact_us_mobileno}")
            startActivity(intent)
    }

    /**
     *
     *  Request for app details
     *
     */

    private fun fetchAppDetails() {
        // The result does not come back from this call; it arrives through the appDetailsDatas
        // observer set up in onCreateView.
        materialViewModel.getAppDetails()
    }


    /**
     *
     *  handle result of App Details
     *
     */
    @SuppressLint("SetTextI18n")
    private fun handleAppDetailsResults(response : Resource<AppDetailsData>, root: View){

        when(response){
            is Resource.Success -> {

                hideProgressBar()
                // Stored before updateView, because updateView, hideSocialMedia and the click
                // handlers all read this field.
                appDetailsData = response.data
                updateView(root)

                root.findViewById<LinearLayout>(R.id.mainContainerContactUs).visibility = View.VISIBLE
            }
            is Resource.Error -> {
                hideProgressBar()
                // An error only hides the progress bar and logs the message, so the contact
                // container keeps whatever visibility it had.
                response.message?.let { message ->
                    Log.d("error", message)
                }
            }
            is Resource.Loading -> showProgressBar()
        }

    }


    private fun hideProgressBar(){
        pb.visibility = View.GONE
    }

    private fun showProgressBar(){
        // Shown for Resource.Loading and hidden again by either Success or Error.
        pb.visibility = View .VISIBLE
    }


}
