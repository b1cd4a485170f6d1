/*
 * Holds field-injected repositories, Gson and the database; Dagger fills the lateinit fields once
 * a component injects it, and reading one before that throws.
 */
package com.qualerel.injection

import com.google.gson.Gson
import com.qualerel.database.QualerelDatabase
import com.qualerel.ui.home_fragment.repository.BooksRepository
import com.qualerel.ui.library_fragment.repository.CollectionsRepository

import javax.inject.Inject

class DummyBookHelper {

    @Inject
    lateinit var booksRepository: BooksRepository

    @Inject
    lateinit var collectionsRepository: CollectionsRepository

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var qualerelDatabase: QualerelDatabase

}
