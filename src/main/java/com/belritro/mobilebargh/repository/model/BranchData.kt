/*
 * Holds one branch record as a flat set of mutable text properties, each defaulting to an empty
 * string, so a partly filled record never holds nulls.
 */
package com.belritro.mobilebargh.repository.model

/**
 * Because every parameter has a default, Kotlin also gives a no-argument constructor. Equality and
 * copy cover all properties. Values such as LatitueX and LongitudeY are stored as text, so callers
 * must parse them before any arithmetic.
 */
data class BranchData(
    var DistributorName: String = "",
    var RegionName: String = "",
    var BranchTypeCode: String = "",
    var OwnerName: String = "",
    var OwnerFamily: String = "",
    var OwnerTy: String = "",
    var CompanyName: String = "",
    var HomeAdderss: String = "",
    var HomePoNum: String = "",
    var LatitueX: String = "",
    var LongitudeY: String = "",
    var Phs: String = "",
    var Amp: String = "",
    var PwrCnt: String = "",
    var voltcode: String = "",
    var TrfHCode: String = "",
    var TrfHCodeName: String = "",
    var BranchKindCode: String = "",
    var BranchKindCodeName: String = "",
    var BranchStatCode: String = "",
    var BranchSrl: String = "",
    var BranchCode: String = "",
    var IdentityCode: String = "",
    var CrDbTot: String = "",
    var CrDBBranchSale: String = "",
    var CrDbOtherService: String = "",
    var FabrikNumber: String = "",
    var ErrorCode: String = "",
)
