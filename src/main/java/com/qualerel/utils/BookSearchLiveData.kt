/*
 * Loads a filtered product list page by page and publishes the combined list of every page loaded
 * so far. The first page's URL is built from the constructor filters, and later pages follow the
 * "next" URL from the previous response. Each fetch runs on an IO coroutine: it signs the GET,
 * parses the JSON body, stores the products in that page's slot and updates the shared meta. A
 * request made while a fetch is running is kept as one pending flag and started when that fetch
 * ends. Any failed page stops all further fetching.
 */
package com.qualerel.utils

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import com.qualerel.data.OAuthCredentials
import com.qualerel.data.QualerelProduct
import com.qualerel.data.remote.BaseDomainProvider
import com.qualerel.reader.ReaderApplication
import com.qualerel.utils.httpAsync.QualerelApacheHttpClient
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.apache.http.client.methods.HttpGet
import org.json.JSONObject
import org.json.JSONTokener
import timber.log.Timber

/**
 * limit is sent as the page size in the first URL only; later pages use whatever the server put in
 * "next".
 */
class BookSearchLiveData(
        val categorySlug: String,
        val sort: StoreCategoryFilters,
        val storeType: Constants.QualerelThemes,
        val productType: Constants.ProductType,
        val limit: Int = 20
) : MutableLiveData<List<QualerelProduct>>() {

    /**
     * Keyed by page index from 0 in request order, so size() is also the index of the next page.
     * Failed pages keep their slot.
     */
    private val pageMap = SparseArray<PageModel>()
    /**
     * Overwritten by each successful page, so it always reflects the most recent good response.
     */
    private val meta = Meta()

    val title: String? get() = meta.title

    val totalCount: Int
        get() = meta.totalCount

    /**
     * totalCount stays -1 until some page succeeds, so this is false before the first success even
     * though the first URL is known.
     */
    fun hasNextPage(): Boolean {
        if (meta.totalCount < 0) {
            return false
        }

        return meta.nextPageUrl != null
    }

    /**
     * Collapses any number of requests made during a running fetch into one follow-up fetch.
     */
    private var isNextPageRequested = false

    var isRequestRunning = false
        private set

    /**
     * Never reset once set, so the loader stays stopped for its lifetime.
     */
    private var didBreak = false

    // runs after the state above is set up, so the first page request is not overwritten
    init {
        value = listOf()
        fetchNextPageInternal()
    }

    /**
     * Shares its lock with the completion block in fetchNextPageInternal, so a request either sees
     * the fetch still running and sets the flag, or sees it finished and starts the fetch itself.
     */
    @Synchronized
    fun requestFetchNextPage() {
        if (didBreak) {
            Timber.i("dropping the request; there were issues retrieving earlier pages")
            return
        }

        if (isNextPageRequested) {
            return
        }

        if (isRequestRunning) {
            isNextPageRequested = true
            return
        }

        fetchNextPageInternal()
    }

    private fun considerFetchingNextPage() {
        if (didBreak) {
            return
        }

        if (!isNextPageRequested) {
            return
        }

        if (isRequestRunning) {
            // Only called after isRequestRunning was cleared under the same lock, so reaching this
            // means the flags are out of step.
            throw RuntimeException()
        }

        isNextPageRequested = false
        fetchNextPageInternal()
    }

    private fun fetchNextPageInternal() {
        // Example: with pages 0 and 1 stored, pageNum is 2, so the next-page URL branch is used.
        val pageNum = pageMap.size()

        val url = if (pageNum == 0) {
            getInitialUrl()
        } else {
            val nextPageUrl = meta.nextPageUrl
            if (nextPageUrl == null) {
                Timber.i("next page not fetched; missing url")
                // Returns before touching pageMap or isRequestRunning, so no empty slot is added.
                return
            }
            BaseDomainProvider.get() + nextPageUrl
        }

        val model = PageModel(url)
        // Stored before the request starts, so refreshValue already includes this page's list
        // while it is still empty.
        pageMap.put(pageNum, model)

        isRequestRunning = true
        GlobalScope.launch(Dispatchers.IO) {
            val fetchResult = fetchBooks(url)
            with(model) {
                isFinished = true
                didSucceed = fetchResult.exception == null
                list.addAll(fetchResult.list)
            }

            // On failure meta keeps the previous page's values.
            if (model.didSucceed) {
                // fill the meta values from the page to be used later
                meta.let {
                    it.totalCount = fetchResult.totalResultCount
                    it.nextPageUrl = fetchResult.nextRequestUrl
                    it.title = fetchResult.title
                }
            } else {
                didBreak = true
                Timber.i(fetchResult.exception, fetchResult.toString())
            }

            // Posted before isRequestRunning is cleared, so observers see the new items before a
            // queued fetch starts.
            refreshValue()
            synchronized(this@BookSearchLiveData) {
                isRequestRunning = false
                considerFetchingNextPage()
            }
        }
    }

    private fun getInitialUrl(): String {
        // NEW_ALL sends no type filter. Any other type not named here asks for all three book
        // types.
        val extraTypeFilter = when {
            Constants.ProductType.AUDIO === productType -> "&book_type__in=audio"
            Constants.ProductType.TEXT === productType -> "&book_type__in=text"
            Constants.ProductType.NEW_ALL === productType -> {
                ""
            }
            else -> "&book_type__in=single,audio,text"
        }

        val extraSortFilter =
                when {
                    StoreCategoryFilters.MOST_RELEVANT == sort -> ""
                    StoreCategoryFilters.RELEASE_DATE == sort -> "&order_by=-created"
                    StoreCategoryFilters.PRICE == sort -> "&order_by=price"
                    StoreCategoryFilters.ALPHABETICAL == sort -> "&order_by=name"
                    else -> throw RuntimeException()
                }

        val extraThemeFilter =
                when (storeType) {
                    Constants.QualerelThemes.THEME_STORE -> "&universe=store"
                    Constants.QualerelThemes.THEME_UNLIMITED -> "&universe=unlimited"
                }

        // Example: slug "fiction", RELEASE_DATE, limit 20, AUDIO, THEME_STORE give
        // ".../api/v3/product/?format=json&platform=android&device=phone&filter=fiction&order_by=-created&limit=20&book_type__in=audio&universe=store".
        // The slug is inserted without encoding.
        val url = BaseDomainProvider.get() + ("api/v3/product/" +
                "?format=json&platform=android&device=phone" +
                "&filter=" + categorySlug +
                extraSortFilter +
                "&limit=" + limit +
                extraTypeFilter +
                extraThemeFilter)

        return url
    }

    /**
     * keyAt walks keys in ascending order, so products stay in page order. postValue makes the
     * list reach observers on the main thread.
     */
    private fun refreshValue() {
        val list = ArrayList<QualerelProduct>()
        val size = pageMap.size()
        for (i in 0 until size) {
            val key = pageMap.keyAt(i)
            val model = pageMap.get(key)
            list.addAll(model.list)
        }

        postValue(list)
    }

    /**
     * Never throws: every error is stored in result.exception, and the caller treats that as a
     * failed page.
     */
    private fun fetchBooks(url: String): FetchResult {
        val result = FetchResult(url)

        try {
            val client = QualerelApacheHttpClient()
            val request = HttpGet(url)

            OAuthCredentials.signRequest(ReaderApplication.getAppContext(), request)
            val response = client.execute(request)

            val statusLine = response.statusLine
            result.responseStatusCode = statusLine.statusCode
            // Any status other than 200 fails the page without reading the body.
            if (200 != result.responseStatusCode) {
                result.exception = IllegalStateException()
                return result
            }

            val responseEntity = response.entity
            val instream = responseEntity.content
            val reader = BufferedReader(InputStreamReader(instream, "UTF-8"))
            // Only the first line of the body is parsed, so the JSON is expected on a single line.
            val readLine = reader.readLine()
            val jsonTokener = JSONTokener(readLine)
            reader.close() // closes "instream"

            val jsonObject = JSONObject(jsonTokener)
            val metaObject = jsonObject.getJSONObject("meta")

            // check if the "next" is valid
            val nextPageUrl = metaObject.getString("next")
            // org.json's getString returns the text "null" for a JSON null, which is why that text
            // is treated as "no next page".
            result.nextRequestUrl = if (nextPageUrl == null || NULL.equals(nextPageUrl, ignoreCase = true)) {
                null
            } else {
                nextPageUrl
            }

            // A missing field makes getInt or getString throw. The catch below turns that into a
            // failed page.
            result.totalResultCount = metaObject.getInt("total_count")
            result.title = metaObject.getString("title")

            val objToProcess = jsonObject.getJSONArray("objects")
            val length = objToProcess.length()
            for (i in 0 until length) {
                val jsonObject1 = objToProcess.getJSONObject(i)
                val product = QualerelProduct(jsonObject1)
                result.list.add(product)
            }
        } catch (ex: Exception) {
            result.exception = ex
        }

        return result
    }

    data class PageModel(
            val requestUrl: String,
            var isFinished: Boolean = false,
            var didSucceed: Boolean = false,
            val list: MutableList<QualerelProduct> = ArrayList()
    )

    /**
     * totalCount of -1 means no page has succeeded yet.
     */
    data class Meta(
            var nextPageUrl: String? = null,
            var title: String? = null,
            var totalCount: Int = -1
    )

    /**
     * Numbers stay -1 and strings stay null until a response supplies them. toString() is what
     * gets logged on failure.
     */
    data class FetchResult(
            var requestUrl: String,
            val list: MutableList<QualerelProduct> = ArrayList(),
            var nextRequestUrl: String? = null,
            var title: String? = null,
            var totalResultCount: Int = -1,
            var responseStatusCode: Int = -1,
            var exception: Exception? = null
    )

    companion object {

        /**
         * Compared without regard to case against the "next" value.
         */
        private const val NULL = "null"
    }
}
