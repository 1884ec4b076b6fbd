/*
 * Branch-detail response: a payload string plus an array of error entries.
 */
package com.belritro.mobilebargh.repository.model

data class DataObject (
  var data: String,
        var error: Array<ErrorData>
)
