/*
 * Loads the store product layout for a book type and turns it into UI product lists and banner
 * pages. The request key pairs the lowercased book type with a store type derived from the user's
 * store content theme. Either setBookType or a theme change from the user repository recomputes
 * the key, and switchMap then swaps in the repository LiveData for it. The mediator maps each
 * non-null response into productLayoutLiveData and bannerPager, and requestDataRefresh asks the
 * repository to refresh the current key.
 */
package com.qualerel.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.qualerel.api.models.Banner
import com.qualerel.api.models.ProductLayoutResponse
import com.qualerel.ui.home_fragment.BannerHelper
import com.qualerel.ui.home_fragment.UiProductList
import com.qualerel.ui.home_fragment.adapters.BannerAdapterTypes
import com.qualerel.ui.home_fragment.adapters.BannerType
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.ui.more_fragment.repository.UserRepository
import com.qualerel.utils.Constants
import com.qualerel.utils.Constants.QualerelThemes
import com.qualerel.utils.resource_provider.AndroidResourceProvider
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class StoreLayoutViewModel @Inject constructor(
    private val booksRepository: BooksRepository,
    private val userRepository: UserRepository,
    private val resourceProvider: AndroidResourceProvider,
) : ViewModel() {
    internal lateinit var _bookType: String
    val bookType: String get() = _bookType

    var storeContentType: QualerelThemes = QualerelThemes.THEME_STORE
        private set

    /**
     * Ignores null emissions; a new theme only triggers a reload once a book type has been set.
     */
    private val storeContentTypeObserver = Observer<QualerelThemes> { contentType: QualerelThemes? ->
        if (contentType == null) return@Observer
        storeContentType = contentType
        attachAppropriateDataSource()
    }

    init {
        // Registered forever, so it has to be removed in onCleared
        userRepository.storeContentTypeLD
            .observeForever(storeContentTypeObserver)
    }

    /**
     * Removes the forever observer before the base cleanup, so the repository LiveData stops
     * calling back into this ViewModel.
     */
    override fun onCleared() = userRepository.storeContentTypeLD
        .removeObserver(storeContentTypeObserver)
        .let { _: Unit -> super.onCleared() }



    private val paramLD = MutableLiveData<BooksRepository.ProductLayoutKey>()
    private val dataLD: LiveData<ProductLayoutResponse> =
        paramLD.switchMap { param: BooksRepository.ProductLayoutKey ->
            booksRepository.getProductLayout(
                param.bookType,
                param.storeType
            )
        }

    private val _bannerPager = MutableLiveData<List<BannerAdapterTypes>>()
    val bannerPager: LiveData<List<BannerAdapterTypes>> = _bannerPager

    val productLayoutLiveData: LiveData<List<UiProductList>>

    init {
        val productLayoutLD = MediatorLiveData<List<UiProductList>>()
        productLayoutLD.addSource(dataLD) { productLayoutDataList ->
            if (productLayoutDataList == null) {
                return@addSource
            }
            // Both outputs are built from the same response, so the product list and the banners
            // change together.
            productLayoutLD.value = buildCombinedModel(productLayoutDataList)
            _bannerPager.value = buildBannerModel(productLayoutDataList.banner)
        }
        productLayoutLiveData = productLayoutLD
    }

    fun setBookType(bookType: String) {
        // The comparison is against the lowercased stored value, so an argument such as "Audio"
        // fails it against "audio". It still reaches attachAppropriateDataSource, where the
        // unchanged key stops any reload.
        if (this::_bookType.isInitialized && bookType == _bookType) {
            return
        }
        _bookType = bookType.lowercase(Locale.ROOT)
        attachAppropriateDataSource()
    }

    private fun attachAppropriateDataSource() {
        if (!this::_bookType.isInitialized) {
            return
        }
        val storeType = Constants.getStoreContentTypeConst(storeContentType)
        val newParam = BooksRepository.ProductLayoutKey(bookType, storeType)
        // Skipping an equal key keeps switchMap from starting a new repository request for the
        // same data.
        if (newParam == paramLD.value) return
        paramLD.value = newParam
    }

    fun requestDataRefresh() {
        val param = paramLD.value
        // Before setBookType runs, paramLD has no value, so there is nothing to refresh.
        if (param == null) {
            Timber.i("refresh-requests dropped because the param is not ready yet")
            return
        }
        booksRepository.refreshProductLayout(
            param.bookType,
            param.storeType,
            true,
        )
    }

    private fun buildBannerModel(banner: List<Banner>): List<BannerAdapterTypes> =
        banner.map {
            BannerType(
                BannerHelper.assemble(
                    it,
                    resourceProvider
                )
            )
        }


    private fun buildCombinedModel(productLayoutDataList: ProductLayoutResponse): List<UiProductList> {
        val combinedModelList = mutableListOf<UiProductList>()

        // Only THEME_STORE counts as store content; every other theme passes false to the item
        // mapper.
        val isStoreContent = QualerelThemes.THEME_STORE == storeContentType
        val list = productLayoutDataList.items
            .map { UiProductList.map(it, resourceProvider, isStoreContent) }
        combinedModelList.addAll(list)
        return combinedModelList
    }
}
