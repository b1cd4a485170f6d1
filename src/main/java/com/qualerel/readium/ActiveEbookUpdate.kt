package com.qualerel.readium

import com.qualerel.bookProgressBar.BookProgressRepository

class ActiveEbookUpdate(
    private val observer: ReadingViewModel.PublicationDisplayStateObserver,
    private val percent: Double,
    private val pageNumber: Int
) : (BookProgressRepository.ActiveEbook) -> BookProgressRepository.ActiveEbook {

    /**
     * Title, author, sample flag, path, IDs and progress are overwritten; all other fields keep
     * their values from the given ActiveEbook.
     */
    override fun invoke(activeEbook: BookProgressRepository.ActiveEbook): BookProgressRepository.ActiveEbook {
        return activeEbook.copy(
            title = observer.viewModel.libraryBook.name,
            isSample = observer.viewModel.libraryBook.isSample,
            percent = percent,
            pageNumber = pageNumber,
            path = observer.viewModel.bookPath,
            readium_id = observer.viewModel.bookId,
            reading_bookId = observer.viewModel.bookId,
            author = observer.viewModel.libraryBook.author
        )
    }

}
