/*
 * Fetches branch details for a bill id and sends a tariff change as a multipart form with that
 * bill id, a tariff code and four JPEG documents. getBranchDetail stores the bill id and
 * setTariffCode stores the code; both should come before sendTariffChange, or the form sends "0".
 * Both requests run on the IO scheduler, deliver on the main thread and register in one
 * CompositeDisposable that is cleared in onCleared. One status LiveData serves both requests, so
 * RECEIVE, SENT and ERROR all arrive on checkTariffStat.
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

class TariffVm @Inject constructor(var service: IService, application: Application): AndroidViewModel(application) {

    private val mSubscription = CompositeDisposable()
    private var mCurrentBranch = MutableLiveData<BranchData>()
    private var mResponseData = MutableLiveData<ResponseData>()
    /**
     * This one status is shared by fetch and send, so an ERROR may come from either request.
     */
    private var mStatus = MutableLiveData<ServerStatus>()
    private var mBillId = "0"
    private var mTariffCode = "0"

    override fun onCleared() {
        super.onCleared()
        mSubscription.clear()
    }

    /**
     * Returns the bill id from the last getBranchDetail call, or "0" before any call.
     */
    val getBillId : String
        get() = mBillId

    val checkTariffStat : LiveData<ServerStatus>
        get() = mStatus

    fun setTariffCode(code : String) {
        mTariffCode = code
    }

    val tariffResponseData : LiveData<ResponseData>
        get() = mResponseData

    fun sendTariffChange(document: PersonalDocumentInfo){
        // subscribeOn affects the source wherever it sits in the chain, so the request still runs
        // on IO even though observeOn comes first, and results arrive on the main thread.
        service.sendTarrifChange(craeteTarrifBody(document))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : Observer<ResponseData>{
                        override fun onSubscribe(d: Disposable) {
                               mSubscription.add(d)
                        }

                        override fun onNext(t: ResponseData) {
                            // Kotlin == on strings compares content, so this check matches the
                            // string check in ReceiveBranchVm.
                            if (t.errorCode == "200"){
                                // The response is stored only on success; an error leaves the
                                // previous value in place.
                                mResponseData.value = t
                                mStatus.value = ServerStatus.SENT
                            }else{
                                mStatus.value = ServerStatus.ERROR
                            }
                        }

                        override fun onError(e: Throwable) {
                            mStatus.value = ServerStatus.ERROR
                        }

                        override fun onComplete() {
                        //empty block
                        }

                    })
    }

    /**
     * The layout matches createBody in ReceiveBranchVm, except that TARIFF_CODE replaces
     * ORDER_TYPE and the bill id comes first.
     */
    fun craeteTarrifBody(document: PersonalDocumentInfo) : RequestBody{
        var body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("BILL_IDENTIFIER",mBillId)
                .addFormDataPart("TARIFF_CODE",mTariffCode)
                .addFormDataPart("item1", "1", RequestBody.create(Constants.MEDIA_TYPE_JPEG, document.nationalCartFront))
                .addFormDataPart("item2", "2", RequestBody.create(Constants.MEDIA_TYPE_JPEG, document.nationalCartBehind))
                .addFormDataPart("item3", "3", RequestBody.create(Constants.MEDIA_TYPE_JPEG, document.identityCart))
                .addFormDataPart("item4", "4", RequestBody.create(Constants.MEDIA_TYPE_JPEG, document.commitment))
                .build()
        return body
    }

    val getBranchInfo : LiveData<BranchData>
        get() = mCurrentBranch

    fun getBranchDetail(billId : String) {
        // The bill id is stored before the request, so craeteTarrifBody uses it even if the fetch
        // fails.
        mBillId = billId
        service.getBranchDetail(billId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DataObject> {
                    override fun onSubscribe(d: Disposable) {
                        mSubscription.add(d)
                    }

                    override fun onNext(t: DataObject) {
                        // Only the first error entry's numeric code is checked; RECEIVE is set
                        // before the parsed branch data, so status observers run first.
                        if (t.error[0].errorCode == 200){
                            mStatus.value = ServerStatus.RECEIVE
                            mCurrentBranch.value = Gson().fromJson(t.data, BranchData::class.java)
                        }else{
                            mStatus.value = ServerStatus.ERROR
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Network or parse failures set the same ERROR as a non-200 response.
                        mStatus.value = ServerStatus.ERROR
                    }

                    override fun onComplete() {
                        //Empty Block
                    }

                })
    }

}
