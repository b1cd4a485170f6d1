/*
 * Declares an empty generic interface, so implementers gain no methods from it.
 */
package com.qualerel.ui.base;

public interface BaseView<T> {
}
