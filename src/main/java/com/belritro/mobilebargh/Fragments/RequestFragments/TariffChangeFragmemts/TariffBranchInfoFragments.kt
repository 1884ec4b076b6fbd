/*
 * Branch-details step of the tariff-change flow. It uses the same layout and buttons as the
 * support version but takes its data from TariffVm. The view model is shared with the host
 * activity, so branch info posted by another step shows here through getBranchInfo. The observer
 * is added in onCreate but writes to the binding made in onCreateView; LiveData delivers only once
 * the fragment is started, so the binding is set by then. Next calls the activity's onNextClick,
 * and back opens the exit dialog.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.TariffChangeFragmemts

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.belritro.mobilebargh.Activities.IRequestTariff
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.Models.BillData
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.Utility.General
import com.belritro.mobilebargh.ViewModel.TariffVm
import com.belritro.mobilebargh.databinding.FragmentBranchInfoBinding
import com.belritro.mobilebargh.repository.model.BranchData

class TariffBranchInfoFragments : BaseFragment(), View.OnClickListener {

    private lateinit var mBinding: FragmentBranchInfoBinding
    private lateinit var mViewMode: TariffVm
    private lateinit var mListenr: IRequestTariff

    lateinit var billData: BillData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keyed to the activity, so every fragment of the host reads and writes the same TariffVm.
        mViewMode = ViewModelProviders.of(activity!!, viewModelFactory).get(TariffVm::class.java)
        mViewMode.getBranchInfo.observe(this, Observer { data ->
            if (data != null)
                mBinding.data = data
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_branch_info, null, false)
        mBinding = binding as FragmentBranchInfoBinding

        // The host must implement IRequestTariff, or this cast throws a ClassCastException.
        mListenr = activity as IRequestTariff
        billData = BillData()
        // Blank BranchData so the bindings resolve until a non-null view model value arrives.
        mBinding.data = BranchData()
        General.FontSize(activity, mBinding.root, "IRANSans(FaNum)_Medium.ttf")
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<Button>(R.id.next_btn).setOnClickListener(this)
        getView()!!.findViewById<Button>(R.id.back_btn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The tapped view's id is compared with the ids of the two buttons; a null view or any
        // other id matches neither, so nothing happens.
        when (v?.id) {
            view!!.findViewById<Button>(R.id.next_btn).id -> {
                mListenr.onNextClick()
            }
            view!!.findViewById<Button>(R.id.back_btn).id -> {
                WaringDialog.exitDialog(activity, resources.getString(R.string.dialog_exit_body))
            }
        }
    }

    companion object {
        /**
         * Builds a fragment with no arguments set; all of its data comes from the shared view
         * model.
         */
        fun newInstance(): TariffBranchInfoFragments {
            val fragments = TariffBranchInfoFragments()
            fragments.arguments
            return fragments
        }
    }
}
