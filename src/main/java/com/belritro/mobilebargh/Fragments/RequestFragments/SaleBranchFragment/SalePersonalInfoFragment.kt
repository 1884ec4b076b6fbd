/*
 * Shows the personal information screen of the sale request flow by inflating its layout. In
 * onCreate it binds to the SaleVm shared through the hosting activity and keeps that activity as
 * its IRequestSales listener.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.SaleBranchFragment

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.belritro.mobilebargh.Activities.IRequestSales
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.ViewModel.SaleVm

class SalePersonalInfoFragment : BaseFragment() {

    lateinit var mViewModel: SaleVm
    lateinit var mListener: IRequestSales
    lateinit var mRealLay: LinearLayout
    lateinit var mLegalLay: LinearLayout

    companion object {
        fun newInstance(): SalePersonalInfoFragment {
            val fragment = SalePersonalInfoFragment()
            fragment.arguments
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to the activity, not this fragment, so every fragment of the
        // same activity gets the same SaleVm instance. The !! throws if the fragment is not
        // attached.
        mViewModel = activity?.let { ViewModelProviders.of(it, viewModelFactory).get(SaleVm::class.java) }!!
        // Throws ClassCastException if the hosting activity does not implement IRequestSales.
        mListener = activity as IRequestSales
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sale_personal_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }


}
