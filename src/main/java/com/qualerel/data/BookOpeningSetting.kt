/*
 * Enum of three constants with no behaviour; callers branch on which constant they hold.
 */
package com.qualerel.data

enum class BookOpeningSetting {
    ALLOWED,
    UNSUPPORTED_TYPE,
    REQUIRES_UNLIMITED
}
