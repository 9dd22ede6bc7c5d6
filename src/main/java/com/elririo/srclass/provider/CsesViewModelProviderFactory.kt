/*
 * Lets a ViewModelProvider build CoursesViewModel with the application and the CSESRepository this
 * factory holds.
 */
package com.elririo.srclass.provider

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elririo.srclass.repository.CSESRepository
import com.elririo.srclass.viewmodel.CoursesViewModel

class CsesViewModelProviderFactory(val app: Application, val repository: CSESRepository) :
    ViewModelProvider.Factory {
    /**
     * modelClass is never read; every request builds a new CoursesViewModel and casts it to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CoursesViewModel(app, repository) as T
}
