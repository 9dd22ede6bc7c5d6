/*
 * Loads the slider items of one category from SliderRepository and posts Loading, then the result,
 * to sliderDatas on the main thread.
 */
package com.elririo.srclass.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elririo.srclass.model.ISliderData
import com.elririo.srclass.repository.SliderRepository
import com.elririo.srclass.utils.Resource
import kotlinx.coroutines.launch

class SliderViewModel(app: Application, val repository: SliderRepository) : AndroidViewModel(app) {
    val sliderDatas = MutableLiveData<Resource<List<ISliderData>>>()

    fun allSliders(cat: String) {
        viewModelScope.launch {
            sliderDatas.value = Resource.Loading()
            // A second call while one runs starts its own coroutine, and the one that finishes
            // last sets the final value.
            sliderDatas.value = repository.allSliders(cat)
        }
    }
}
