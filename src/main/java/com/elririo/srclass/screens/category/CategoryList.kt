/*
 * Lists the sub-categories of one category and offers a way into the purchase screen. onCreate
 * copies the launch extras into fields, builds the view models, observes
 * MaterialViewModel.categories and then asks for the categories of catId. Each emitted Resource
 * goes to handleCategories, which toggles the progress bar and rebuilds the Groupie list. The same
 * extras are forwarded to BuyCourseActivity, either at once when wannaBuy is set or from the buy
 * button. When isp is true the price card is hidden and a group-join popup may appear.
 */
package com.elririo.srclass.screens.category

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elririo.srclass.Popup.GroupJoinPopup
import com.elririo.srclass.adapter.gpie.CategoryItem
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.databinding.ActivityCategoryListBinding
import com.elririo.srclass.model.CategoryData
import com.elririo.srclass.provider.CsesViewModelProviderFactory
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.screens.courses.BuyCourseActivity
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.CoursesViewModel
import com.elririo.srclass.viewmodel.MaterialViewModel
import com.xwray.groupie.GroupieAdapter

import kotlin.properties.Delegates

class CategoryList : AppCompatActivity() {
    lateinit var binding: ActivityCategoryListBinding
    lateinit var materialViewModel: MaterialViewModel
    lateinit var smRcycler : RecyclerView
    lateinit var pb: ProgressBar
    val adapter = GroupieAdapter()
    lateinit var csesViewModel: CoursesViewModel
    lateinit var groupAlert: GroupJoinPopup
    var cid: String = ""
    var catId : String = ""
    var catName: String = ""
    var catImg: String = ""
    var imgid: String = ""
    var validity : String = ""
    /**
     * Replaced in onCreate from an Int extra. It must stay a numeric string because it is turned
     * back into an Int with toInt when forwarded.
     */
    var amount : String = "1000"
    /**
     * The "3000" default never survives onCreate: a missing extra gives "1000", the same fallback
     * as amount.
     */
    private var discountedAmount : String = "3000"
    /**
     * These four flags throw if read before onCreate assigns them from the extras, which default
     * to true.
     */
    var isTests: Boolean by Delegates.notNull()
    var isNotes: Boolean by Delegates.notNull()
    var isVideos: Boolean by Delegates.notNull()
    var isLive: Boolean by Delegates.notNull()

    /**
     * Recomputed in onCreate from whether catId starts with "cid:".
     */
    var shouldShowPopup = true



    /**
     * When true, the price card is hidden, the price text is not set and the popup check can pass.
     * The value is also handed to every CategoryItem.
     */
    var isp = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For users whose stored "admin" value is not "true", FLAG_SECURE blocks screenshots and
        // screen recording, and the screen is kept on. Admins get neither flag.
        if(!UserSharedDataPreferenceHelper(this).getUserData("admin").equals("true")){
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        binding = ActivityCategoryListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // toString on a missing extra gives the text "null", not an empty string, so absent extras
        // end up as "null" in these fields.
        cid = intent.getStringExtra("cid").toString()

        validity = intent.getStringExtra("validity").toString()
        catImg = (intent.getStringExtra("catImg") as String?).toString()
        imgid = intent.getStringExtra("imgid").toString()
        catId = intent.getStringExtra("catId").toString()
        catName = intent.getStringExtra("catName").toString()
        amount = intent.getIntExtra("amount", 1000).toString()
        discountedAmount = intent.getIntExtra("discountedAmount", 1000).toString()
        isp = intent.getBooleanExtra("isp", false)
        val wannaBuy = intent.getBooleanExtra("wannaBuy", false)
        isTests = intent.getBooleanExtra("isTests", true)
        isNotes = intent.getBooleanExtra("isNotes", true)
        isVideos = intent.getBooleanExtra("isVideos", true)
        isLive = intent.getBooleanExtra("isLive", true)
        if(isp){
            binding.cardView.visibility = View.GONE
        }
        smRcycler = binding.smRec
        pb = binding.progressBar2
        val sm = SMRepository(this)
        val factory = SMViewModelProviderFactory(application, sm)
        materialViewModel = ViewModelProvider(
            this,
            factory
        ).get(MaterialViewModel::class.java)
        if(!isp){
            // The price is shown only for the non-isp case, using the discounted value, e.g.
            // "₹1000" when the extra is absent.
            binding.price.text = "₹$discountedAmount"
        }

        // Registered before fetchCat so the emissions it triggers reach handleCategories.
        materialViewModel.categories.observe(this) {
            handleCategories(it)
        }
        binding.catTitle.text = catName
        val csh = CSESRepository(this)
        val factbuy = CsesViewModelProviderFactory(application, csh)
        csesViewModel = ViewModelProvider(this, factbuy).get(CoursesViewModel::class.java)
        fetchCat()

        // Opens the purchase screen immediately on top of this one, so going back returns here. It
        // forwards catId as "cid:" plus cid, and isp and wannaBuy as false.
        if (wannaBuy){
            val intent = Intent(this, BuyCourseActivity::class.java)
            intent.putExtra("catName", catName)
            intent.putExtra("validity", validity)
            intent.putExtra("catImg", catImg)
            intent.putExtra("imgid", imgid)
            intent.putExtra("cid", cid)
            intent.putExtra("catId", "cid:$cid")
            intent.putExtra("isp", false)
            intent.putExtra("wannaBuy", false)
            // Safe to convert because amount was built from an Int extra.
            intent.putExtra("amount", amount.toInt())
            intent.putExtra("discountedAmount", discountedAmount.toInt())
            startActivity(intent)

        }
        binding.buyBtn.setOnClickListener {
            val intent = Intent(this, BuyCourseActivity::class.java)
            intent.putExtra("catName", catName)
            intent.putExtra("validity", validity)
            intent.putExtra("catImg", catImg)
            intent.putExtra("imgid", imgid)
            intent.putExtra("cid", cid)
            intent.putExtra("catId", "cid:$cid")
            intent.putExtra("isp", false)
            intent.putExtra("wannaBuy", false)
            intent.putExtra("amount", amount.toInt())
            intent.putExtra("discountedAmount", discountedAmount.toInt())
            startActivity(intent)
        }
        binding.backButton.setOnClickListener {
            finish()
        }


        val api = ApiConstants3()

        // For example, catId "cid:42" gives true and "42" gives false.
        shouldShowPopup = catId.startsWith("cid:")

        // show group dialoge
        if (cid != "daily_quiz"){
            // The popup needs all of these: cid not "daily_quiz", isp, a "cid:"-prefixed catId,
            // and the ApiConstants3 switch.
            if(isp && shouldShowPopup && api.shouldGroupJoinPopupShow){
                val link = api.GROUP_LINK
                showGroupDialoge(link)
            }
        }
    }

    // group join dialoge
    fun showGroupDialoge(groupLink: String) {
        // groupAlert is assigned only here. Calling dismissGroupDialog before this throws
        // UninitializedPropertyAccessException.
        groupAlert = GroupJoinPopup {
            // Tapping the popup's action opens the link through an ACTION_VIEW intent and then
            // closes the popup.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(groupLink)))
            dismissGroupDialog()
        }
        groupAlert.show(supportFragmentManager, "group dialog")
    }
    fun dismissGroupDialog() {
        groupAlert.dismiss()
    }

    private fun fetchCat() {
        // Only starts the request. The result arrives through the categories observer.
        materialViewModel.allCats(catId)

    }

    private fun handleCategories(response: Resource<List<CategoryData>>) {
        when (response) {
            is Resource.Success -> {
                hideProgressBar()

                // Initialize the mcats list here
                val mcats = ArrayList<CategoryData>()
                // Cleared first so that a repeated Success does not duplicate rows.
                adapter.clear()
                Log.d("krux120", response.data.toString())
                // The !! throws if a Success arrives with null data.
                for (datas in response.data!!) {
                    mcats.add(datas)
                    // Inserting at index 0 reverses the order, so data [A, B, C] is shown as C, B,
                    // A.
                    adapter.add(
                        0,
                        CategoryItem(datas, isp, cid, isNotes, isVideos, isTests, isLive, amount, discountedAmount, catImg, validity)
                    )
                }

                // The layout manager and adapter are set again on every Success, not once in
                // onCreate.
                smRcycler.layoutManager = LinearLayoutManager(this)
                smRcycler.adapter = adapter
            }
            is Resource.Error -> {
                // Errors are only logged. Rows from an earlier Success stay on screen.
                hideProgressBar()
                response.message?.let { message ->
                    Log.d("error", message.toString())
                }
            }
            is Resource.Loading -> {
                // The spinner stays visible until a Success or Error arrives.
                showProgressBar()
            }
        }
    }


    fun hideProgressBar() {
        pb.visibility = View.GONE
    }

    fun showProgressBar() {
        pb.visibility = View.VISIBLE
    }
}
