/*
 * Builds a settings Model from the store theme and the user held by UserRepository, and
 * republishes it through contentLD whenever either source emits a non-null value. The two
 * observers are attached with observeForever in init, so onCleared must remove them because no
 * lifecycle owner does. requestToggleStoreContentType reads the last published Model, so it
 * refuses to act until one has been posted.
 */
package com.qualerel.ui.more_fragment.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.qualerel.data.QualerelUser
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.ui.more_fragment.repository.UserRepository
import com.qualerel.utils.Constants

import javax.inject.Inject

import kotlinx.coroutines.launch

class SettingsFragmentViewModel @Inject constructor(
    val userRepository: UserRepository,
    val booksRepository: BooksRepository
) : ViewModel() {

    data class Model(
        val hasValidUnlimitedSubscription: Boolean,
        val hasValidChoiceSubscription: Boolean,
        val storeType: Constants.QualerelThemes,
        val email: String,
        val userIsUnlimitedMember: Boolean,
        val version: String
    )

    private val _contentLD = MutableLiveData<Model>()
    val contentLD: LiveData<Model>
        get() = _contentLD

    /**
     * Null emissions are skipped, and refreshModel also needs both sources set, so a theme that
     * arrives before any user posts nothing.
     */
    private val storeContentTypeObserver = object : Observer<Constants.QualerelThemes> {
        override fun onChanged(t: Constants.QualerelThemes?) {
            t ?: return
            refreshModel()
        }
    }

    private val userObserver = object : Observer<QualerelUser> {
        override fun onChanged(t: QualerelUser?) {
            t ?: return
            refreshModel()
        }
    }

    init {
        userRepository.storeContentTypeLD.observeForever(storeContentTypeObserver)
        userRepository.userLD.observeForever(userObserver)
    }

    override fun onCleared() {
        userRepository.storeContentTypeLD.removeObserver(storeContentTypeObserver)
        userRepository.userLD.removeObserver(userObserver)
        super.onCleared()
    }

    fun requestToggleStoreContentType(): Boolean {
        // Before the first Model is posted this returns false, just as it does for non-members.
        val unlimitedIsMember = contentLD.value?.userIsUnlimitedMember ?: return false
        if (!unlimitedIsMember) {
            return false
        }

        // Nothing is updated here; the new theme comes back through storeContentTypeObserver,
        // which rebuilds the Model.
        userRepository.requestToggleStoreContentType()

        return true
    }

    private fun refreshModel() {
        viewModelScope.launch {
            // These values are read when the coroutine runs rather than taken from the observer
            // argument, so the Model always pairs the latest theme with the latest user.
            val storeType = userRepository.storeContentTypeLD.value ?: return@launch
            val user = userRepository.userLD.value ?: return@launch

            val model = Model(
                user.unlimitedIsMember && !user.isUnlimitedExpired(),
                false,
                storeType,
                user.email,
                user.unlimitedIsMember,
                version = "4.0.5 (4013)"
            )
            // postValue delivers asynchronously, so contentLD.value can still hold the previous
            // Model right after this call.
            _contentLD.postValue(model)
        }
    }
}
