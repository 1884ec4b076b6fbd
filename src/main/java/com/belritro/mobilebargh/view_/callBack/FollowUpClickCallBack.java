/*
 * Handler bound to each follow-up row and called with its FollowUp model.
 */
package com.belritro.mobilebargh.view_.callBack;

import com.belritro.mobilebargh.model_.FollowUp;

public interface FollowUpClickCallBack {
    void onClick(FollowUp followUp);
}
