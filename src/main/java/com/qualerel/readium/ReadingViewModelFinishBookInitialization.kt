/*
 * Observes the publication's display state, posts a SUCCESS BookInitializer for the publication
 * and book, then runs the four wiring helpers.
 */
package com.qualerel.readium

import com.qualerel.database.models.LibraryItemDB
import com.qualerel.readiumreader.PublicationHelper

fun ReadingViewModel.finishBookInitialization(
    publication: PublicationHelper,
    book: LibraryItemDB
) {
    val observer = this.PublicationDisplayStateObserver()
    // observeForever has no lifecycle, so removing the observer later needs this same instance.
    publicationDisplayStateObserver = observer
    publication.displayStateLD.observeForever(observer)
    bookInitializerLD.value = ReadingViewModel.BookInitializer(
        ReadingViewModel.Initialization.SUCCESS,
        publication,
        book
    )

    wireUpNavigationLD(publication)
    wireUpPositionBookmarkedIndicatorLD(publication)
    wireUpFontPickerLD()
    wireUpOther()
}
