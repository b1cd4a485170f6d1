package com.qualerel.readium

import com.qualerel.bookProgressBar.BookProgressRepository

class ActiveEbookUpdate(
    private val viewModel: ReadingViewModel,
    private val targetId: Long,
    private val percent: Double,
    private val pageNumber: Int
) : (BookProgressRepository.ActiveEbook) -> BookProgressRepository.ActiveEbook {

    /**
     * Title, author, sample flag, path, IDs and progress are overwritten (the library item id keeps
     * the reader's book-removal detector quiet); all other fields keep their values.
     */
    override fun invoke(activeEbook: BookProgressRepository.ActiveEbook): BookProgressRepository.ActiveEbook {
        return activeEbook.copy(
            title = viewModel.libraryBook.name,
            isSample = viewModel.libraryBook.isSample,
            chapterProgress = percent,
            currentPage = pageNumber,
            bookPath = viewModel.bookPath,
            bookLocalDbId = targetId,
            libraryItemId = targetId,
            author = viewModel.libraryBook.author ?: ""
        )
    }

}
