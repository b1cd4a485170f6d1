/*
 * Chains three collection requests. It creates a collection with the given name, adds a book to
 * it, and then reloads that collection's books. Each step starts from the success callback of the
 * step before, and each request reports back to this same object. The book ids are read from
 * static fields once, in the constructor, and kept in final fields for the rest of the chain. Each
 * failure callback forwards to the ChainCollectionObserver's failure method: the failures of steps
 * one and three pass their reason code, and a failure to add books passes a fixed error code. Only
 * the final reload success calls onChainCollectionSuccess.
 */
package com.qualerel.reader;

import androidx.fragment.app.FragmentActivity;

import com.qualerel.data.QualerelCollection;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.Constants;
import com.qualerel.utils.httpAsync.ChainCollectionObserver;
import com.qualerel.utils.httpAsync.CollectionAddBooksObserver;
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTask;
import com.qualerel.utils.httpAsync.NewCollectionRequestObserver;
import com.qualerel.utils.httpAsync.SingleCollectionDataRequestObserver;

public class ChainTasksCreateCopy implements NewCollectionRequestObserver, CollectionAddBooksObserver, SingleCollectionDataRequestObserver {

    private String mNewCollectionName;
    /**
     * Static, so the value is shared by all instances. It must be set before the constructor runs,
     * which copies it into the instance.
     */
    public static String mBookId;
    /**
     * Static like mBookId and read in the same way, once, when an instance is constructed.
     */
    public static String qualerelId;
    /**
     * Copies taken at construction, so changing the static fields later does not affect a chain
     * that has already started.
     */
    private final String mChainBookId;
    private final String mChainQualerelId;
    private ChainCollectionObserver mObserver;
    private FragmentActivity activity;

    /**
     * The first request is sent from the constructor, so creating an instance starts the network
     * work immediately.
     */
    public ChainTasksCreateCopy(FragmentActivity activity, final String newCollectionName, ChainCollectionObserver observer) {
        mNewCollectionName = newCollectionName;
        mObserver = observer;
        this.activity = activity;
        mChainBookId = mBookId;
        mChainQualerelId = qualerelId;
        // step1: create new collection

        new CollectionsHttpRequestTask(activity,this).executeMulthithreaded(0,
                CollectionsHttpRequestTask.createCollection(ReaderApplication.getAppContext(),mNewCollectionName));
    }

    @Override
    public void onNewCollectionReqSuccess() {
        // step2: add books
        QualerelCollection newColl = CollectionsHttpRequestTask.getCollectionByName(mNewCollectionName);
        // If no collection with that name is found, the chain stops here and the observer receives
        // neither success nor failure.
        if (newColl != null) {
            CollectionsHttpRequestTask task = new CollectionsHttpRequestTask(activity, this);
            task.execute(Integer.valueOf(CollectionsHttpRequestTask.ADD_NEW_BOOKS_TO_COLLECTION),
                    CollectionUtils.getShortUrl(newColl.getResourceUri()),
                    mChainBookId, mChainQualerelId);
        }
    }

    @Override
    public void onNewCollectionReqFailure(int reason) {
        mObserver.onChainCollectionFailure(reason);
    }

    @Override
    public void onCollectionAddBooksSuccess() {
        // step3: reload new collection
        QualerelCollection newColl = CollectionsHttpRequestTask.getCollectionByName(mNewCollectionName);
        CollectionsHttpRequestTask task = new CollectionsHttpRequestTask(activity, this);
        task.executeMulthithreaded(CollectionsHttpRequestTask.GET_BOOKS_INSIDE_ONE_COLLECTION,
                                    CollectionUtils.getShortUrl(newColl.getResourceUri()));

    }

    @Override
    public void onCollectionAddBooksFailure() {
        // The add-books failure callback has no reason argument, so the fixed
        // FAILED_ADDING_NEW_BOOK code is sent in its place.
        mObserver.onChainCollectionFailure(Constants.ErrorCodes.FAILED_ADDING_NEW_BOOK.getValue());
    }

    @Override
    public void onSingleCollectionDataReqSuccess() {
        // step4: final success
        mObserver.onChainCollectionSuccess();
    }

    @Override
    public void onSingleCollectionDataReqFailure(int reason) {
        mObserver.onChainCollectionFailure(reason);
    }

    @Override
    public void showMessage(boolean success, String msg) {
        // Forwards only success messages. Failure messages are dropped, and so is every message
        // when the observer is null.
        if (mObserver != null && success) {
            mObserver.showMessage(success, msg);
        }
    }
}
