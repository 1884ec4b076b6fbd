/*
 * Fetches branch details for a bill id and later uploads four JPEG documents as a multipart form
 * tagged with the stored code and bill id. getBranchDetail should run before sendData, because
 * createBody reads the mCode and mBillId that getBranchDetail stores; without it, both form fields
 * carry "0". Both requests subscribe on the IO scheduler and deliver on the main thread. Their
 * disposables share one CompositeDisposable, which is cleared in onCleared. Fetch results go to
 * mStatus and mCurrentBranch, and upload results go to mSendStatus and mResponseData, so a screen
 * can watch each step on its own LiveData.
 */
package com.belritro.mobilebargh.ViewModel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData

import com.belritro.mobilebargh.Models.PersonalDocumentInfo
import com.belritro.mobilebargh.Utility.Util.Constants
import com.belritro.mobilebargh.Utility.Util.ServerStatus
import com.belritro.mobilebargh.repository.Remote.IService
import com.belritro.mobilebargh.repository.model.BranchData
import com.belritro.mobilebargh.repository.model.DataObject
import com.belritro.mobilebargh.repository.model.ResponseData
import com.google.gson.Gson

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

class ReceiveBranchVm @Inject constructor(var service: IService, application: Application) : AndroidViewModel(application) {

    /**
     * Holds the subscriptions from both requests so that onCleared can end them together.
     */
    private val mSubscription = CompositeDisposable()
    private var mCurrentBranch = MutableLiveData<BranchData>()
    private var mResponseData = MutableLiveData<ResponseData>()
    private var mStatus = MutableLiveData<ServerStatus>()
    private var mSendStatus = MutableLiveData<ServerStatus>()
    /**
     * Both defaults of "0" go into the upload form if sendData is called before getBranchDetail.
     */
    private var mCode  = "0"
    private var mBillId = "0"

    // The getter returns the code set by getBranchDetail; the setter only stores its value.
    var getRequestCode : String = ""
        get() = mCode

    // The getter returns the bill id set by getBranchDetail; the setter only stores its value.
    var getBillId : String = ""
        get() = mBillId

    override fun onCleared() {
        super.onCleared()
        // clear disposes any request still in flight, so no callback writes to LiveData after the
        // ViewModel is gone, and the container stays usable.
        mSubscription.clear()
    }

    val getDetail : LiveData<BranchData>
        get() = mCurrentBranch

    val cheCkStatus : LiveData<ServerStatus>
        get() = mStatus

    val getResponseData : LiveData<ResponseData>
        get() = mResponseData

    val checkSendStatus : LiveData<ServerStatus>
        get() = mSendStatus

    fun getBranchDetail(billId : String, code : String) {
        // Code and bill id are stored before the request is made, so a later upload uses them even
        // if this fetch fails.
        mCode = code
        mBillId = billId
        service.getBranchDetail(billId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DataObject>{
                    override fun onSubscribe(d: Disposable) {
                        mSubscription.add(d)
                    }

                    override fun onNext(t: DataObject) {
                         // Success depends only on the first entry of the error list having the
                         // numeric code 200.
                         if (t.error[0].errorCode == 200){
                             // Status is set before the detail, and setValue on the main thread
                             // notifies at once, so status observers see RECEIVE before the branch
                             // data arrives.
                             mStatus.value = ServerStatus.RECEIVE
                             // The raw data field is parsed into BranchData by a new Gson instance
                             // on each response.
                             mCurrentBranch.value = Gson().fromJson(t.data, BranchData::class.java)
                         }else{
                             mStatus.value = ServerStatus.ERROR
                         }
                    }

                    override fun onError(e: Throwable) {
                         // Transport and parse failures give the same ERROR as a non-200 code, so
                         // observers cannot tell them apart.
                         mStatus.value = ServerStatus.ERROR
                    }

                    override fun onComplete() {
//                        Empty Block
                    }

                })
    }

    /**
     * Adds two text fields, then four JPEG parts named item1 to item4 with file names "1" to "4";
     * the server tells the documents apart by this order.
     */
    fun createBody(documnet: PersonalDocumentInfo) : RequestBody{
        var body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ORDER_TYPE",mCode)
                .addFormDataPart("BILL_IDENTIFIER",mBillId)
                .addFormDataPart("item1", "1", RequestBody.create(Constants.MEDIA_TYPE_JPEG, documnet.nationalCartFront))
                .addFormDataPart("item2", "2", RequestBody.create(Constants.MEDIA_TYPE_JPEG, documnet.nationalCartBehind))
                .addFormDataPart("item3", "3", RequestBody.create(Constants.MEDIA_TYPE_JPEG, documnet.identityCart))
                .addFormDataPart("item4", "4", RequestBody.create(Constants.MEDIA_TYPE_JPEG, documnet.commitment))
                .build()
        return body
    }

    fun sendData(documnet: PersonalDocumentInfo) {
        // The body is built at call time, so it reflects the code and bill id from the most recent
        // getBranchDetail.
        service.sendSalesService(createBody(documnet))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseData>{
                    override fun onSubscribe(d: Disposable) {
                        mSubscription.add(d)
                    }

                    override fun onNext(t: ResponseData) {
                        // This code is compared as the string "200", while the fetch compares an
                        // integer.
                        if (t.errorCode.equals("200")){
                            // mResponseData changes only on success, so after an error it still
                            // holds the previous successful response.
                            mResponseData.value = t
                            mSendStatus.value = ServerStatus.SENT
                        }else{
                            mSendStatus.value = ServerStatus.ERROR
                        }
                    }

                    override fun onError(e: Throwable) {
                        mSendStatus.value = ServerStatus.ERROR
                    }

                    override fun onComplete() {
                        //Empty Block
                    }

                })

    }
}
