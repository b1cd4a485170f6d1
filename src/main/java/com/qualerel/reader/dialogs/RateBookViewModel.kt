package com.qualerel.reader.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualerel.reader.LibraryBook
import com.qualerel.shared.Event
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.utils.httpAsync.RatingHttpRequestTask
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * State of the rate-book dialog: loads the user's review of the book from the server, keeps the
 * draft the user edits and sends it. A review the server already holds is final (shown read-only).
 */
class RateBookViewModel @Inject constructor(
    private val booksRepository: BooksRepository
) : ViewModel() {

    data class Review(val rating: Int, val review: String)

    /**
     * [review] is null only when [errorInitialising] is true.
     */
    data class ReviewResult(val isFinal: Boolean, val review: Review?, val errorInitialising: Boolean)

    private val reviewLD = MutableLiveData<ReviewResult>()
    private val workingLD = MutableLiveData<Boolean>()
    private val reviewSubmittingLD = MutableLiveData<Event<Boolean>>()

    private var book: LibraryBook? = null
    private var draft = Review(0, "")

    fun getReviewLiveData(): LiveData<ReviewResult> = reviewLD

    fun getWorkingLiveData(): LiveData<Boolean> = workingLD

    fun getReviewSubmittingLiveData(): LiveData<Event<Boolean>> = reviewSubmittingLD

    /**
     * Only the first book is taken; the dialog calls this again after a configuration change.
     */
    fun init(book: LibraryBook) {
        if (this.book != null) return
        this.book = book
        workingLD.value = true
        viewModelScope.launch {
            val task = RatingHttpRequestTask(null)
            val found = withContext(Dispatchers.IO) {
                try {
                    task.runNow(RatingHttpRequestTask.GET_RATING, productUri(book), null, book)
                } catch (e: Exception) {
                    Timber.e(e)
                    false
                }
            }
            reviewLD.value = when {
                !found -> ReviewResult(isFinal = false, review = null, errorInitialising = true)
                task.getRatingResponseIsEmpty == true || book.rating <= 0 -> ReviewResult(false, draft, false)
                else -> ReviewResult(true, Review(book.rating, book.ratingComment ?: ""), false)
            }
            workingLD.value = false
        }
    }

    fun onDraftUpdated(rating: Int, review: String) {
        draft = Review(rating, review)
        reviewLD.value = ReviewResult(false, draft, false)
    }

    /**
     * Sends the draft; a rating of 1..5 is required. The result arrives as a one-time event.
     */
    fun submitReview() {
        val book = book ?: return
        val review = draft
        if (review.rating !in 1..5) {
            reviewSubmittingLD.value = Event(false)
            return
        }
        workingLD.value = true
        viewModelScope.launch {
            val sent = withContext(Dispatchers.IO) {
                try {
                    RatingHttpRequestTask(null).runNow(RatingHttpRequestTask.ADD_RATING, productUri(book),
                        review.rating, null, book, review.review)
                } catch (e: Exception) {
                    Timber.e(e)
                    false
                }
            }
            workingLD.value = false
            if (sent) {
                reviewLD.value = ReviewResult(true, review, false)
            }
            reviewSubmittingLD.value = Event(sent)
        }
    }

    /**
     * Reviews are keyed on the product format URI, as the library rows are.
     */
    private fun productUri(book: LibraryBook): String? =
        book.archiveItem?.product_format ?: book.archiveItem?.product?.resource_uri
}
