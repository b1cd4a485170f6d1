/*
 * Forwards an untyped view to takeView, casting it to LibraryContract.View.
 */
package com.qualerel.ui.library;

public final /* synthetic */ class LibraryContract$Presenter$_CC {
    public static void $default$takeView(LibraryContract.Presenter $this, Object view) {
        $this.takeView((LibraryContract.View) view);
    }
}
