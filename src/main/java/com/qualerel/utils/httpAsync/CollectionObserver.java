/*
 * Empty marker interface extended by the add-books and delete-books callbacks.
 */
package com.qualerel.utils.httpAsync;

public interface CollectionObserver {
}
