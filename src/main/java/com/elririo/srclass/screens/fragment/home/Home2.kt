/*
 * Builds the home screen fragment: a top image slider plus a five-column grid of category
 * shortcuts. onCreateView inflates the layout, creates both view models scoped to this fragment
 * and starts observing slider data before it fills the grid and installs a fixed set of slides.
 * When a Success resource arrives from SliderViewModel.sliderDatas, handleSliders swaps in a new
 * slider adapter with the same scroll and animation settings. The shared GroupieAdapter field is
 * cleared and refilled on each addCatStat1 call, so calling it again rebuilds the grid instead of
 * adding to it.
 */
package com.elririo.srclass.screens.fragment.home

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import com.elririo.srclass.R
import com.elririo.srclass.adapter.SlideAdapterDynamic
import com.elririo.srclass.adapter.gpie.HomeCategoryItem4
import com.elririo.srclass.config.AppConfig
import com.elririo.srclass.constants.ApiConstants3
import com.elririo.srclass.model.ISliderData
import com.elririo.srclass.provider.CsesViewModelProviderFactory
import com.elririo.srclass.provider.SliderViewModelProviderFactory
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.repository.SliderRepository
import com.elririo.srclass.screens.courses.MyCourses
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.viewmodel.CoursesViewModel
import com.elririo.srclass.viewmodel.SliderViewModel
import com.xwray.groupie.GroupieAdapter
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar

class Home2 : Fragment() {
    lateinit var sliderView: SliderView
    lateinit var sliderViewModel: SliderViewModel
    lateinit var coursesViewModel: CoursesViewModel
    lateinit var root: View
    lateinit var catRcycler: RecyclerView
    /**
     * Created with the fragment and reused for every view, so addCatStat1 must clear it before
     * adding items.
     */
    val adapter = GroupieAdapter()
    lateinit var courseRcycler: RecyclerView
    lateinit var pb: SmoothProgressBar
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home2, container, false)
        // Scoped to this fragment, so the factory is only used the first time; after that the
        // existing view model is returned. The host must be a HomeActivity, or the cast throws.
        sliderViewModel = ViewModelProvider(
            this,
            SliderViewModelProviderFactory(
                (activity as HomeActivity).application,
                SliderRepository(view.context)
            )
        )[SliderViewModel::class.java]
        coursesViewModel = ViewModelProvider(
            this,
            CsesViewModelProviderFactory(
                (activity as HomeActivity).application,
                CSESRepository(view.context)
            )
        )[CoursesViewModel::class.java]

        sliderView = view.findViewById(R.id.imageSlider)
        catRcycler = view.findViewById(R.id.recyclerVCat)

        // Registered before fetchSliders runs, but LiveData only delivers once the view lifecycle
        // is started. The fixed slides are therefore shown first and replaced by any Success value
        // that arrives later.
        sliderViewModel.sliderDatas.observe(viewLifecycleOwner, Observer { response ->
            handleSliders(response)
        })

        // Needs catRcycler, so it must come after the findViewById calls above.
        this.addCatStat1()

        fetchSliders()

        return view

    }

    /**
     * Installs three fixed slides straight away, so the slider has content before any repository
     * data arrives. Each slide passes the same two leading strings and empty trailing ones; only
     * the image URL differs.
     */
    fun fetchSliders() {


        val listItems: MutableList<ISliderData> = mutableListOf()
        listItems.add(
            ISliderData(
                "j", "l",
                "https://cloud.appwrite.io/v1/storage/buckets/64ab11b5c8e1816af4de/files/65b3659a546fab0c203c/view?project=YOUR_PROJECT_ID&mode=admin",
                "", ""
            )
        )
        listItems.add(
            ISliderData(
                "j", "l",
                "https://img.youtube.com/vi/o_0ouSkdWQw/0.jpg",
                "", ""
            )
        )

        listItems.add(
            ISliderData(
                "j", "l",
                "https://img.youtube.com/vi/I7vz7Ym82_4/0.jpg",
                "", ""
            )
        )

        // The slide advances every 4000 ms, that is, every four seconds; the same settings are
        // repeated in handleSliders, so change both together.
        val adapter = listItems?.let { SlideAdapterDynamic(it) }

        // below line is used to
        // setadapter to sliderview.
        sliderView.sliderAdapter = adapter

        // below line is used to
        // set scroll time in milliseconds.
        sliderView.scrollTimeInMillis = 4000

        // to set indicator animation
        // we are using animation as worm animation.
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM)

        // below line is to set depth
        // transform animation on the slider.
        sliderView.setSliderTransformAnimation(SliderAnimations.DEPTHTRANSFORMATION)

        // below line is to
        // start auto cycle in sliderview.
        sliderView.startAutoCycle()

    }

    /**
     * Rebuilds the category grid from five HomeCategoryItem4 entries. Each entry's priority comes
     * from AppConfig.HOME_CAT_DETAILS and decides both its order and whether it appears at all.
     */
    fun addCatStat1() {

        adapter.clear()

        catRcycler.layoutManager = GridLayoutManager(context, 5)
        catRcycler.adapter = adapter
        val config: AppConfig = AppConfig()
        val constants = ApiConstants3()

        // HOME_Discover_CAT_TITLE below is indexed from 0 to 4, so it must hold at least five
        // titles or building the list throws.
        val catData = config.HOME_CAT_DETAILS
        var bg = constants.HOME_CAT_BACKGROUND_COLOR
        // Index into bg; it wraps with length so colours repeat when there are more visible items
        // than colours.
        var i = 0
        var length = bg.size
        val data = ApiConstants3().HOME_Discover_CAT_TITLE

        // The first and fifth entries use the same priority field, catData.myCourse, so they are
        // either both shown or both hidden.
        val catItems = mutableListOf(
            HomeCategoryItem4(
                title = data[0],
                drawable = R.drawable.ui_pink_back2_lg,
                icon = R.drawable.learning,
                priority = catData.myCourse,
                navigation = {
                    val intent = Intent(context, MyCourses::class.java)
                    intent.putExtra("isAll", false)

                    startActivity(intent)

                }
            ),
            HomeCategoryItem4(
                title = data[1],
                drawable = R.drawable.ui_pink_back1_lg,
                icon = R.drawable.pdf,
                priority = catData.notes,
                navigation = {
                    val intent = Intent(context, MyCourses::class.java)
                    intent.putExtra("isNotesWise", true)
                    intent.putExtra("isAll", true)

                    startActivity(intent)

                }
            ),
            HomeCategoryItem4(
                title = data[2],
                drawable = R.drawable.ui_blue_back1_lg,
                icon = R.drawable.ic_share,
                priority = catData.shareApp,
                navigation = {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    val shareMessage =
                        "https://play.google.com/store/apps/details?id=${activity?.packageName}&hl=en_IN&gl=US"
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Download ${getString(R.string.app_name)} App "
                    )
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage) // Share link
                    startActivity(Intent.createChooser(intent, "Share using"))

                }
            ),
            HomeCategoryItem4(
                title = data[3],
                drawable = R.drawable.ui_blue_back1_lg,
                icon = R.drawable.instagram1,
                priority = catData.instagram,
                navigation = { }
            ),
            HomeCategoryItem4(
                title =data[4],
                drawable = R.drawable.ui_pink_back2_lg,
                icon = R.drawable.learning,
                priority = catData.myCourse,
                navigation = {
                    val intent = Intent(context, MyCourses::class.java)
                    intent.putExtra("isAll", false)

                    startActivity(intent)

                }
            )
        )

        // Ascending sort, so lower priority values are placed first in the grid. sortBy is stable,
        // so entries with equal priority, such as the two myCourse items, keep their list order.
        catItems.sortBy { it.priority }

        // Items with priority 0 are hidden; the rest cycle through the background colours
        catItems.forEach {
            // A priority of 0 leaves the item out of the adapter, and it uses up no colour.
            if (it.priority != 0) {

                // Example: with 3 colours and 4 visible items, i runs 0, 1, 2, then wraps to 0, so
                // the fourth item gets the first colour. bg must not be empty if any item is
                // visible, because bg[i] is read before the modulo.
                it.bg = bg[i]
                i++

                i %= length

                adapter.add(it)


            }

        }

        // Sets the same five-column layout and adapter again after the items have been added.
        catRcycler.layoutManager = GridLayoutManager(context, 5)
        catRcycler.adapter = adapter

    }

    /**
     * Applies one emitted Resource. Success replaces the slider adapter, Error logs the message
     * under the tag "error", and any other state leaves the slider unchanged.
     */
    private fun handleSliders(response: Resource<List<ISliderData>>) {

        when (response) {
            is Resource.Success -> {
                // Assumes a Success always carries data; a null list throws here.
                response.data!!.let { it ->
                    val listItems: MutableList<ISliderData> = mutableListOf()

                    // Copies the emitted list into a new mutable list, so the adapter does not
                    // hold the view model's list object.
                    it.forEach { values ->
                        listItems.add(values)

                    }

                    // below line is for setting slider view adapter.
                    val adapter = listItems?.let { SlideAdapterDynamic(it) }

                    // below line is used to
                    // setadapter to sliderview.
                    sliderView.sliderAdapter = adapter

                    // below line is used to
                    // set scroll time in milliseconds.
                    sliderView.scrollTimeInMillis = 4000

                    // to set indicator animation
                    // we are using animation as worm animation.
                    sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM)

                    // below line is to set depth
                    // transform animation on the slider.
                    sliderView.setSliderTransformAnimation(SliderAnimations.DEPTHTRANSFORMATION)

                    // below line is to
                    // start auto cycle in sliderview.
                    sliderView.startAutoCycle()

                }

            }

            is Resource.Error -> {
                // An Error with a null message logs nothing.
                response.message?.let { message ->

                    Log.d("error", message.toString())


                }
            }

            else -> {
            }

        }

    }

    private fun hideProgressBar() {

    }

    private fun showProgressBar() {

    }
}
