/*
 * Queries the remote service with a bill identifier and reference code, and exposes the result to
 * observers through two LiveData streams. getInquiry builds a multipart form with
 * createEnquiryBody, runs the call on the io scheduler and delivers the reply on the main thread.
 * A reply whose errorCode is "200" goes to refCodeResponseData; any other code, or a failed call,
 * sets refCodeStat to ERROR. Every subscription joins one CompositeDisposable, which onCleared
 * empties.
 */
package com.belritro.mobilebargh.ViewModel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.belritro.mobilebargh.Utility.Util.ServerStatus
import com.belritro.mobilebargh.repository.Remote.IService
import com.belritro.mobilebargh.repository.model.ResponseData

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

class EnquiryVm @Inject constructor(var service: IService, app: Application) : AndroidViewModel(app) {

    /** All variables  */
    private val mSubscription = CompositeDisposable()

    /**
     * Written only on success, so observers see a value here only for replies whose errorCode is
     * "200".
     */
    private var mResponseData: MutableLiveData<ResponseData> = MutableLiveData()
    val refCodeResponseData: LiveData<ResponseData>
        get() = mResponseData

    /**
     * Nothing in this class sets it to anything but ERROR; success shows only through
     * refCodeResponseData.
     */
    private var mStatus: MutableLiveData<ServerStatus> = MutableLiveData()
    val refCodeStat: LiveData<ServerStatus>
        get() = mStatus


    override fun onCleared() {
        super.onCleared()
        // Disposes every in-flight inquiry so no callback writes LiveData after the ViewModel is
        // gone; clear, unlike dispose, leaves the container usable.
        mSubscription.clear()
    }

    /** All functions  */
    fun createEnquiryBody(billId: String, refCode: String): RequestBody {

        return MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("BILL_IDENTIFIER", billId)
            .addFormDataPart("REF_CODE", refCode)
            .build()
    }

    fun getInquiry(billId: String, refCode: String) {

        // observeOn puts the callbacks on the main thread, which the LiveData value setter
        // requires; subscribeOn moves the request to io whatever its place in the chain.
        service.getEnquiryOrder(createEnquiryBody(billId, refCode))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<ResponseData> {
                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {
                    mSubscription.add(d)
                }

                override fun onNext(t: ResponseData) {
                    if (t.errorCode == "200") {
                        mResponseData.value = t
                    } else {
                        mStatus.value = ServerStatus.ERROR
                    }

                }

                override fun onError(e: Throwable) {
                    mStatus.value = ServerStatus.ERROR

                }

            })

    }


}
