/*
 * Lists the main categories from AppConfig as tappable rows. A tap stores that category's id in
 * user preferences under "choosedCat" and closes the screen, so the chosen value is what the
 * previous screen finds.
 */
package com.elririo.srclass

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.elririo.srclass.adapter.gpie.ChooseMainCategoryItem
import com.elririo.srclass.config.AppConfig
import com.elririo.srclass.databinding.ActivityChooseMainCategoryBinding
import com.elririo.srclass.utils.UserSharedDataPreferenceHelper
import com.xwray.groupie.GroupieAdapter

class ChooseMainCategory : AppCompatActivity() {
    lateinit var binding: ActivityChooseMainCategoryBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChooseMainCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupRecyclerView()
        binding.backbtn.setOnClickListener {
            finish()
        }
    }

    fun setupRecyclerView() {
        val adapter = GroupieAdapter()
        binding.chooseClassRecv.adapter = adapter
        binding.chooseClassRecv.layoutManager = LinearLayoutManager(this)
        val appConfig = AppConfig()
        val title = appConfig.MAIN_CATEGORY_TITLE
        val ids = appConfig.MAIN_CATEGORY_IDS
        val icons = appConfig.MAIN_CATEGORY_ICONS
        // Titles, icons and ids are parallel arrays read by the same index. Titles set the count,
        // so icons and ids must be at least as long, or icons[i] or ids[i] throws. With three
        // titles, i runs 0, 1, 2.
        for (i in 0..title.size-1){
            adapter.add(ChooseMainCategoryItem(title[i],icons[i],ids[i]){
                setClass(ids[i])
            })
        }
    }
    fun setClass(str:String) {
        UserSharedDataPreferenceHelper(this).setUserData("choosedCat",str)
        finish()
    }
}
