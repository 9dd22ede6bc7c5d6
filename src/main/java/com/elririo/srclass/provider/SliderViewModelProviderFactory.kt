/*
 * Lets a ViewModelProvider build SliderViewModel with the application and the SliderRepository
 * this factory holds.
 */
package com.elririo.srclass.provider

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elririo.srclass.repository.SliderRepository
import com.elririo.srclass.viewmodel.SliderViewModel

class SliderViewModelProviderFactory(val app: Application, val repository: SliderRepository) :
    ViewModelProvider.Factory {
    /**
     * modelClass is never read; every request builds a new SliderViewModel and casts it to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SliderViewModel(app, repository) as T
}
