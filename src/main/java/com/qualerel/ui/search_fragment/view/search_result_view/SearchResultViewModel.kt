/*
 * Gives the search-result screen the search repository. It also maps the user's current store
 * content type, read from userRepository's LiveData, to a constant through Constants.
 */
package com.qualerel.ui.search_fragment.view.search_result_view

import androidx.lifecycle.ViewModel

import com.qualerel.ui.more_fragment.repository.UserRepository
import com.qualerel.ui.search_fragment.repository.SearchRepository
import com.qualerel.utils.Constants

import javax.inject.Inject

class SearchResultViewModel @Inject constructor(val searchRepository: SearchRepository, private val userRepository: UserRepository): ViewModel() {

    fun getStoreContentTypeConst(): String {
        // LiveData.value is null until a value is set, so Constants may receive null here.
        return Constants.getStoreContentTypeConst(userRepository.storeContentTypeLD.value)
    }
}
