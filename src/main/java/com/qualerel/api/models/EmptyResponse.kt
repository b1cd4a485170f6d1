/*
 * Subclasses Exception, so instances can be thrown and caught like errors.
 */
package com.qualerel.api.models

class EmptyResponse : Exception()
