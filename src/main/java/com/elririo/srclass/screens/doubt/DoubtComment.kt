/*
 * Shows the comment thread of one doubt and lets the user post to it. onCreate reads the doubt id
 * from the launching intent and sets up a MaterialViewModel. It then observes the view model's
 * doubtComments and asks it to load the comments for that id. Each Success result rebuilds the
 * list in handleDoubtComments. performPostComment builds a DoubtCommentData from the stored user
 * and the input box, hands it to the view model to save, and appends it to whichever adapter is
 * current.
 */
package com.elririo.srclass.screens.doubt

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elririo.srclass.adapter.gpie.DoubtCommentItem1
import com.elririo.srclass.databinding.ActivityDoubtCommentBinding
import com.elririo.srclass.model.DoubtCommentData
import com.elririo.srclass.provider.SMViewModelProviderFactory
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.utils.Resource
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.elririo.srclass.viewmodel.MaterialViewModel
import com.xwray.groupie.GroupieAdapter

class DoubtComment : AppCompatActivity() {
    lateinit var materialViewModel: MaterialViewModel
    var did=""
    /**
     * Replaced by a new instance on each successful load, so posts go to the adapter from the
     * latest fetch.
     */
    var  adapter = GroupieAdapter()
    lateinit var binding: ActivityDoubtCommentBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoubtCommentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Comments sent before the first fetch succeeds show in this adapter.
        binding.recycelerComment.layoutManager=LinearLayoutManager(this)
        binding.recycelerComment.adapter=adapter
        // If the "doubtId" extra is absent, getStringExtra returns null and toString turns it into
        // the text "null", which is then used for both loading and posting.
        did=intent.getStringExtra("doubtId").toString()

        binding.backBtn.setOnClickListener {
            finish()
        }
        materialViewModel = ViewModelProvider(
            this,
            SMViewModelProviderFactory(this.application, SMRepository(this))
        ).get(MaterialViewModel::class.java)

        // Registered before the fetch below, so the result of that request reaches
        // handleDoubtComments.
        materialViewModel.doubtComments.observe(this){response->
            handleDoubtComments(response)
        }
        fetchAllDoubtComments()
    }

    /**
     * The View argument is not read. The text comes from sendMsg, the author name and uid come
     * from the saved user, and the last flag is always false.
     */
    fun performPostComment(v:View){
        val user= UserSharedDataPreferenceHelper(this).user
        val doubtComment=DoubtCommentData(user.name,user.uid,did,binding.sendMsg.text.toString(),false)
        materialViewModel.saveDoubtComment(doubtComment)
        // The comment is shown at once, without waiting for saveDoubtComment to report back.
        adapter.add(DoubtCommentItem1(doubtComment))
        adapter.notifyItemInserted(adapter.itemCount-1)
        binding.recycelerComment.scrollToPosition(adapter.itemCount-1)
        binding.sendMsg.setText("")
        // The keyboard is hidden only when some view holds focus, because its window token is
        // needed.
        val view = this.currentFocus
        if (view != null) {
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun fetchAllDoubtComments() {
        materialViewModel.allDoubtComments(did)
    }

    private fun handleDoubtComments(response: Resource<List<DoubtCommentData>>) {
        if (response is Resource.Success) {
            // A new adapter is built and swapped in rather than cleared, so items added earlier,
            // including posted ones, leave the list. Null data gives an empty list, and Loading
            // results change nothing.
            adapter=GroupieAdapter()
            response.data?.forEach {
                adapter.add(DoubtCommentItem1(it))
            }
            binding.recycelerComment.layoutManager=LinearLayoutManager(this)
            binding.recycelerComment.adapter=adapter
        }else if(response is Resource.Error){
            if(response.message!=null){
                Log.d("error", response.message.toString())
            }
        }
    }
}
