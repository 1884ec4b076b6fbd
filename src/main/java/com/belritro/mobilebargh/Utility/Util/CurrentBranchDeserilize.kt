/*
 * Gson deserializer that reads a response wrapper. It returns the wrapper's data parsed as
 * BranchData when the first error entry's code is 200, and an empty BranchData otherwise.
 */
package com.belritro.mobilebargh.Utility.Util

import com.belritro.mobilebargh.repository.model.BranchData
import com.belritro.mobilebargh.repository.model.DataObject
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class CurrentBranchDeserilize: JsonDeserializer<BranchData> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?,
                             context: JsonDeserializationContext?): BranchData {
        // A new Gson, not context, parses both the wrapper and the data, so this deserializer is
        // not called again for BranchData.
        val dataObject = Gson().fromJson<DataObject>(json,DataObject::class.java)
        val data = dataObject.data
        if (dataObject.error[0].errorCode == 200) {
            return Gson().fromJson<BranchData>(data,BranchData::class.java)
        } else {
            return BranchData()
        }
    }
}
