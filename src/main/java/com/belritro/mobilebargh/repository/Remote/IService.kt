/*
 * Retrofit declarations for the remote service, each returning an RxJava Observable that emits the
 * parsed response. Every POST sends a caller-built RequestBody as is, so its content type and JSON
 * are set by the caller.
 */
package com.belritro.mobilebargh.repository.Remote

import com.belritro.mobilebargh.repository.model.DataObject
import com.belritro.mobilebargh.repository.model.ResponseData

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface IService {

    /**
     * Returns the body as a plain String rather than a model, so any parsing happens in the
     * caller.
     */
    @POST("adpmobile/api/PishkhanApi/IssueCopyBill")
    fun getBillImageService(@Body data: RequestBody): Observable<String>

    @POST("adpmobile/api/PishkhanApi/GetPaymentReqByCustomerInfo")
    fun  sendReadmeterByCustmer(@Body data: RequestBody): Observable<ResponseData>

    @POST("adpmobile/api/PishkhanApi/EnquiryOrderInfo")
    fun  getEnquiryOrder(@Body data: RequestBody): Observable<ResponseData>

    @POST("adpmobile/api/PishkhanApi/AddServiceOrder")
    fun  sendSalesService(@Body data: RequestBody): Observable<ResponseData>

    @POST("adpmobile/api/PishkhanApi/TariffChange")
    fun  sendTarrifChange(@Body data: RequestBody): Observable<ResponseData>

    @POST("adpmobile/api/PishkhanApi/AddAdjustPaymentRequest")
    fun  sendExamineInvoice(@Body data: RequestBody): Observable<ResponseData>

    @POST("adpmobile/api/PishkhanApi/AddSettlementOrder")
    fun  sendsettlementService(@Body data: RequestBody): Observable<ResponseData>

    /**
     * The only GET; billId is placed in the URL path, which Retrofit URL-encodes.
     */
    @GET("adpmobile/api/CustomService/GetSimpleBranchDataView/{billId}")
    fun getBranchDetail(@Path("billId") billId: String): Observable<DataObject>

}
