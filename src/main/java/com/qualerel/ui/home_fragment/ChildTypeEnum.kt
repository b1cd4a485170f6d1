/*
 * Tags that tell which kind of child item a model is.
 */
package com.qualerel.ui.home_fragment

enum class ChildTypeEnum {
    COLLECTION_ITEM_TYPE,
    READING_LIST_ITEM_TYPE,
    LOADING_ITEM_TYPE
}
