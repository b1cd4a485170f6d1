/*
 * Creates a new collection with the given name through an HTTP request task, and publishes the
 * outcome on itself as a one-shot Event holding SUCCESS or FAIL. start launches the task and posts
 * true to the shared progress flag. The request callbacks then post the result and post false to
 * that flag. ResponseObserver takes each Event's content once, dispatches it to onSuccess or
 * onFail, and then detaches itself, so register must be called again to receive another result.
 */
package com.qualerel.helper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.qualerel.reader.ReaderApplication
import com.qualerel.shared.Event
import com.qualerel.utils.httpAsync.CollectionsHttpRequestTask
import com.qualerel.utils.httpAsync.NewCollectionRequestObserver

/**
 * The helper is itself the result LiveData; its value stays null until a request callback posts an
 * Event, which start relies on as its guard.
 */
class CreateNewCollectionHelper(
    val progressDialogShowingLiveData: MutableLiveData<Boolean>,
    val name: String
) :
    MutableLiveData<Event<CreateNewCollectionHelper.Result>>()
{

    abstract class ResponseObserver : Observer<Event<Result>>
    {
        /**
         * Null means not registered; register sets it and unregister clears it.
         */
        private var registeredLiveData: LiveData<Event<Result>>? = null


        override fun onChanged(it: Event<Result>?) {
            if(it == null) return

            val result = it.getContentIfNotHandled()

            // A null content leaves the observer registered and calls neither handler.
            if(result!=null){
                when(result){
                    Result.SUCCESS -> onSuccess()
                    Result.FAIL -> onFail()
                }
                // Detaching after handling limits each registration to exactly one result.
                unregister()
            }
        }

        fun register(lifecycleOwner: LifecycleOwner, liveData: LiveData<Event<Result>>){
            // Registering a second time while still attached throws.
            if(registeredLiveData!=null) throw RuntimeException()

            registeredLiveData = liveData

            liveData.observe(lifecycleOwner, this)
        }

        private fun unregister(){
            val liveData = registeredLiveData
            if(liveData==null) throw RuntimeException()

            liveData.removeObserver(this)
            registeredLiveData = null
        }

        abstract fun onSuccess()
        abstract fun onFail()

    }

    enum class Result{
        SUCCESS, FAIL
    }

    fun start(){
        // start throws once a result has been posted; before the first callback the value is still
        // null, so the guard does not block a call made while a request is in flight.
        if(value != null) throw RuntimeException()

        val observer = object : NewCollectionRequestObserver {
            override fun onNewCollectionReqSuccess() {

                // postValue is used because it may be called from any thread, and the change is
                // delivered to observers on the main thread.
                postValue(Event(Result.SUCCESS))

                progressDialogShowingLiveData.postValue(false)
            }

            override fun onNewCollectionReqFailure(errorCode: Int) {

                postValue(Event(Result.FAIL))

                progressDialogShowingLiveData.postValue(false)
            }

            // not expected for a new-collection request
            override fun showMessage(error: Boolean, message: String?) {
                throw RuntimeException()
            }

        }

        val task = CollectionsHttpRequestTask(
            false,
            null,
            observer
        )


        task.executeMulthithreaded(
            0,
            CollectionsHttpRequestTask.createCollection(
                ReaderApplication.getAppContext(), name
            )
        )



        // The progress flag is raised only after the task has been handed off; both callbacks
        // lower it again.
        progressDialogShowingLiveData.postValue(true)

    }
}
