/*
 * Callback receiving the LibraryBook that was selected.
 */
package com.qualerel.utils.httpAsync;

import com.qualerel.reader.LibraryBook;

public interface SelectBookUnlimitedObserver {

  public void bookSelected(LibraryBook book);

}
