/*
 * Shows the signed-in user's profile and opens external links for legal pages and contact
 * channels. onCreateView fills in the name and picture from the locally stored user. It then
 * observes the view model's appDetailsDatas and requests the app details. handleAppDetailsResults
 * shows the progress bar on Loading and hides it on Success or Error; on Success it also keeps the
 * AppDetailsData and reveals the main scroll container. Every link click reads its URL from that
 * saved data, so the link rows and buttons do nothing until a Success with data has arrived.
 */
package com.elririo.srclass.screens.fragment.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.elririo.srclass.R
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.model.AppDetailsData
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.MaterialViewModel
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar

class Account : Fragment() {

    lateinit var materialViewModel: MaterialViewModel
    lateinit var pb: SmoothProgressBar
    /**
     * Null until a Success response carrying data arrives. Each click handler checks it before
     * reading a URL.
     */
    var appDetailsData: AppDetailsData?=null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_account, container, false)
        pb=root.findViewById(R.id.mpb2)

        val UserPref=UserSharedDataPreferenceHelper(root.context)
        val user=UserPref.user
        // The factory gets the hosting activity's application through a cast, so this fragment
        // must be attached to a HomeActivity or the cast throws.
        materialViewModel = ViewModelProvider(
            this,
            SMViewModelProviderFactory((activity as HomeActivity).application, SMRepository(root.context))
        ).get(MaterialViewModel::class.java)

        val name=root.findViewById<TextView>(R.id.profile_name)
        val profile=root.findViewById<ImageView>(R.id.profile)

        val apiConst= ApiConstants3()
        // The picture is addressed by the file id user.img inside a bucket URL built from the
        // ApiConstants3 endpoint, bucket id and project id.
        val imgUrl=apiConst.ENDPOINT+"/storage/buckets/"+apiConst.BUCKET_ID+"/files/"+user.img+"/view?project="+apiConst.PROJECT_ID
        name.text=user.name

        Glide.with(root.context)
            .load(imgUrl)
            .placeholder(R.drawable.user4)  //Image which will be shown until the original one is loaded
            .error(R.drawable.user4)        //Image which will be shown if error is occurred when loading
            .into(profile)




        // Bound to viewLifecycleOwner, so updates stop once this fragment's view is destroyed. It
        // is registered before fetchAppDetails so that the request's Loading, Success and Error
        // states are all seen.
        materialViewModel.appDetailsDatas.observe(viewLifecycleOwner, Observer{respnse->
            handleAppDetailsResults(respnse,root)
        })

        root.findViewById<LinearLayout>(R.id.disclaimerCont).setOnClickListener {
            if(appDetailsData!=null){
                openUri(appDetailsData!!.disclaimer)
            }
        }
        root.findViewById<LinearLayout>(R.id.privacyCont).setOnClickListener {
            if(appDetailsData!=null){
                openUri(appDetailsData!!.privacy_policy)
            }
        }
        root.findViewById<LinearLayout>(R.id.termsCont).setOnClickListener {
            if(appDetailsData!=null){
                openUri(appDetailsData!!.terms_and_condition)
            }
        }
        root.findViewById<Button>(R.id.telegramBtn2).setOnClickListener {
            if(appDetailsData!=null){
                openUri(appDetailsData!!.contact_us_telegram)
            }
        }
        root.findViewById<Button>(R.id.join_whatsapp).setOnClickListener {
            if(appDetailsData!=null){
                openUri(appDetailsData!!.contact_us_whatsapp)
            }
        }
        fetchAppDetails()

        return root
    }

    /**
     * Opens the link through an ACTION_VIEW intent. Strings of three characters or fewer, such as
     * an empty field, are skipped.
     */
    fun openUri(url:String){
        if(url.length>3){
            val intent=Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        }
    }
    private fun fetchAppDetails() {
        materialViewModel.getAppDetails()
    }
    /**
     * root is passed in because the observer captures it when it is created. The container mCont
     * is made visible only on Success, so after an Error it keeps the visibility set in its
     * layout.
     */
    private fun handleAppDetailsResults(response: Resource<AppDetailsData>,root:View) {
        if(response is Resource.Success){
            hideProgressBar()
            // response.data may be null, and then every click handler stays inert.
            appDetailsData=response.data
            root.findViewById<ScrollView>(R.id.mCont).visibility=View.VISIBLE
        }else if(response is Resource.Error){
            hideProgressBar()
            if(response.message!=null){
                Log.d("error", response.message.toString())
            }
        }else if(response is Resource.Loading){
            showProgressBar()
        }
    }

    private fun hideProgressBar() {
        pb.visibility= View.GONE
    }

    private fun showProgressBar() {
        pb.visibility= View.VISIBLE
    }
}
