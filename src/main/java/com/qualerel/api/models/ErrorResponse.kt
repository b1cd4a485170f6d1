/*
 * Declares an empty class with no properties or constructor parameters.
 */
package com.qualerel.api.models

class ErrorResponse
