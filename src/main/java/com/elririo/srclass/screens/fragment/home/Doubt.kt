/*
 * Shows a list of doubt posts and a form for posting a new one, and three chips switch between
 * them. Two view models scoped to this fragment do the work. Results from MaterialViewModel's
 * getDoubts feed handleDoubt, which rebuilds the shared GroupieAdapter. Results from
 * CoursesViewModel's saveDoubt feed handlePostDoubt. The chip and submit handlers only start
 * requests or toggle the form, and every result arrives through those two observers.
 */
package com.elririo.srclass.screens.fragment.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.elririo.srclass.R
import com.elririo.srclass.adapter.gpie.DoubtItem1
import com.elririo.srclass.model.DoubtData
import com.elririo.srclass.provider.CsesViewModelProviderFactory
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.screens.home.HomeActivity
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.CoursesViewModel
import com.elririo.srclass.viewmodel.MaterialViewModel
import com.xwray.groupie.GroupieAdapter

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar

class Doubt : Fragment() {

    lateinit var recyclerDoubt: RecyclerView
    lateinit var materialViewModel: MaterialViewModel
    /**
     * One adapter instance serves every list mode; it is cleared whenever the mode changes and
     * refilled on each successful load.
     */
    val adapter= GroupieAdapter()
    lateinit var csesViewModel: CoursesViewModel
    /**
     * pb tracks list loading and pbPost tracks posting, and each is driven by its own observer.
     */
    lateinit var pb:SmoothProgressBar
    lateinit var pbPost:ProgressBar
    lateinit var askDOubtContainer:LinearLayout
    lateinit var doubtInputText: EditText

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_doubt, container, false)


        recyclerDoubt=view.findViewById(R.id.recDoubt)
        pb=view.findViewById(R.id.mpb)
        pbPost=view.findViewById(R.id.pb)

        doubtInputText=view.findViewById(R.id.doubt_details)
        askDOubtContainer=view.findViewById(R.id.ask_doubt_lay)
        recyclerDoubt.layoutManager= LinearLayoutManager(view.context)
        val repository= SMRepository(view.context)
        // The cast requires the host activity to be HomeActivity, or Kotlin throws
        // ClassCastException; passing this to ViewModelProvider scopes both view models to this
        // fragment.
        val viewModelProvider= SMViewModelProviderFactory((activity as HomeActivity).application,repository)
        materialViewModel= ViewModelProvider(this,viewModelProvider).get(MaterialViewModel::class.java)
        val repo =CSESRepository(view.context)
        val viewModelFactory =CsesViewModelProviderFactory((activity as HomeActivity).application,repo)
        csesViewModel = ViewModelProvider(this,viewModelFactory).get(CoursesViewModel::class.java)


        // Observing with viewLifecycleOwner ties delivery to the fragment's view, so updates stop
        // once that view is destroyed.
        materialViewModel.getDoubts().observe(viewLifecycleOwner, Observer {
            handleDoubt(it)
        })

        // handlePostDoubt receives the root view so that a successful post can reload the user's
        // own doubts.
        csesViewModel.saveDoubt.observe(viewLifecycleOwner, Observer {

            handlePostDoubt(it,view)

        })

        view.findViewById<Button>(R.id.submit_doubt).setOnClickListener {
            performPostDoubt(view)
        }

        val myDoubt:Chip=view.findViewById(R.id.my_doubt_chip)
        val allDoubt:Chip=view.findViewById(R.id.all_doubt_chip)
        val askDoubt:Chip=view.findViewById(R.id.ask_doubt_chip)

        // Both list chips hide the ask form first, so the form and a list are not in use at the
        // same time.
        myDoubt.setOnClickListener {
            askVisibilityOff()
            fetchMyDoubt(view)
        }
        askDoubt.setOnClickListener {
           askDoubtClickListenor()
        }
        allDoubt.setOnClickListener {
            askVisibilityOff()
            fetchAllDoubt(view)
        }


        // The screen opens in the all-doubts mode; this call reads materialViewModel, so it must
        // stay after that lateinit field is assigned.
        fetchAllDoubt(view)
        return view
    }

    private fun askVisibilityOff() {

        askDOubtContainer.visibility=View.GONE
    }

    private fun fetchAllDoubt(root: View) {
        // Clearing here removes the old rows at once instead of showing them until the new result
        // arrives.
        adapter.clear()
        materialViewModel.allDoubt("")
    }

    private fun fetchMyDoubt(root: View) {
        // The stored uid takes the place of the empty string that fetchAllDoubt passes to the same
        // allDoubt call; the result comes back through handleDoubt like any other load.
        val uid= UserSharedDataPreferenceHelper(root.context).getUserData("uid")
        adapter.clear()
        materialViewModel.allDoubt(uid.toString())
    }

    fun performPostDoubt(v:View)
    {

        val user= UserSharedDataPreferenceHelper(v.context).user
        // Input shorter than three characters, such as "ok", gets an inline error and nothing is
        // sent, while "why" passes.
        if(doubtInputText.text.toString().length<3)
        { doubtInputText.error="Please Write Your Doubt"
            return}
        else
        {
            // Author name and uid come from the saved user, and the typed text is the only input
            // field; the remaining arguments are fixed values.
            val doubtData= DoubtData(
                user.name,
                user.uid,
                doubtInputText.text.toString(),
                "",
                false,
                "")
            // The outcome arrives through saveDoubt and handlePostDoubt, not as a return value.
            csesViewModel.postDoubt(doubtData)
        }
    }

    private fun askDoubtClickListenor() {
        // Emptying the list leaves the form on its own on screen.
        adapter.clear()
        askDOubtContainer.visibility=View.VISIBLE
        doubtInputText.setText("")
    }

    private fun handlePostDoubt(response: Resource<String>, root: View) {
        when(response)
        {
            is Resource.Success-> {
                pbPost.visibility=View.GONE
                askDOubtContainer.visibility=View.GONE
                doubtInputText.setText("")
                Toast.makeText(context,"Doubt Posted Successfully",Toast.LENGTH_SHORT).show()
                // After a success the screen switches to the user's own doubts, which are reloaded
                // from the view model.
                fetchMyDoubt(root)
            }
            is Resource.Error->{
                pbPost.visibility=View.GONE
                // On error the form and its text stay as they are, so the user can submit again.
                Toast.makeText(context,"Doubt Posting Failed ! Try Again",Toast.LENGTH_SHORT).show()}
            is Resource.Loading->{
                pbPost.visibility=View.VISIBLE}
        }
    }

    private fun handleDoubt(response: Resource<List<DoubtData>>) {
        when(response)
        {
            is Resource.Success->
            {
                hideProgressBar()
                // Cleared again because rows may have been added between request and response;
                // rows are then rebuilt in received order, and null data leaves the list empty.
                adapter.clear()
                response.data?.let {
                    for( doubt in it)
                    {
                        adapter.add(DoubtItem1(doubt=doubt))
                    }
                }
                // Reassigning on every success makes sure the RecyclerView is attached to the
                // shared adapter after the first load.
                recyclerDoubt.adapter=adapter
            }
            is Resource.Error-> {
                hideProgressBar()
                response.message?.let {
                    // Errors are only logged, so the user sees just the progress bar disappear.
                    Log.d("error", it.toString())
                }
            }
            is Resource.Loading->{
                showProgressBar()
            }
        }
    }

    fun hideProgressBar(){
        pb.visibility=View.GONE
    }
    fun showProgressBar(){ pb.visibility=View.VISIBLE}



}
