/*
 * Builds the home screen: it inflates the layout, creates the slider, courses and study-material
 * view models through their factories, and fills several RecyclerViews with Groupie tiles.
 * onCreateView sets up the fixed parts (exam row, three-tile shortcut row, greeting, and section
 * visibility from boolean resources), registers the observers and starts the slider and video
 * requests. onStart runs each time the fragment starts: it re-reads the saved category, requests
 * the user's courses and rebuilds the category grid. Results arrive as Resource values through
 * observers tied to the view lifecycle; Loading, Success and Error drive the shared progress bar
 * and the content rows. AppConfig.HOME_CATEGORY_CUSTOMIZE_TYPE picks the grid style, and in the
 * priority-based styles tiles are sorted by priority and zero-priority tiles are hidden.
 */
package com.elririo.srclass.screens.fragment.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrebex.crmind.adapter.gpie.ExamItem1
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import com.elririo.srclass.R
import com.elririo.srclass.adapter.SlideAdapterDynamic
import com.elririo.srclass.adapter.gpie.CoursesItem1
import com.elririo.srclass.adapter.gpie.HomeCategoryItem1
import com.elririo.srclass.adapter.gpie.HomeCategoryItem2
import com.elririo.srclass.adapter.gpie.HomeCategoryItem3
import com.elririo.srclass.adapter.gpie.HomeCategoryItem5
import com.elririo.srclass.adapter.gpie.HomeCategoryItem7
import com.elririo.srclass.adapter.gpie.HomeDemoVidItem
import com.elririo.srclass.adapter.gpie.PurchasedCoursesItem1
import com.elririo.srclass.config.AppConfig
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.model.CourseData
import com.elririo.srclass.model.ISliderData
import com.elririo.srclass.model.MyCoursesData
import com.elririo.srclass.model.VideoData
import com.elririo.srclass.provider.CsesViewModelProviderFactory
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.provider.SliderViewModelProviderFactory
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.repository.SliderRepository
import com.elririo.srclass.screens.category.CategoryList
import com.elririo.srclass.screens.courses.MyCourses
import com.elririo.srclass.screens.currentaffairs.CurrentAffairsScreen
import com.elririo.srclass.screens.home.FreeContent
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.screens.home.LiveClassActivity
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.CoursesViewModel
import com.elririo.srclass.viewmodel.MaterialViewModel
import com.elririo.srclass.viewmodel.SliderViewModel
import com.xwray.groupie.GroupieAdapter

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar

/**
 * Must be hosted by HomeActivity, because onCreateView casts activity to it to reach the
 * Application for the three view-model factories; with any other host the cast throws
 * ClassCastException.
 */
class Home : Fragment() {
    /**
     * The only adapter kept as a field, shared by every addCatStat variant; each variant clears it
     * first, so repeated onStart calls replace the category tiles instead of adding a second set.
     * The video, exam, shortcut and course rows each build a new local adapter, and the slider
     * uses SlideAdapterDynamic.
     */
    val adapter = GroupieAdapter()
    /**
     * Assigned at the start of onCreateView and read later by onStart, setName and the handlers,
     * so none of those may run before onCreateView or the lateinit access throws.
     */
    lateinit var root: View
    lateinit var userNameTxtv: TextView
    /**
     * Both handleMyCourses and handleCourses set this row's adapter, so the result that arrives
     * last replaces the tiles of the other.
     */
    lateinit var courseRcycler: RecyclerView
    lateinit var examRcycler: RecyclerView
    lateinit var catRecycler7: RecyclerView
    lateinit var demoVidRecv: RecyclerView
    lateinit var catRcycler: RecyclerView
    /**
     * The three view models below are created in onCreateView with ViewModelProvider scoped to
     * this fragment, so they belong to the fragment instance and not to its view.
     */
    lateinit var sliderViewModel: SliderViewModel
    lateinit var coursesViewModel: CoursesViewModel
    lateinit var sliderView: SliderView
    /**
     * Shared by the video, my-courses and courses handlers: each Loading shows it and each Success
     * or Error hides it. When requests overlap, the first one to finish hides it while the others
     * may still be loading.
     */
    lateinit var pb: SmoothProgressBar
    lateinit var materialViewModel: MaterialViewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_home, container, false)
        // Looked up before the observers are registered because every handler toggles it, and an
        // observer may be called as soon as it is registered.
        pb = root.findViewById(R.id.mpb)
        //ViewModel
        val sliderRepository = SliderRepository(root.context)
        // Each factory takes the Application of the host activity plus a repository built on the
        // inflated view's context. The same pattern repeats for the courses and material view
        // models below.
        val sliderViewModelP =
            SliderViewModelProviderFactory((activity as HomeActivity).application, sliderRepository)
        // Passing this fragment as the owner ties the view model to the fragment's ViewModelStore,
        // so a later call here with the same class returns the same instance.
        sliderViewModel = ViewModelProvider(this, sliderViewModelP).get(
            SliderViewModel::class.java
        )

        val coursesRepository = CSESRepository(root.context)
        val coursesViewModelP =
            CsesViewModelProviderFactory((activity as HomeActivity).application, coursesRepository)
        coursesViewModel = ViewModelProvider(this, coursesViewModelP).get(
            CoursesViewModel::class.java
        )
        val materialRepository = SMRepository(root.context)
        val materialViewModelP = SMViewModelProviderFactory((activity as HomeActivity).application, materialRepository)
        materialViewModel = ViewModelProvider(this, materialViewModelP).get(
            MaterialViewModel::class.java
        )






        // These lookups must come before the observer registrations and before addExamItems,
        // addHomeCatItem7 and onStart, which all write to these lateinit views.
        sliderView = root.findViewById(R.id.imageSlider)
        catRcycler = root.findViewById(R.id.recyclerVCat)
        courseRcycler = root.findViewById(R.id.recCourses)
        examRcycler = root.findViewById(R.id.recExam)
        demoVidRecv = root.findViewById(R.id.recDemoVid)
        catRecycler7 = root.findViewById(R.id.recHomeCat7)


        // Each optional section takes its visibility from a boolean resource, so the value can
        // differ per resource configuration without a code change; GONE also frees the space the
        // section would take.
        val moreCont = root.findViewById<LinearLayout>(R.id.more_container)
        // Set visibility dynamically
        moreCont.visibility =
            if (resources.getBoolean(R.bool.moreContainerHomeVisibility)) View.VISIBLE else View.GONE


        val howToUseCont = root.findViewById<CardView>(R.id.howToUseContainer)
        // Set visibility dynamically
        howToUseCont.visibility = if (resources.getBoolean(R.bool.howToUseContainerVisibility)) View.VISIBLE else View.GONE


        val ConactUsCont = root.findViewById<CardView>(R.id.haveAnyProblemContainer)
        // Set visibility dynamically
        ConactUsCont.visibility = if (resources.getBoolean(R.bool.haveAnyProblemContainerVisibility)) View.VISIBLE else View.GONE

        // Observing on viewLifecycleOwner stops callbacks once the view is destroyed, so
        // handleVideos never writes into views of a destroyed layout. fetchVideos is called only
        // after the observer exists.
        materialViewModel.videosDatas.observe(viewLifecycleOwner) {
            handleVideos(it, root)
        }
        fetchVideos()


        // Slider results go to handleSliders, which does not touch the progress bar.
        sliderViewModel.sliderDatas.observe(
            viewLifecycleOwner,
            {

                handleSliders(it)
            }
        )
        // No call in this class requests coursesDatas directly; whatever the view model posts
        // there is routed to handleCourses.
        coursesViewModel.coursesDatas.observe(
            viewLifecycleOwner, {

                handleCourses(it, root)
            }
        )
        // Filled in response to fetchCourses, which onStart calls each time the fragment starts.
        coursesViewModel.myCoursesDatas.observe(
            viewLifecycleOwner, {

                handleMyCourses(it, root)
            }
        )



        // The slider request uses the category saved under choosedCat when the view is created;
        // unlike the courses request in onStart, it is not repeated when the fragment restarts.
        fetchSliders(
            UserSharedDataPreferenceHelper(root.context).getUserData("choosedCat").toString()
        )

        //        Adding Exams
        addExamItems()

        //        Adding Cat
        addHomeCatItem7()

        //        Set name
        setName()
        // The layout returned here becomes this fragment's view; onStart relies on root having
        // been set by this point.
        return root
    }








    /**
     * Reads the stored username and writes the greeting into usernameTxtv; it runs once per view
     * creation, so a name changed later shows only after the view is rebuilt.
     */
    private fun setName() {
        // If this returns null, the string template below writes the text null into the greeting.
        val username = UserSharedDataPreferenceHelper(root.context).getUserData("username")
        userNameTxtv = root.findViewById(R.id.usernameTxtv)
        userNameTxtv.text = "Welocome to Sample Academy ,\n$username"
    }




    /**
     * The result is not returned here; it reaches handleVideos through the videosDatas observer
     * registered in onCreateView.
     */
    private fun fetchVideos() {
        materialViewModel.allVideos(
            "",false
        )

    }

    /**
     * Turns a video Resource into tiles for the demo video row, or hides that row's header when
     * the list is empty. Loading shows the shared progress bar, and both Success and Error hide
     * it.
     */
    private fun handleVideos(response: Resource<List<VideoData>>, root: View) {
        when (response) {
            is Resource.Success -> {
                hideProgressBar()

                // DynamicAdapter Work
                val list = ArrayList<VideoData>()

                val adapter = GroupieAdapter()
                // Success must carry non-null data or the !! throws. Each tile is inserted at
                // position 0, so the row shows the videos in reverse: a response of A, B, C shows
                // C, B, A.
                for (i in response.data!!) {
                    list.add(i)
                    adapter.add(0, HomeDemoVidItem(i))
                }
                // With no videos only the header is hidden; the RecyclerView keeps whatever
                // adapter and layout manager it already had.
                if (list.size == 0) {

                    root.findViewById<TextView>(
                        R.id.demoVideoHeader
                    ).visibility = View.GONE
                } else {
                    // The span count equals the number of videos, so every tile fits in one row: 3
                    // videos give 3 columns of one row each.
                    demoVidRecv.layoutManager = GridLayoutManager(context, list.size)
                    demoVidRecv.adapter = adapter
                }
            }
            is Resource.Error -> {
                hideProgressBar()


                // Errors are only logged; nothing is shown to the user, and the video row keeps
                // its previous content.
                response.message?.let { message ->
                    Log.d("error", message)


                }
            }
            is Resource.Loading -> {
                showProgressBar()
            }
        }
    }

    /**
     * Runs each time the fragment becomes started, for example when the user comes back from a
     * screen opened by a tile, so the course list and the category grid are rebuilt with the
     * category saved at that moment.
     */
    override fun onStart() {
        super.onStart()
        val selectedCat =
            UserSharedDataPreferenceHelper(root.context).getUserData("choosedCat").toString()
        Log.d("krux200", selectedCat)
        // Passes root, which onCreateView has already set, because onStart follows onCreateView in
        // the fragment lifecycle.
        fetchCourses(root, selectedCat)
        addCatStat()
    }

    /**
     * Chooses the category grid style from AppConfig and rebuilds catRcycler with it.
     */
    fun addCatStat() {
        val config = AppConfig()

        // Type "1" maps to addCatStat2 and "2" to addCatStat1, while "3", "4" and "5" map to the
        // methods with those numbers. Any other value matches no branch, so catRcycler is left as
        // it was.
        if (config.HOME_CATEGORY_CUSTOMIZE_TYPE == "1") {
            addCatStat2()
        } else if (config.HOME_CATEGORY_CUSTOMIZE_TYPE == "2") {
            addCatStat1()
        } else if (config.HOME_CATEGORY_CUSTOMIZE_TYPE == "3") {
            addCatStat3()
        } else if (config.HOME_CATEGORY_CUSTOMIZE_TYPE == "4") {
            addCatStat4()
        } else if (config.HOME_CATEGORY_CUSTOMIZE_TYPE == "5") {
            addCatStat5()
        }
    }

    /**
     * Builds a two-column grid of HomeCategoryItem1 tiles, sorted by priority, with palette
     * backgrounds. HOME_CATEGORY_CUSTOMIZE_TYPE "2" selects it.
     */
    fun addCatStat1() {
        // Clearing the shared field adapter first keeps tiles from an earlier onStart call, or
        // from another style, from piling up.
        adapter.clear()
        catRcycler.layoutManager = GridLayoutManager(context, 2)
        catRcycler.adapter = adapter

        val config = AppConfig()
        val apiConstants = ApiConstants3()
        var cnt = 0

        // HomeCategoryItem1
        // changable color backgrounds sequence.
        val colors = config.HOME_CAT_DETAILS
        // The palette must hold at least one color: the loop below reads index 0 first and takes
        // the count modulo the palette size, which throws on an empty array.
        val HOME_CAT_BACKGROUND_COLOR =
            apiConstants.HOME_CAT_BACKGROUND_COLOR
        val socialLink = ApiConstants3()
        // The title array must hold at least 13 entries, since the tiles read indexes 0 through
        // 12; fewer entries make the indexing throw.
        val HOME_CAT_TITLE = apiConstants.HOME_CAT_TITLE

        // Tiles are listed in a fixed order; after the stable priority sort, tiles with equal
        // priority keep this order. Each tile gets the HOME_CAT_DETAILS field that matches its
        // action, such as myCourse for the first tile.
        val arr1 = arrayOf<HomeCategoryItem1>(

            HomeCategoryItem1(
                HOME_CAT_TITLE[0],
                R.drawable.ui_pink_back2_lg,
                R.drawable.learning,
                colors.myCourse,
            ) {
                // MyCourses is opened with isAll false here and isAll true for the All Courses
                // tile; the test and notes tiles add isTestWise or isNotesWise on top of isAll
                // true.
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isAll", false)
                startActivity(intent)
            },


            HomeCategoryItem1(
                HOME_CAT_TITLE[1],
                R.drawable.ui_blue_back1_lg,
                R.drawable.courses,
                colors.allCourse,
            ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isAll", true)
                startActivity(intent)
            },
            HomeCategoryItem1(
                HOME_CAT_TITLE[2],
                R.drawable.ui_green_back1_lg,
                R.drawable.digital,
                colors.freeContent,

                ) { startActivity(Intent(context, FreeContent::class.java)) },


            HomeCategoryItem1(
                HOME_CAT_TITLE[3],
                R.drawable.ui_yellow_back1_lg,
                R.drawable.ranking,
                colors.testSeries,
                ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isTestWise", true)
                intent.putExtra("isAll", true)
                startActivity(intent)
            },
            HomeCategoryItem1(
                HOME_CAT_TITLE?.get(4)!!,
                R.drawable.ui_pink_back1_lg,
                R.drawable.pdf,
                colors.notes,

                ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isNotesWise", true)
                intent.putExtra("isAll", true)
                startActivity(intent)
            },
            HomeCategoryItem1(
                HOME_CAT_TITLE?.get(5)!!,
                R.drawable.ui_blue_back1_lg,
                R.drawable.ic_share,
                colors.shareApp,
            ) {
                // Sends a plain-text share intent whose subject names the app and whose text is a
                // store listing link built from this app's package name; createChooser lets the
                // user pick the target app.
                val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"

                val shareBody =
                    "https://play.google.com/store/apps/details?id=" + activity?.packageName + "&hl=en_IN&gl=US"
                val shareSub = "Download ${getString(R.string.app_name)} App "
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(Intent.createChooser(sharingIntent, "Share using"))
            },


            HomeCategoryItem1(
                HOME_CAT_TITLE?.get(6)!!,
                R.drawable.ui_blue_back1_lg,
                R.drawable.instagram1,
                colors.instagram,
            ) {
                // openUri opens nothing when the constant has three characters or fewer, so a
                // social tile with such a link does nothing when tapped.
                openUri(socialLink.INSTAGRAM_LINK)
            },

            HomeCategoryItem1(
                HOME_CAT_TITLE?.get(7)!!,
                R.drawable.ui_blue_back1_lg,
                R.drawable.youtube,
                colors.youtube,
            ) {
                openUri(socialLink.YOUTUBE_LINK)
            },

            HomeCategoryItem1(
                HOME_CAT_TITLE?.get(8)!!,
                R.drawable.ui_blue_back1_lg,
                R.drawable.facebook,
                colors.facebook,

                ) {
                openUri(socialLink.FACEBOOK_LINK)
            },


            HomeCategoryItem1(
                HOME_CAT_TITLE?.get(9)!!,
                R.drawable.ui_blue_back1_lg,
                R.drawable.telegram,
                colors.telegram,
            ) {
                openUri(socialLink.TELEGRAM_LINK)
            },


            HomeCategoryItem1(
                HOME_CAT_TITLE?.get(10)!!,
                R.drawable.ui_pink_back1_lg,
                R.drawable.digital,
                colors.freeVideos,

                ) {
                // The three free tiles all open FreeContent and differ only in the contentType
                // extra: Free Videos, Free Notes or Free Tests.
                val intent = Intent(context, FreeContent::class.java)
                intent.putExtra("contentType", "Free Videos")
                startActivity(intent)
            },
            HomeCategoryItem1(
                HOME_CAT_TITLE?.get(11)!!,
                R.drawable.ui_pink_back1_lg,
                R.drawable.pdf,

                colors.freeNotes,
            ) {
                val intent = Intent(context, FreeContent::class.java)
                intent.putExtra("contentType", "Free Notes")
                startActivity(intent)
            },


            HomeCategoryItem1(
                HOME_CAT_TITLE?.get(12)!!,
                R.drawable.ui_pink_back1_lg,
                R.drawable.testt,
                colors.freeTest,
                ) {
                val intent = Intent(context, FreeContent::class.java)
                intent.putExtra("contentType", "Free Tests")
                startActivity(intent)
            },
        )

        //        First sort according to priority
        val arr2 = arr1.toMutableList()
        // The comparator subtracts priorities, so the sort is ascending: priorities 3, 1, 2 become
        // 1, 2, 3. The list sort is stable, so equal priorities keep their order in arr1.
        if (arr2.size > 1) {
            arr2.sortWith(Comparator { a, b -> a!!.priority - b!!.priority })
        }

        for (i in arr2) {
            // Tiles with priority 0 are left out, while any other value, negative ones included,
            // is shown. Backgrounds cycle through the palette in display order: with 3 colors and
            // visible priorities 1, 2, 4, 7, the tiles get colors 0, 1, 2, 0.
            if (i!!.priority != 0) {
                i.bg = HOME_CAT_BACKGROUND_COLOR[cnt]
                cnt += 1
                cnt %= HOME_CAT_BACKGROUND_COLOR.size
                adapter.add(i)
            }
        }
        // Sets the two-column layout again after the tiles are added; the adapter is the same
        // instance set at the top.
        catRcycler.layoutManager = GridLayoutManager(context, 2)
        catRcycler.adapter = adapter
    }

    /**
     * Same tiles and rules as addCatStat1, but built from HomeCategoryItem2.
     * HOME_CATEGORY_CUSTOMIZE_TYPE "1" selects it.
     */
    fun addCatStat2() {
        // Same clearing rule as addCatStat1, since both share the field adapter.
        adapter.clear()
        catRcycler.layoutManager = GridLayoutManager(context, 2)
        catRcycler.adapter = adapter

        val config = AppConfig()
        val apiConstants = ApiConstants3()

        var cnt = 0
        // HomeCategoryItem2
        // changable color backgrounds sequence.

        val colors = config.HOME_CAT_DETAILS
        val HOME_CAT_BACKGROUND_COLOR =
            apiConstants.HOME_CAT_BACKGROUND_COLOR
        val socialLink = ApiConstants3()
        val HOME_CAT_TITLE = apiConstants.HOME_CAT_TITLE


        // The titles, icons, HOME_CAT_DETAILS fields and click targets match addCatStat1 entry for
        // entry and differ only in the item class, so a change to one list usually needs the same
        // change in the others.
        val arr1 = arrayOf<HomeCategoryItem2>(

            HomeCategoryItem2(
                HOME_CAT_TITLE[0],
                R.drawable.ui_pink_back2_lg,
                R.drawable.learning,
                colors.myCourse,
            ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isAll", false)

                startActivity(intent)
            },


            HomeCategoryItem2(
                HOME_CAT_TITLE[1],
                R.drawable.ui_blue_back1_lg,
                R.drawable.courses,
                colors.allCourse,
            ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isAll", true)

                startActivity(intent)
            },
            HomeCategoryItem2(
                HOME_CAT_TITLE[2],
                R.drawable.ui_green_back1_lg,
                R.drawable.digital,
                colors.freeContent,

                ) { startActivity(Intent(context, FreeContent::class.java)) },


            HomeCategoryItem2(
                HOME_CAT_TITLE[3],
                R.drawable.ui_yellow_back1_lg,
                R.drawable.ranking,
                colors.testSeries,
                ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isTestWise", true)
                intent.putExtra("isAll", true)

                startActivity(intent)
            },
            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(4)!!,
                R.drawable.ui_pink_back1_lg,
                R.drawable.pdf,
                colors.notes,

                ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isNotesWise", true)
                intent.putExtra("isAll", true)
                startActivity(intent)
            },
            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(5)!!,
                R.drawable.ui_blue_back1_lg,
                R.drawable.ic_share,
                colors.shareApp,
            ) {
                val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"

                val shareBody =
                    "https://play.google.com/store/apps/details?id=" + activity?.packageName + "&hl=en_IN&gl=US"
                val shareSub = "Download ${getString(R.string.app_name)} App "
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(Intent.createChooser(sharingIntent, "Share using"))
            },


            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(6)!!,
                R.drawable.ui_blue_back1_lg,
                R.drawable.instagram1,
                colors.instagram,
            ) {
                openUri(socialLink.INSTAGRAM_LINK)
            },

            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(7)!!,
                R.drawable.ui_blue_back1_lg,
                R.drawable.youtube,
                colors.youtube,
            ) {
                openUri(socialLink.YOUTUBE_LINK)
            },

            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(8)!!,
                R.drawable.ui_blue_back1_lg,
                R.drawable.facebook,
                colors.facebook,

                ) {
                openUri(socialLink.FACEBOOK_LINK)
            },


            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(9)!!,
                R.drawable.ui_blue_back1_lg,
                R.drawable.telegram,
                colors.telegram,
            ) {
                openUri(socialLink.TELEGRAM_LINK)
            },


            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(10)!!,
                R.drawable.ui_pink_back1_lg,
                R.drawable.digital,
                colors.freeVideos,

                ) {
                val intent = Intent(context, FreeContent::class.java)
                intent.putExtra("contentType", "Free Videos")
                startActivity(intent)
            },
            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(11)!!,
                R.drawable.ui_pink_back1_lg,
                R.drawable.pdf,

                colors.freeNotes,
            ) {
                val intent = Intent(context, FreeContent::class.java)
                intent.putExtra("contentType", "Free Notes")
                startActivity(intent)
            },


            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(12)!!,
                R.drawable.ui_pink_back1_lg,
                R.drawable.testt,
                colors.freeTest,

                ) {
                val intent = Intent(context, FreeContent::class.java)
                intent.putExtra("contentType", "Free Tests")
                startActivity(intent)
            }


        )


        //        First sort according to priority
        val arr2 = arr1.toMutableList()
        // Same ascending, stable priority sort as in addCatStat1.
        if (arr2.size > 1) {
            arr2.sortWith(Comparator { a, b -> a!!.priority - b!!.priority })
        }

        // Zero-priority tiles are skipped, and the palette index wraps with the same modulo as in
        // addCatStat1.
        for (i in arr2) {
            if (i!!.priority != 0) {
                i.bg = HOME_CAT_BACKGROUND_COLOR[cnt]
                cnt += 1
                cnt %= HOME_CAT_BACKGROUND_COLOR.size
                adapter.add(i)
            }
        }
        catRcycler.layoutManager = GridLayoutManager(context, 2)
        catRcycler.adapter = adapter
    }

    /**
     * Builds the same HomeCategoryItem2 tiles as addCatStat2 with the same sorting and background
     * rules, but in three columns; type "3" selects it.
     */
    fun addCatStat3() {
        adapter.clear()
        catRcycler.layoutManager = GridLayoutManager(context, 3)
        catRcycler.adapter = adapter

        val config = AppConfig()
        val apiConstants = ApiConstants3()


        var cnt = 0
        // HomeCategoryItem2
        // changable color backgrounds sequence.

        val colors = config.HOME_CAT_DETAILS
        val HOME_CAT_BACKGROUND_COLOR =
            apiConstants.HOME_CAT_BACKGROUND_COLOR
        val socialLink = ApiConstants3()
        val HOME_CAT_TITLE = apiConstants.HOME_CAT_TITLE


        // In this list the Free Content tile opens the FreeContent class from the courses package,
        // while the Free Videos, Free Notes and Free Tests tiles open the imported FreeContent
        // from the home package.
        val arr1 = arrayOf<HomeCategoryItem2>(

            HomeCategoryItem2(
                HOME_CAT_TITLE[0],
                R.drawable.ui_pink_back2_lg,
                R.drawable.learning,
                colors.myCourse,
            ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isAll", false)

                startActivity(intent)
            },


            HomeCategoryItem2(
                HOME_CAT_TITLE[1],
                R.drawable.ui_blue_back1_lg,
                R.drawable.courses,
                colors.allCourse,
            ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isAll", true)

                startActivity(intent)
            },
            HomeCategoryItem2(
                HOME_CAT_TITLE[2],
                R.drawable.ui_green_back1_lg,
                R.drawable.digital,
                colors.freeContent,

                ) { startActivity(Intent(context, com.elririo.srclass.screens.courses.FreeContent::class.java)) },


            HomeCategoryItem2(
                HOME_CAT_TITLE[3],
                R.drawable.ui_yellow_back1_lg,
                R.drawable.ranking,
                colors.testSeries,
                ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isTestWise", true)
                intent.putExtra("isAll", true)

                startActivity(intent)
            },
            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(4)!!,
                R.drawable.ui_pink_back1_lg,
                R.drawable.pdf,
                colors.notes,

                ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isNotesWise", true)
                intent.putExtra("isAll", true)
                startActivity(intent)
            },
            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(5)!!,
                R.drawable.ui_blue_back1_lg,
                R.drawable.ic_share,
                colors.shareApp,
            ) {
                val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"

                val shareBody =
                    "https://play.google.com/store/apps/details?id=" + activity?.packageName + "&hl=en_IN&gl=US"
                val shareSub = "Download ${getString(R.string.app_name)} App "
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(Intent.createChooser(sharingIntent, "Share using"))
            },


            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(6)!!,
                R.drawable.ui_blue_back1_lg,
                R.drawable.instagram1,
                colors.instagram,
            ) {
                openUri(socialLink.INSTAGRAM_LINK)
            },

            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(7)!!,
                R.drawable.ui_blue_back1_lg,
                R.drawable.youtube,
                colors.youtube,
            ) {
                openUri(socialLink.YOUTUBE_LINK)
            },

            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(8)!!,
                R.drawable.ui_blue_back1_lg,
                R.drawable.facebook,
                colors.facebook,

                ) {
                openUri(socialLink.FACEBOOK_LINK)
            },


            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(9)!!,
                R.drawable.ui_blue_back1_lg,
                R.drawable.telegram,
                colors.telegram,
            ) {
                openUri(socialLink.TELEGRAM_LINK)
            },


            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(10)!!,
                R.drawable.ui_pink_back1_lg,
                R.drawable.digital,
                colors.freeVideos,

                ) {
                val intent = Intent(context, FreeContent::class.java)
                intent.putExtra("contentType", "Free Videos")
                startActivity(intent)
            },
            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(11)!!,
                R.drawable.ui_pink_back1_lg,
                R.drawable.pdf,

                colors.freeNotes,
            ) {
                val intent = Intent(context, FreeContent::class.java)
                intent.putExtra("contentType", "Free Notes")
                startActivity(intent)
            },


            HomeCategoryItem2(
                HOME_CAT_TITLE?.get(12)!!,
                R.drawable.ui_pink_back1_lg,
                R.drawable.testt,
                colors.freeTest,

                ) {
                val intent = Intent(context, FreeContent::class.java)
                intent.putExtra("contentType", "Free Tests")
                startActivity(intent)
            }


        )


        //        First sort according to priority
        val arr2 = arr1.toMutableList()
        // Ascending, stable sort by priority; tiles with equal priority keep their list order.
        if (arr2.size > 1) {
            arr2.sortWith(Comparator { a, b -> a!!.priority - b!!.priority })
        }

        // Zero-priority tiles are hidden and the other tiles take palette colors in turn, wrapping
        // at the end of the palette.
        for (i in arr2) {
            if (i!!.priority != 0) {
                i.bg = HOME_CAT_BACKGROUND_COLOR[cnt]
                cnt += 1
                cnt %= HOME_CAT_BACKGROUND_COLOR.size
                adapter.add(i)
            }
        }
        // Sets the three-column layout again so it matches the setting at the top of this method.
        catRcycler.layoutManager = GridLayoutManager(context, 3)
        catRcycler.adapter = adapter
    }

    /**
     * Adds six fixed tiles to a three-column grid, two rows of three, with hard-coded titles and
     * one shared white background. There is no priority sort, no HOME_CAT_DETAILS and no social
     * tiles, so AppConfig and the title array do not affect this style. Type "4" selects it.
     */
    fun addCatStat4() {
        adapter.clear()
        catRcycler.layoutManager = GridLayoutManager(context, 3)
        catRcycler.adapter = adapter


        adapter.add(
            HomeCategoryItem3(
                "My Courses",
                R.drawable.ui_white_back,
                R.drawable.learning,
            ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isAll", false)

                startActivity(intent)
            }
        )

        adapter.add(
            HomeCategoryItem3(
                "All Courses",
                R.drawable.ui_white_back,
                R.drawable.courses,
            ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isAll", true)

                startActivity(intent)
            }
        )
        adapter.add(
            HomeCategoryItem3(
                "Free Content",
                R.drawable.ui_white_back,
                R.drawable.digital,
            ) {
                // Opens the FreeContent class from the courses package, not the imported one from
                // the home package.
                val intent = Intent(context, com.elririo.srclass.screens.courses.FreeContent::class.java)
                startActivity(intent)
            }
        )

        adapter.add(
            HomeCategoryItem3(
                "Test Series",
                R.drawable.ui_white_back,
                R.drawable.ranking,
            ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isTestWise", true)
                intent.putExtra("isAll", true)

                startActivity(intent)
            }
        )

        adapter.add(
            HomeCategoryItem3(
                "Notes",
                R.drawable.ui_white_back,
                R.drawable.pdf,
            ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isNotesWise", true)
                intent.putExtra("isAll", true)
                startActivity(intent)
            }
        )

        adapter.add(
            HomeCategoryItem3(
                "Share App",
                R.drawable.ui_white_back,
                R.drawable.ic_share,
            ) {
                val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"

                val shareBody =
                    "https://play.google.com/store/apps/details?id=" + activity?.packageName + "&hl=en_IN&gl=US"
                val shareSub = "Download ${getString(R.string.app_name)} App "
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(Intent.createChooser(sharingIntent, "Share using"))
            }
        )


    }

    /**
     * Builds the widest grid, 17 HomeCategoryItem5 tiles in two columns, sorted and filtered by
     * priority like addCatStat1. It assigns no background, so each tile keeps the image it is
     * built with. Type "5" selects it.
     */
    fun addCatStat5() {
        adapter.clear()
        catRcycler.layoutManager = GridLayoutManager(context, 2)
        catRcycler.adapter = adapter

        val config = AppConfig()
        val apiConstants = ApiConstants3()
        var cnt = 0

        // HomeCategoryItem5
        val colors = config.HOME_CAT_DETAILS
        val HOME_CAT_BACKGROUND_COLOR =
            apiConstants.HOME_CAT_BACKGROUND_COLOR
        val socialLink = ApiConstants3()
        val HOME_CAT_TITLE = apiConstants.HOME_CAT_TITLE


        // The title array must hold at least 17 entries, since indexes 0 through 16 are read. The
        // Free Content tile opens FreeContent from the courses package, while the three free-type
        // tiles open the imported one from the home package.
        val arr1 = arrayOf<HomeCategoryItem5>(
            HomeCategoryItem5(
                HOME_CAT_TITLE[0],
                R.drawable.mycoursebgicon,
                colors.myCourse,
            ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isAll", false)
                startActivity(intent)
            },


            HomeCategoryItem5(
                HOME_CAT_TITLE[1],
                R.drawable.allcoursebgicon,
                colors.allCourse,
            ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isAll", true)
                startActivity(intent)
            },


            HomeCategoryItem5(
                HOME_CAT_TITLE?.get(2)!!,
                R.drawable.freecontbgicon,
                colors.freeContent,

                ) { startActivity(Intent(context, com.elririo.srclass.screens.courses.FreeContent::class.java)) },


            HomeCategoryItem5(
                HOME_CAT_TITLE?.get(3)!!,
                R.drawable.testbgicon,
                colors.testSeries,

                ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isTestWise", true)
                intent.putExtra("isAll", true)
                startActivity(intent)
            },

            HomeCategoryItem5(
                HOME_CAT_TITLE?.get(4)!!,
                R.drawable.notesbgicon,
                colors.notes,
            ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isNotesWise", true)
                intent.putExtra("isAll", true)

                startActivity(intent)
            },


            HomeCategoryItem5(
                HOME_CAT_TITLE?.get(5)!!,
                R.drawable.backbgimg7,
                colors.shareApp,
            ) {
                val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"

                val shareBody =
                    "https://play.google.com/store/apps/details?id=" + activity?.packageName + "&hl=en_IN&gl=US"
                val shareSub = "Download ${getString(R.string.app_name)} App "
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                startActivity(Intent.createChooser(sharingIntent, "Share using"))
            },


            HomeCategoryItem5(
                HOME_CAT_TITLE?.get(6)!!,
                R.drawable.instabgicon,
                colors.instagram,
            ) {
                openUri(socialLink.INSTAGRAM_LINK)
            },

            HomeCategoryItem5(
                HOME_CAT_TITLE?.get(7)!!,
                R.drawable.ytbgicon,
                colors.youtube,
            ) {
                openUri(socialLink.YOUTUBE_LINK)
            },

            HomeCategoryItem5(
                HOME_CAT_TITLE?.get(8)!!,
                R.drawable.facebook2,
                colors.facebook,

                ) { openUri(socialLink.FACEBOOK_LINK) },


            HomeCategoryItem5(
                HOME_CAT_TITLE?.get(9)!!,
                R.drawable.telbgicon,
                colors.telegram,
            ) {
                openUri(socialLink.TELEGRAM_LINK)
            },


            HomeCategoryItem5(
                HOME_CAT_TITLE?.get(10)!!,
                R.drawable.onlcourse,
                colors.freeVideos,

                ) {
                val intent = Intent(context, FreeContent::class.java)
                intent.putExtra("contentType", "Free Videos")
                startActivity(intent)
            },


            HomeCategoryItem5(
                HOME_CAT_TITLE?.get(11)!!,
                R.drawable.notesroom,
                colors.freeNotes,
            ) {
                val intent = Intent(context, FreeContent::class.java)
                intent.putExtra("contentType", "Free Notes")
                startActivity(intent)
            },

            HomeCategoryItem5(
                HOME_CAT_TITLE?.get(12)!!,
                R.drawable.search,
                colors.freeTest,

                ) {
                val intent = Intent(context, FreeContent::class.java)
                intent.putExtra("contentType", "Free Tests")
                startActivity(intent)
            },

            HomeCategoryItem5(
                HOME_CAT_TITLE?.get(13)!!,
                R.drawable.books,
                colors.currentAffairs,

                ) { startActivity(Intent(context, CurrentAffairsScreen::class.java)) },


            HomeCategoryItem5(
                HOME_CAT_TITLE?.get(14)!!,
                R.drawable.dailyquizbgicon,
                colors.dailyQuiz,

                ) {
                // Opens CategoryList with tests only enabled: isTests is true and isNotes,
                // isVideos and isLive are false. catId repeats cid with a cid: prefix.
                val intent = Intent(context, CategoryList::class.java)
                intent.putExtra("catName", "Daily Free Quiz")
                intent.putExtra("cid", "daily_quiz")

                intent.putExtra("catId", "cid:daily_quiz")
                intent.putExtra("isp", true)
                intent.putExtra("isNotes", false)
                intent.putExtra("isVideos", false)
                intent.putExtra("isTests", true)
                intent.putExtra("isLive", false)
                startActivity(intent)
            },


            HomeCategoryItem5(
                HOME_CAT_TITLE?.get(15)!!,
                R.drawable.whatshappbgicon,
                colors.whatshApp,
            ) {
                openUri(socialLink.WHATSHAPP_LINK)
            },

            HomeCategoryItem5(
                HOME_CAT_TITLE?.get(16)!!,
                R.drawable.ebooksicon,
                colors.ebooks,

                ) {
                // A fixed category id is used for this tile. catId again prefixes the same id with
                // cid:, and the item is passed with wannaBuy false and both amounts set to 0.
                val id = "674eb2fb000a675c426f"
                val name = "EBooks"

                val intent = Intent(context, CategoryList::class.java)

                intent.putExtra("catName", name)
                intent.putExtra("cid", id)
                intent.putExtra("catImg", "url")

                intent.putExtra("catId", "cid:$id")
                intent.putExtra("isp", true)
                intent.putExtra("wannaBuy", false)
                intent.putExtra("amount", 0)
                intent.putExtra("discountedAmount", 0)


                // Only notes are enabled for this category; videos, tests and live are off.
                intent.putExtra("isNotes", true)
                intent.putExtra("isVideos", false)
                intent.putExtra("isTests", false)
                intent.putExtra("isLive", false)
                startActivity(intent)
            }

        )

        //        First sort according to priority
        val arr2 = arr1.toMutableList()
        if (arr2.size > 1) {
            // Ascending, stable sort by priority, as in the other priority-based styles.
            arr2.sortWith(Comparator { a, b -> a!!.priority - b!!.priority })
        }

        for (i in arr2) {
            Log.d("4545", i!!.priority.toString())
            // Tiles with priority 0 are left out of the grid; the counter only wraps around the
            // palette size and is not used to assign a color here.
            if (i!!.priority != 0) {
                cnt += 1
                cnt %= HOME_CAT_BACKGROUND_COLOR.size
                adapter.add(i)
            }
        }
        // Two columns, so the tiles that pass the priority filter fill rows of two.
        catRcycler.layoutManager = GridLayoutManager(context, 2)
        catRcycler.adapter = adapter
    }

    /**
     * Shows four fixed exam tiles on one row of four columns. Each catId is passed to ExamItem1 as
     * given.
     */
    fun addExamItems() {

        // Uses a new local adapter rather than the shared field, so the exam row is separate from
        // the category grid. It is built once per view creation from onCreateView.
        val adapter = GroupieAdapter()
        examRcycler.layoutManager = GridLayoutManager(context, 4)
        examRcycler.adapter = adapter

        // Four columns for four tiles put them all in one row. Each tile has its own background
        // color resource and one of three icons; both 12th tiles share the same icon.
        adapter.add(
            ExamItem1(
                catName = "Class 12th Science",
                title = "12th (Science)",
                icon = R.drawable.class12thicon,
                catId = "67a6319b0005e0c43680",
                bg = R.color.uifancy2
            )
        )
        adapter.add(
            ExamItem1(
                catName = "Class 12th Arts",
                title = "12th (Arts)",
                icon = R.drawable.class12thicon,
                catId = "6759a019001e54ddbdff",
                bg = R.color.uiBlue1
            )
        )
        adapter.add(
            ExamItem1(
                catName = "Class 11th",
                title = "11th",
                icon = R.drawable.class11thicon,
                catId = "6759a00200057a161595",
                bg = R.color.light_blue,
            ),

            )
        adapter.add(
            ExamItem1(
                catName = "Class 10th",
                title = "10th",
                icon = R.drawable.class10thicon,
                catId = "67599feb002a44a6f994",
                bg = R.color.uiGray1,
            ),

            )

    }

    /**
     * Builds a fixed three-tile shortcut row in three columns using its own adapter, once per view
     * creation.
     */
    fun addHomeCatItem7() {
        val adapter = GroupieAdapter()
        catRecycler7.layoutManager = GridLayoutManager(context, 3)
        catRecycler7.adapter = adapter
        adapter.add(
            HomeCategoryItem7(
                "All Course",
                R.drawable.lesson
            ) {
                // The All Course and My Course shortcuts open the same MyCourses screen and differ
                // only in isAll, true for all courses and false for the user's own.
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isAll", true)
                startActivity(intent)
            }
        )

        adapter.add(
            HomeCategoryItem7(
                "My Course",
                R.drawable.college2
            ) {
                val intent = Intent(context, MyCourses::class.java)
                intent.putExtra("isAll", false)
                startActivity(intent)

            }
        )



        adapter.add(
            HomeCategoryItem7(
                "Live Classes",
                R.drawable.liveicon
            ) {
                // Opens LiveClassActivity with isAll false, the same extra key MyCourses uses.
                val intent = Intent(context, LiveClassActivity::class.java)
                intent.putExtra("isAll", false)
                startActivity(intent)

            }
        )

    }

    /**
     * Asks the slider view model for sliders of the given category; the result reaches
     * handleSliders through the sliderDatas observer.
     */
    fun fetchSliders(cat: String) {
        sliderViewModel.allSliders(
            cat
        )
    }

    /**
     * Opens the link with ACTION_VIEW in whatever app handles it, and quietly skips values of
     * three characters or fewer: a four-character value opens, a three-character one does not.
     */
    fun openUri(url: String) {

        // Values that pass the length check are parsed and opened as given. If no installed app
        // can handle the resulting intent, startActivity throws ActivityNotFoundException.
        if (url.length > 3) {
            //construct an uri object of the link to be shared
            val uri = Uri.parse(url)
            //use the action_view intent to initiate the open link event
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }


    }

    /**
     * Sends the saved mob value, two fixed false flags and the chosen category to the courses view
     * model; the answer arrives at handleMyCourses through myCoursesDatas.
     */
    fun fetchCourses(root: View, selectedCat: String) {
        // getUserData's result is turned into a string before the call; the category string comes
        // from onStart.
        val mob = UserSharedDataPreferenceHelper(root.context).getUserData("mob").toString();
        coursesViewModel.myCourses(mob, false, false, selectedCat)
    }

    private fun hideProgressBar() {
        pb.visibility = View.GONE
    }

    private fun showProgressBar() {
        pb.visibility = View.VISIBLE
    }

    /**
     * Installs a new slider adapter for each successful result and starts auto-scrolling. It has
     * no Loading branch, so slider requests never show or hide the shared progress bar.
     */
    private fun handleSliders(response: Resource<List<ISliderData>>) {
        when (response) {
            is Resource.Success -> {

                // DynamicAdapter Work
                val list = ArrayList<ISliderData>()
                // Success must carry non-null data or the !! throws; the items are copied into a
                // new list in the order the response gives.
                for (i in response.data!!) {
                    list.add(i)
                }
                val adapter = SlideAdapterDynamic(list)
                sliderView.setSliderAdapter(adapter)
                // Each slide stays for 4000 ms, that is 4 seconds, before the slider moves on;
                // startAutoCycle must run after the adapter is set for the rotation to start.
                sliderView.scrollTimeInMillis = 4000
                sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM)
                sliderView.setSliderTransformAnimation(SliderAnimations.DEPTHTRANSFORMATION)
                sliderView.startAutoCycle()
            }
            is Resource.Error -> {

                response.message?.let { message ->
                    Log.d("error", message)


                }
            }
            else -> {}
        }
    }

    /**
     * Splits the user's course result into owned-or-free tiles and tiles for sale, and shows them
     * in one horizontal row under a header. Loading shows the shared progress bar, and both
     * Success and Error hide it.
     */
    private fun handleMyCourses(response: Resource<MyCoursesData>, root: View) {
        when (response) {
            is Resource.Success -> {
                hideProgressBar()
                // The main container is made visible only when a courses request succeeds, here or
                // in handleCourses.
                root.findViewById<LinearLayout>(R.id.mainCont).visibility = View.VISIBLE

                // DynamicAdapter Work
                val list = ArrayList<CourseData>()
                val adapter = GroupieAdapter()
                // pcid holds the ids of purchased courses; each course id is checked against it in
                // the loop below.
                val purchasedCoursesId = (response.data as MyCoursesData).pcid
                for (i in (response.data as MyCoursesData).courses) {
                    list.add(i)
                    val con = root.context as Activity
                    // A course counts as owned if its id is in pcid or its discounted amount is 0.
                    // Example: A purchased, B free but unpublished, C paid and unpublished gives
                    // owned tiles for A and B, while C is left out.
                    if (purchasedCoursesId.contains(i.id) || i.discountedAmount == 0) {

                        adapter.add(
                            PurchasedCoursesItem1(
                                i,
                                true
                            ) { }
                        )


                    } else {
                        // Unowned courses appear only when published; unpublished ones get no
                        // tile.
                        if (i.isPublished) {
                            adapter.add(
                                CoursesItem1(
                                    i,
                                    false
                                ) { }
                            )
                        }
                    }
                }
                // The header and the row show only when at least one course got a tile; an empty
                // result also clears the tiles of an earlier one.
                courseRcycler.adapter = adapter
                if (adapter.itemCount == 0) {

                    root.findViewById<TextView>(R.id.textView).visibility =
                        View.GONE
                } else {
                    root.findViewById<TextView>(R.id.textView).visibility = View.VISIBLE
                    // The span count equals the tile count, so all tiles lie in one row: 4 tiles
                    // give 4 columns. The count is never 0 here because the else branch needs at
                    // least one tile.
                    courseRcycler.layoutManager = GridLayoutManager(root.context, adapter.itemCount)
                }

            }
            is Resource.Error -> {
                hideProgressBar()
                response.message?.let { message ->
                    Log.d("error", message)


                }
            }
            is Resource.Loading -> {
                showProgressBar()
            }
        }
    }

    /**
     * Shows a plain course tile for every course in the result, with no ownership or published
     * filtering. Like the other handlers, Loading shows the shared progress bar and Success or
     * Error hides it.
     */
    private fun handleCourses(response: Resource<List<CourseData>>, root: View) {

        when (response) {
            is Resource.Success -> {
                hideProgressBar()
                root.findViewById<LinearLayout>(R.id.mainCont).visibility = View.VISIBLE

                // DynamicAdapter Work
                val list = ArrayList<CourseData>()
                val adapter = GroupieAdapter()
                // Success must carry non-null data or the !! throws; every course becomes a tile
                // in the response order.
                for (i in response.data!!) {
                    list.add(i)

                    adapter.add(
                        CoursesItem1(
                            i
                        ) { }
                    )
                }

                // Only the adapter is replaced: this handler leaves the layout manager and the
                // header's visibility as they were, for example as set by handleMyCourses.
                courseRcycler.adapter = adapter

            }
            is Resource.Error -> {
                // On error the previous course tiles stay in place and the message is only logged.
                hideProgressBar()
                response.message?.let { message ->
                    Log.d("error", message)


                }
            }
            is Resource.Loading -> {
                showProgressBar()
            }
        }
    }


}
