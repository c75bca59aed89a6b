package com.welvonix.tuipic.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared LiveData for a loading flag and an error message for subclasses.
 */
open class BaseViewModel : ViewModel() {
    var loading = MutableLiveData<Boolean>()
    var error = MutableLiveData<String>()
}
