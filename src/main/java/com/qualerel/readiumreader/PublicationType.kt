/*
 * Publication formats a PublicationHelper reports through publicationType.
 */
package com.qualerel.readiumreader

enum class PublicationType {
    EPUB,
    PDF
}
