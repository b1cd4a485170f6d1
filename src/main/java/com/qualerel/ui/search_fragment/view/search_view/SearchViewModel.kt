/*
 * Chooses which list a search screen shows: category tiles, suggestions for the typed query, or
 * recommended searches, and publishes the choice through contentLD. The init block seeds every
 * LiveData, then loads categories from the repository cache or the network. It also observes the
 * store content type and the recommendation source forever. refreshSearchSuggestions fetches
 * suggestions in viewModelScope and publishes them only if the query is still current. _queryLD
 * serves as both the duplicate check and the staleness check, and onCleared must detach both
 * forever-observers.
 */
package com.qualerel.ui.search_fragment.view.search_view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bokon.android.R
import com.qualerel.api.models.Category
import com.qualerel.api.models.EmptyResponse
import com.qualerel.api.models.Items
import com.qualerel.api.models.SearchObject
import com.qualerel.api.models.SearchSuggestionResponse
import com.qualerel.ui.more_fragment.repository.UserRepository
import com.qualerel.ui.search_fragment.repository.CategoryRepository
import com.qualerel.ui.search_fragment.repository.SearchRepository
import com.qualerel.utils.Constants
import com.qualerel.utils.recyclerView.adapter.AdapterTypes
import com.qualerel.utils.recyclerView.adapter.CategoryItemType
import com.qualerel.utils.recyclerView.adapter.RecommendedSearchLabelType
import com.qualerel.utils.recyclerView.adapter.RecommendedSearchType
import com.qualerel.utils.recyclerView.adapter.SearchSuggestionType

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.log.Timber

class SearchViewModel @Inject constructor(
    private val searchRepository: SearchRepository,
    private val categoriesRepository: CategoryRepository,
    private val userRepository: UserRepository
) : ViewModel() {

    // containers
    private val _searchRecommendationLD = MutableLiveData<List<AdapterTypes>>()
    /**
     * Holds the kind of list on screen plus its items; the recommendation observer reads its type
     * with !!, so init must set it before recommendations can arrive.
     */
    private val _content = MutableLiveData<ContentHolder>()
    private val _spinner = MutableLiveData<Boolean>()
    private val _bookTab = MutableLiveData<TabModel>()
    /**
     * Last query passed to refreshSearchSuggestions; null means no query is active, which also
     * lets the same text be sent again.
     */
    private val _queryLD = MutableLiveData<String?>()

    // local runtime caches
    var categoryList: List<AdapterTypes> = listOf()
    /**
     * Written only by storeContentTypeObserver and read when building a suggestion request.
     */
    var storeContentType: Constants.QualerelThemes = Constants.QualerelThemes.THEME_STORE
        private set

    // accessors
    val queryLD: LiveData<String?>
        get() = _queryLD   
    val tabLD: LiveData<TabModel>
        get() = _bookTab
    val searchRecommendationLD: LiveData<List<AdapterTypes>>
        get() = _searchRecommendationLD
    val contentLD: LiveData<ContentHolder>
        get() = _content
    val spinner: LiveData<Boolean>
        get() = _spinner

    // internal
    private var searchRecommendationSourceLD: LiveData<List<Items>?>? = null

    data class ContentHolder(
        val type: ContentType,
        val list: List<AdapterTypes>
    )

    /**
     * A new TabModel is posted on each selection; TAB_LIST fixes the tab order as ALL, EBOOKS,
     * AUDIOBOOKS.
     */
    class TabModel(
        val active: BookTab = BookTab.ALL
    ) {
        companion object {
            val TAB_LIST = arrayOf(BookTab.ALL, BookTab.EBOOKS, BookTab.AUDIOBOOKS)
        }
    }

    enum class ContentType {
        CATEGORIES,
        SUGGESTION,
        SEARCH_RECOMMENDATIONS
    }

    /**
     * productType is passed as the suggestion filter, except for ALL, which is sent as no filter.
     */
    enum class BookTab(
        val labelResource: Int, 
        val productType: String
    ) {
        ALL(R.string.all, "all"),
        EBOOKS(R.string.ebooks, "text"), 
        AUDIOBOOKS(R.string.audiobooks, "audio")
    }

    /**
     * On a theme change, re-runs the current non-empty query. _queryLD is nulled first because
     * refreshSearchSuggestions drops a query equal to the stored one. For example, with "abc"
     * stored, it becomes null, then "abc" passes the check and is fetched under the new theme.
     */
    private val storeContentTypeObserver = object: Observer<Constants.QualerelThemes> {
        override fun onChanged(theme: Constants.QualerelThemes?) {
            theme?.let {
                storeContentType = it
                _queryLD.value?.let {
                    if (it.isNotEmpty()) {
                        _queryLD.value = null
                        refreshSearchSuggestions(it)
                    }
                }
            }
        }
    }

    /**
     * A null list is ignored. Otherwise the list becomes a header label followed by either a
     * missing-data label or the terms of the first Items only: terms [x, y] give [label, x, y].
     * The visible content is replaced only while recommendations are already shown.
     */
    private val searchRecommendationSourceObserver = object: Observer<List<Items>?> {
        override fun onChanged(itemsList: List<Items>?) {
            itemsList?.let {
                val mutableList = mutableListOf<AdapterTypes>(RecommendedSearchLabelType(
                    R.string.search_fragment_recommended_item_label_text
                ))
                if (itemsList.isEmpty()) {
                    mutableList.add(RecommendedSearchLabelType(R.string.missing_data))
                }
                else {
                    // Use only the first element from items recommendation.
                    itemsList.first().terms.forEach { mutableList.add(RecommendedSearchType(it)) }
                }
                _searchRecommendationLD.value = mutableList
                if (ContentType.SEARCH_RECOMMENDATIONS == _content.value!!.type) {
                    _content.value = ContentHolder(
                        ContentType.SEARCH_RECOMMENDATIONS, _searchRecommendationLD.value!!
                    )
                }
            } 
        }
    }

    /**
     * Order matters: _searchRecommendationLD and _content are given values before the
     * recommendation observer is attached, because the observer and the blank-query path
     * dereference them with !!.
     */
    init {
        // set default values, pre first emit
        _bookTab.value = TabModel(BookTab.ALL)
        _searchRecommendationLD.value = listOf()
        _queryLD.value = null

        // prime cached values, as neccessary
        categoriesRepository.cachedCategoryResponse?.category?.let { 
            categoryList = prepareCategoryList(it) 
        }
        // With no cached categories this publishes an empty list; the getCategories callback
        // republishes once the fetch succeeds.
        _content.value = ContentHolder(
            ContentType.CATEGORIES, categoryList
        )

        // listen for store content type changes
        userRepository.storeContentTypeLD.observeForever(
            storeContentTypeObserver
        )

        // refresh recommendations; registers recommendation update listener on callback
        refreshSearchRecommendations()

        // update above on callback, if cache value was null
        if (categoryList.isEmpty()) {
            // Runs only after a successful fetch that has a category list; it overwrites content
            // even if the user has started typing meanwhile.
            getCategories {
                // callback
                _content.value = ContentHolder(
                    ContentType.CATEGORIES, categoryList
                )
                Timber.i(">>>>init ... get categories callback ... set categories")
            }
        }
    }

    /**
     * Both observers were registered with observeForever, so without removal the repositories'
     * LiveData would keep this ViewModel referenced after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        userRepository.storeContentTypeLD.removeObserver(
            storeContentTypeObserver
        )
        searchRecommendationSourceLD?.removeObserver(
            searchRecommendationSourceObserver
        )
        searchRecommendationSourceLD = null
    }

    fun refreshSearchSuggestions(query: String) {
        
        // Repeated identical text, such as "abc" after "abc", is dropped with no request.
        if (_queryLD.value == query) {
            Timber.i(">>>>refreshSearchSuggestions `${query}` dropped; unchaged")
            return
        }
        Timber.i(">>>>refreshSearchSuggestions ${query}")
        _queryLD.value = query

        // suggestions are not required for empty posted queries
        if (query.isBlank()) {
            // A blank query shows the recommendations without a network call; init seeds that
            // value with an empty list, so the !! finds a non-null value.
            _content.value = ContentHolder(
                ContentType.SEARCH_RECOMMENDATIONS, searchRecommendationLD.value!!
            )
            return
        }

        viewModelScope.launch {
            // EmptyResponse and IOException are swallowed, which leaves the current content
            // unchanged; any other exception is rethrown inside the coroutine.
            try {
                // This local shadows the property with the constant form that the repository
                // expects.
                val storeContentType = Constants.getStoreContentTypeConst(storeContentType)
                // For example, EBOOKS yields "text", AUDIOBOOKS yields "audio", and ALL yields
                // null.
                val productType = tabLD.value?.let { 
                    if (it.active.productType != "all") {
                        it.active.productType
                    }
                    else {
                        null
                    }
                }

                // get a list of suggestions for posted query
                val data: SearchSuggestionResponse? = searchRepository.getSearchSuggestions(
                    query, storeContentType, productType
                )

                // results for a query that has since been replaced are ignored
                if (query == _queryLD.value) {
                    // By this point, typing "ab" and then "abc" will have replaced _queryLD, so a
                    // late response for "ab" is discarded here.
                    val contentList = when
                    {
                        // No match, or an empty object list, falls back to the recommendations
                        // already built by the source observer.
                        data == null || data.objects.isEmpty() -> {
                            // When no maching suggestion is found fall back to items recommended 
                            // for empty search query.
                            Timber.i(">>>>refreshSearchSuggestions ${query} ...set recommendations")
                            ContentHolder(
                                ContentType.SEARCH_RECOMMENDATIONS,
                                _searchRecommendationLD.value!!
                            )
                        }
                        else -> {
                            // use matching suggestions list to update recycler view
                            Timber.i(">>>>refreshSearchSuggestions ${query} ...set suggestions")
                            ContentHolder(
                                ContentType.SUGGESTION,
                                prepareSuggestionsList(data.objects)
                            )
                        }
                    }
                    _content.value = contentList
                }
            } catch (e: Exception) {
                // request failed; other errors propagate
                when (e) {
                    is EmptyResponse -> {}
                    is IOException -> {}
                    else -> throw e
                }
            }
        }
    }

    /**
     * Resetting the query to null also lets the next identical query through the duplicate check
     * in refreshSearchSuggestions.
     */
    fun onRequestClearSearchSuggestions() {
        Timber.i(">>>>onRequestClearSearchSuggestions")
        _queryLD.value = null
        _content.value = ContentHolder(ContentType.CATEGORIES, categoryList) 
    }

    /**
     * Changing the tab only posts a new TabModel; the tab is applied from the next suggestion
     * request onward.
     */
    fun onBookTabSelected(tab: BookTab) {
        _bookTab.value = TabModel(tab)
    }

    private fun prepareSuggestionsList(objects: List<SearchObject>): List<AdapterTypes> {
        return objects.map {
            SearchSuggestionType(it.name)
        }
    }

    private fun prepareCategoryList(categoryList: List<Category>): List<AdapterTypes> {
        // The list position becomes the item's index, so the first category gets 0.
        return categoryList.mapIndexed { i, v ->
            CategoryItemType(i, v.name, v.thumbnail, v.slug)
        }
    }

    /**
     * onReady runs only when both the response and its category list are non-null; on a swallowed
     * failure, categoryList keeps its old value and no callback fires.
     */
    private fun getCategories(onReady: () -> Unit) {
        viewModelScope.launch {
            try {
                // get list of categories
                val data = categoriesRepository.getCategories()
                data?.let { 
                    it.category?.let { l ->
                        categoryList = prepareCategoryList(l)
                        onReady()
                    }
                }
            } catch (e: Exception) {
                // request failed; other errors propagate
                when (e) {
                    is EmptyResponse -> {}
                    is IOException -> {}
                    else -> throw e
                }
            }
        }
    }

    // subscribes to recommended searches
    private fun refreshSearchRecommendations() {
        val dataSource = searchRepository.getSearchRecommendationsLD()
        // Only the first source is kept and observed, so a repeat call cannot register the
        // observer twice; the repository is still asked for a source each time.
        if (searchRecommendationSourceLD == null) {
            searchRecommendationSourceLD = dataSource
            searchRecommendationSourceLD!!.observeForever(
                searchRecommendationSourceObserver
            )
        }
    }

}
