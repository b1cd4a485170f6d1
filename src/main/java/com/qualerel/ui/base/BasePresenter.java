package com.qualerel.ui.base;

/**
 * T is the view type that takeView receives; dropView takes nothing.
 */
public interface BasePresenter<T> {
    /**
     * Binds the presenter to a view.
     *
     * @param view the view associated with this presenter
     */
    void takeView(T view);

    /**
     * Drops the reference to the view.
     */
    void dropView();
}
