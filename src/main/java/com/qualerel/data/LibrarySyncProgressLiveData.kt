/*
 * Empty MutableLiveData<Boolean> subclass, giving this Boolean stream its own distinct type.
 */
package com.qualerel.data

import androidx.lifecycle.MutableLiveData

class LibrarySyncProgressLiveData : MutableLiveData<Boolean>()
