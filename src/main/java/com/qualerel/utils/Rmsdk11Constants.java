/*
 * Holds a sentinel book id and an enum whose toString gives each document type's MIME string.
 */
package com.qualerel.utils;

public class Rmsdk11Constants {

    /**
     * Zero is the value that means no book id.
     */
    public static final int NO_QUALEREL_BOOK_ID = 0;

    /**
     * Each constant overrides toString, so name() and valueOf still use the constant names. A MIME
     * string passed to valueOf would throw.
     */
    public enum RMMimeTypes {
        PDF {
            @Override
            public String toString() {
                return "application/pdf";
            }
        },
        EPUB {
            @Override
            public String toString() {
                return "application/epub+zip";
            }
        },
        ACSM {
            @Override
            public String toString() {
                return "application/vnd.adobe.adept+xml";
            }
        },
        ACSMNOXML {
            @Override
            public String toString() {
                return "application/vnd.adobe.adept";
            }
        },
        /**
         * Its empty string can only equal an empty MIME value.
         */
        NONE {
            @Override
            public String toString() {
                return "";
            }
        };
    }
}
