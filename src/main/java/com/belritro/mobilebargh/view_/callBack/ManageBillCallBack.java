/*
 * Handler bound to each bill row, with separate remove and edit actions.
 */
package com.belritro.mobilebargh.view_.callBack;

import com.belritro.mobilebargh.service.model.BillData;

public interface ManageBillCallBack {
    void onRemoveClick(BillData model);

    void onEditClick(BillData model);
}
