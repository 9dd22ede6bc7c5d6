/*
 * Lets a ViewModelProvider build MaterialViewModel with the application and the SMRepository this
 * factory holds.
 */
package com.elririo.srclass.provider

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elririo.srclass.repository.SMRepository
import com.elririo.srclass.viewmodel.MaterialViewModel

class SMViewModelProviderFactory(val app: Application, val repository: SMRepository) :
    ViewModelProvider.Factory {
    /**
     * modelClass is never read; every request builds a new MaterialViewModel and casts it to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MaterialViewModel(app, repository) as T
}
