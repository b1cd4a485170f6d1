/*
 * Declares an empty interface; implementers need provide no members.
 */
package com.qualerel.utils.recyclerView

interface BaseUiModel
