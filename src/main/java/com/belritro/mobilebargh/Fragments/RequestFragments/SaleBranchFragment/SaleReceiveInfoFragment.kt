/*
 * Declares SaleReceiveInfoFragment in the sale branch fragment package, with no supertype or
 * members.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.SaleBranchFragment

class SaleReceiveInfoFragment
