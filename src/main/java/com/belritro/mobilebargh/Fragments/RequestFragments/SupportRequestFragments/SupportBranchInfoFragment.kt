/*
 * Shows a branch's details in the support-request flow, bound through data binding to a
 * BranchData, and lets the user go on to the next step or leave. The view model is scoped to the
 * host activity, so details loaded by other steps of the same activity reach this screen through
 * its getDetail LiveData. onCreate adds the observer before onCreateView builds the binding; this
 * works because LiveData only delivers once the fragment is started, and by then the binding
 * exists.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.SupportRequestFragments

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.belritro.mobilebargh.Activities.IRequest
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.Models.BillData
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.Utility.General
import com.belritro.mobilebargh.ViewModel.ReceiveBranchVm
import com.belritro.mobilebargh.databinding.FragmentBranchInfoBinding
import com.belritro.mobilebargh.repository.model.BranchData

class SupportBranchInfoFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set from the host activity in onCreateView, so a host that does not implement IRequest fails
     * there with a ClassCastException.
     */
    lateinit var mListener: IRequest

    private lateinit var mBinding: FragmentBranchInfoBinding

    lateinit var billData: BillData
    lateinit var mViewModel: ReceiveBranchVm

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so no layout params are taken from the container.
        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_branch_info, null, false)
        mBinding = binding as FragmentBranchInfoBinding

        mListener = activity as IRequest

        billData = BillData()
        // Empty placeholder so the layout can bind before the view model supplies data; a later
        // non-null getDetail value replaces it.
        mBinding.data = BranchData()

        General.FontSize(activity, mBinding.root, "IRANSans(FaNum)_Medium.ttf")

        return mBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity rather than the fragment, so other fragments of the same activity
        // share this instance and its data.
        mViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(ReceiveBranchVm::class.java)
        mViewModel.getDetail.observe(this, Observer { data ->
            if (data != null)
                mBinding.data = data
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<Button>(R.id.next_btn).setOnClickListener(this)
        getView()!!.findViewById<Button>(R.id.back_btn).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The tapped view's id is compared with the ids of the two buttons. A null view or any
            // other id matches neither branch, so the tap is ignored.
            view!!.findViewById<Button>(R.id.next_btn).id -> mListener.OnNextClick()
            view!!.findViewById<Button>(R.id.back_btn).id -> WaringDialog.exitDialog(activity, resources.getString(R.string.dialog_exit_body))
        }
    }

    companion object {
        /**
         * The fragment carries no arguments bundle; its data comes only from the shared view
         * model.
         */
        fun newInstance(): SupportBranchInfoFragment {
            val fragment = SupportBranchInfoFragment()
            fragment.arguments
            return fragment
        }
    }
}
