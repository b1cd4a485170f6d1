/*
 * Defines the two sides of the library screen. The View is what the presenter drives: spinner,
 * messages, the book list and the mini player. The Presenter attaches and detaches a View and
 * starts scans, queries and refreshes.
 */
package com.qualerel.ui.library;

import android.database.Cursor;

import com.qualerel.ui.base.BasePresenter;
import com.qualerel.ui.base.BaseView;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface LibraryContract {

  interface View extends BaseView<Presenter> {

    void showLoadingIndicator(boolean active);

    void showAlertMessage(String message);

    /**
     * LibraryPresenter often passes null here and closes a non-null cursor as soon as this
     * returns.
     */
    void showBooks(Cursor cursor);

    void onSuccessBooksScan();

    void showToastMessage(String message);

    void updateMiniPlayer();

  }

  interface Presenter extends BasePresenter<LibraryContract.View> {

    void dropView();

    void scanOnlineCollections();

    void refreshLibrary(boolean requestFromSwipeToRefresh, boolean fastRefresh);

    void scanLocalBooks(boolean fromSwipeToRefresh, boolean fastRefresh);

    void queryLocalBooks(String sortOrder);

    void refreshCollections();

    void takeView(View view);

  }

}
