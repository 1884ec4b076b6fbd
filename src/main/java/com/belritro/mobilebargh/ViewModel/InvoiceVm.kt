/*
 * Drives a bill flow against the remote service and publishes each outcome as LiveData for the UI.
 * getBranchDetail records the bill id and loads the branch data; setDate and setMeterValue then
 * store the read date and the readings that the form builders read. The bill id and date are sent
 * as "0" until they are set. sendReadmeter posts the readings and, on errorCode "200", chains into
 * getBillImage to fetch the bill, reporting on checkBillIssue; sendSettlement and
 * sendExamineInvoice post documents and report on cheCkStatus, which getBranchDetail also uses.
 * Every call runs on io, delivers on the main thread and is tracked in one CompositeDisposable
 * that onCleared clears.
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
import com.belritro.mobilebargh.repository.model.BillResponse
import com.belritro.mobilebargh.repository.model.BranchData
import com.belritro.mobilebargh.repository.model.DataObject
import com.belritro.mobilebargh.repository.model.MeterData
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

class InvoiceVm @Inject constructor(var service: IService, app: Application) : AndroidViewModel(app) {

    /** All variables  */
    private lateinit var mMeterData: MeterData
    /**
     * Collects the Disposable of every request below so that onCleared can cancel them all at
     * once.
     */
    private val mSubscription = CompositeDisposable()

    //server status variables
    private var mCurrentBranch: MutableLiveData<BranchData> = MutableLiveData()
    /**
     * Filled only by getBranchDetail, from the JSON text in DataObject.data.
     */
    val getBranchInfo: LiveData<BranchData>
        get() = mCurrentBranch

    /**
     * Written on success by both sendSettlement and sendExamineInvoice, so an observer cannot tell
     * from this stream alone which call produced a value.
     */
    private var mResponseData: MutableLiveData<ResponseData> = MutableLiveData()
    val getResponseData: LiveData<ResponseData>
        get() = mResponseData

    /**
     * Set only by getBillImage, and always just before checkBillIssue becomes RECEIVE.
     */
    private var mBillResponse: MutableLiveData<BillResponse> = MutableLiveData()
    val getBillResponse: LiveData<BillResponse>
        get() = mBillResponse

    private var mStatus: MutableLiveData<ServerStatus> = MutableLiveData()
    /**
     * Shared by getBranchDetail, which posts RECEIVE or ERROR, and by sendSettlement and
     * sendExamineInvoice, which post SENT or ERROR.
     */
    val cheCkStatus: LiveData<ServerStatus>
        get() = mStatus

    private var mBillIssueStat: MutableLiveData<ServerStatus> = MutableLiveData()
    /**
     * Tracks the chain from sendReadmeter to getBillImage: RECEIVE once the bill arrives, ERROR if
     * either step fails.
     */
    val checkBillIssue: LiveData<ServerStatus>
        get() = mBillIssueStat

    /**
     * Stays "0" until getBranchDetail runs, so any form built before that carries "0" as
     * BILL_IDENTIFIER.
     */
    private var mBillId: String = "0"
    val getBillId: String
        get() = mBillId

    //bill vars
    private var mDate: String = "0"


    override fun onCleared() {
        super.onCleared()
        // Cancels outstanding requests, including a getBillImage started from sendReadmeter, so
        // none of their callbacks write LiveData after the ViewModel is cleared.
        mSubscription.clear()
    }

    /** All functions  */
    fun setDate(date: String) {
        // Read by each form built afterwards; READ_DATE is "0" until this is called.
        this.mDate = date
    }

    /**
     * Must be called before sendSettlement and sendReadmeter; createMeterBody reads mMeterData,
     * which is lateinit and throws UninitializedPropertyAccessException if unset.
     */
    fun setMeterValue(data: MeterData) {

        this.mMeterData = data
    }

    fun getBillImage() {
        // Uses mBillId as getBranchDetail left it; sendReadmeter calls this once the readings have
        // been accepted.
        service.getBillImageService(createIssueBillBody())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<String> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    mSubscription.add(d)
                }

                override fun onNext(t: String) {
                    // The reply is JSON wrapped as a string. Dropping the first and last
                    // characters removes the enclosing quotes, and the replace calls then strip
                    // the backslashes, so "{\"a\":1}" in quotes becomes {"a":1} before Gson parses
                    // it.
                    var tt: String =
                        t.subSequence(1, t.length - 1).toString().replace("\\\\", "").replace("\\", "")
                    var data = Gson().fromJson<BillResponse>(tt, BillResponse::class.java)
                    // Success is judged by errorMsg equal to "MSG_000", not by an errorCode as in
                    // the other handlers; the bill is stored before the status changes, so a
                    // status observer can already read it.
                    if (data.errorMsg.equals("MSG_000")) {
                        mBillResponse.value = data
                        mBillIssueStat.value = ServerStatus.RECEIVE
                    } else {
                        mBillIssueStat.value = ServerStatus.ERROR
                    }
                }

                override fun onError(e: Throwable) {
                    mBillIssueStat.value = ServerStatus.ERROR
                }
            })
    }

    fun sendSettlement(documnet: PersonalDocumentInfo) {

        // The body carries the date, the bill id, the meter readings and four images, so
        // setMeterValue must have run first.
        service.sendsettlementService(createSettlementBody(documnet))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<ResponseData> {
                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {
                    mSubscription.add(d)
                }

                override fun onNext(t: ResponseData) {
                    // Here errorCode is compared as the string "200", while getBranchDetail
                    // compares an integer 200.
                    if (t.errorCode == "200") {
                        mResponseData.value = t
                        mStatus.value = ServerStatus.SENT
                    } else {
                        mStatus.value = ServerStatus.ERROR
                    }

                }

                override fun onError(e: Throwable) {
                    mStatus.value = ServerStatus.ERROR

                }

            })
    }

    /**
     * Bill calculation: sends the readings, then fetches the bill computed from them through
     * getBillImage. Either failure shows as ERROR on checkBillIssue.
     */
    fun sendReadmeter() {

        // build() finishes the form here; createMeterBody returns a builder so that
        // createSettlementBody can append the images before building.
        service.sendReadmeterByCustmer(createMeterBody().build())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<ResponseData> {
                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {
                    mSubscription.add(d)
                }

                override fun onNext(t: ResponseData) {
                    if (t.errorCode == "200") {
                        // A second request starts only after the readings are accepted; its own
                        // onSubscribe adds it to mSubscription, so clearing cancels either stage.
                        getBillImage()
                    } else {
                        mBillIssueStat.value = ServerStatus.ERROR
                    }
                }

                override fun onError(e: Throwable) {
                    mBillIssueStat.value = ServerStatus.ERROR
                }
            })
    }

    fun createIssueBillBody(): RequestBody {
        // Carries only the bill id; for example, before getBranchDetail has run, BILL_IDENTIFIER
        // is "0".
        return MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("BILL_IDENTIFIER", mBillId)
            .build()
    }

    /**
     * The date, bill id and meter readings, empty readings sent as "0": sendReadmeter sends them
     * alone, createSettlementBody with the documents.
     */
    fun createMeterBody(): MultipartBody.Builder {

        // Only an empty string is replaced: a reading of "" goes out as "0", while "120" or even a
        // blank "  " is sent unchanged; FORM makes the body multipart/form-data.
        return MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("READ_DATE", mDate)
            .addFormDataPart("BILL_IDENTIFIER", mBillId)
            .addFormDataPart(
                "ACTIVE_NORMAL_READ",
                if (mMeterData.activeNormal.isEmpty()) "0" else mMeterData.activeNormal
            )
            .addFormDataPart(
                "ACTIVE_PEAK_READ",
                if (mMeterData.activePeak.isEmpty()) "0" else mMeterData.activePeak
            )
            .addFormDataPart(
                "ACTIVE_LOW_READ",
                if (mMeterData.activeLow.isEmpty()) "0" else mMeterData.activeLow
            )
            .addFormDataPart(
                "ACTIVE_WEEKEND_READ",
                if (mMeterData.activeWeekend.isEmpty()) "0" else mMeterData.activeWeekend
            )
            .addFormDataPart(
                "READ_DEMAND",
                if (mMeterData.demandVal.isEmpty()) "0" else mMeterData.demandVal
            )
            .addFormDataPart(
                "REACTIVE_NORMAL_READ",
                if (mMeterData.reactiveNormal.isEmpty()) "0" else mMeterData.reactiveNormal
            )
    }

    fun createSettlementBody(documnet: PersonalDocumentInfo): RequestBody {

        // The four document images go as JPEG parts item1 to item4 with file names "1" to "4".
        var body = createMeterBody()
            .addFormDataPart(
                "item1",
                "1",
                RequestBody.create(
                    Constants.MEDIA_TYPE_JPEG,
                    documnet.nationalCartFront

                )
            )
            .addFormDataPart(
                "item2",
                "2",
                RequestBody.create(
                    Constants.MEDIA_TYPE_JPEG,
                    documnet.nationalCartBehind
                )
            )
            .addFormDataPart(
                "item3",
                "3",
                RequestBody.create(
                    Constants.MEDIA_TYPE_JPEG,
                    documnet.identityCart
                )
            )
            .addFormDataPart(
                "item4",
                "4",
                RequestBody.create(
                    Constants.MEDIA_TYPE_JPEG,
                    documnet.commitment
                )
            )
            .build()

        return body
    }

    fun createBody(documnet: PersonalDocumentInfo): RequestBody {

        // Carries the same date, bill id and four images as createSettlementBody but no meter
        // readings, so it does not depend on setMeterValue.
        var body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("READ_DATE", mDate)
            .addFormDataPart("BILL_IDENTIFIER", mBillId)
            .addFormDataPart(
                "item1",
                "1",
                RequestBody.create(
                    Constants.MEDIA_TYPE_JPEG,
                    documnet.nationalCartFront

                )
            )
            .addFormDataPart(
                "item2",
                "2",
                RequestBody.create(
                    Constants.MEDIA_TYPE_JPEG,
                    documnet.nationalCartBehind
                )
            )
            .addFormDataPart(
                "item3",
                "3",
                RequestBody.create(
                    Constants.MEDIA_TYPE_JPEG,
                    documnet.identityCart
                )
            )
            .addFormDataPart(
                "item4",
                "4",
                RequestBody.create(
                    Constants.MEDIA_TYPE_JPEG,
                    documnet.commitment
                )
            )
            .build()

        return body
    }

    fun sendExamineInvoice(documnet: PersonalDocumentInfo) {

        // Reports through the same cheCkStatus and getResponseData streams as sendSettlement, so
        // observers see the two calls alike.
        service.sendExamineInvoice(createBody(documnet))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<ResponseData> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    mSubscription.add(d)
                }

                override fun onNext(t: ResponseData) {
                    if (t.errorCode == "200") {
                        mResponseData.value = t
                        mStatus.value = ServerStatus.SENT
                    } else {
                        mStatus.value = ServerStatus.ERROR
                    }
                }

                override fun onError(e: Throwable) {
                    mStatus.value = ServerStatus.ERROR
                }
            })
    }

    fun getBranchDetail(billId: String) {
        // Stored before the request, so later forms use this id even if the branch lookup fails.
        mBillId = billId
        service.getBranchDetail(billId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<DataObject> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                    mSubscription.add(d)
                }

                override fun onNext(t: DataObject) {

                    // Only the first entry of the error list is read, and only its integer code
                    // 200 counts as success.
                    when (t.error[0].errorCode) {

                        200 -> {
                            // The JSON text in data is parsed into BranchData before RECEIVE is
                            // posted, so an observer reacting to the status finds the branch
                            // already set.
                            mCurrentBranch.value = Gson().fromJson(
                                t.data,
                                BranchData::class.java
                            )
                            mStatus.value = ServerStatus.RECEIVE
                        }

                        else -> {
                            mStatus.value = ServerStatus.ERROR
                        }
                    }

                }

                override fun onError(e: Throwable) {
                    mStatus.value = ServerStatus.ERROR
                }
            })
    }

}
