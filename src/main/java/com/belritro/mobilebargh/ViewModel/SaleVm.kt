/*
 * Keeps a code passed to setCocode, "0" until set, and clears its CompositeDisposable in
 * onCleared, so any subscription added there ends with the ViewModel.
 */
package com.belritro.mobilebargh.ViewModel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel

import com.belritro.mobilebargh.repository.Remote.IService

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class SaleVm @Inject constructor(var service: IService, application: Application): AndroidViewModel(application) {

    private var mCoCode  = "0"
    private val mSubscription = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        mSubscription.clear()
    }

    fun setCocode(code : String){
        mCoCode = code
    }
}
