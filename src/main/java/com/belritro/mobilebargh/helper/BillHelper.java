/*
 * Wraps the service API to build the bills request for a given JSON body, adding the authorization
 * header that RetrofitUtil.getHeader derives from the token.
 */
package com.belritro.mobilebargh.helper;

import com.belritro.mobilebargh.service.RetrofitUtil;
import com.belritro.mobilebargh.service.repository.MobileBarghRetServiceApi;
import com.google.gson.JsonObject;

public class BillHelper {

    MobileBarghRetServiceApi serviceApi;

    public BillHelper(MobileBarghRetServiceApi serviceApi) {
        this.serviceApi = serviceApi;
    }

    public void syncBills(String token, JsonObject body){
        serviceApi.doGetBills(RetrofitUtil.getHeader(token),body);

    }

}
