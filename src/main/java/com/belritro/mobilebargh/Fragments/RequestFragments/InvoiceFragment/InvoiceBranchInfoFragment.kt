/*
 * Shows one branch's details as a step in the invoice request flow, then moves the host activity
 * to the next step. It shares one InvoiceVm with the activity, binds the branch data the view
 * model publishes, and watches its bill-issue status. For type 0, the Next button asks the view
 * model for the bill image, shows a progress indicator and locks both buttons until the status
 * arrives. On RECEIVE the flow advances. On ERROR a failure dialog appears and the buttons are
 * enabled again. Other types advance at once.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.belritro.mobilebargh.Activities.IRequestInvoice
import com.belritro.mobilebargh.Fragments.DialogFramgments.ResponseStatusDialog
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.Models.BillData
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.Utility.General
import com.belritro.mobilebargh.Utility.Util.ServerStatus
import com.belritro.mobilebargh.ViewModel.InvoiceVm
import com.belritro.mobilebargh.databinding.FragmentBranchInfoBinding
import com.belritro.mobilebargh.repository.model.BranchData
import com.wang.avi.AVLoadingIndicatorView

class InvoiceBranchInfoFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set in onCreateView by casting the host activity, so the activity must implement
     * IRequestInvoice or the cast throws.
     */
    lateinit var mListener: IRequestInvoice
    private lateinit var mBinding: FragmentBranchInfoBinding
    private lateinit var mViewModel: InvoiceVm
    lateinit var billData: BillData
    lateinit var mBundle: Bundle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping the view model to the activity gives this fragment the same InvoiceVm instance
        // as the other fragments of the activity, so the branch data and status it sees are shared
        // with them.
        mViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(InvoiceVm::class.java)

        // The LiveData observers only deliver while this fragment is at least started, which is
        // after onCreateView, so mBinding and view are set by the time these bodies run.
        mViewModel.getBranchInfo.observe(this, Observer {
            if (it != null) {
                mBinding.data = it
            }
        })

        mViewModel.checkBillIssue.observe(this, Observer {
            if (it == ServerStatus.RECEIVE) {
                view!!.findViewById<AVLoadingIndicatorView>(R.id.progress_send_data).hide()
                // The buttons stay disabled on this path because the host moves on to the next
                // step.
                mListener.OnNextClick()
            } else if (it == ServerStatus.ERROR) {
                view!!.findViewById<AVLoadingIndicatorView>(R.id.progress_send_data).hide()
                var dialog = ResponseStatusDialog(activity)
                dialog.showFail()
                // Re-enabling the buttons lets the user retry Next after a failed request.
                view!!.findViewById<Button>(R.id.next_btn).isEnabled = true
                view!!.findViewById<Button>(R.id.back_btn).isEnabled = true

            }
        })
    }


    companion object {
        fun newInstance(type: Int): InvoiceBranchInfoFragment {
            val fragment = InvoiceBranchInfoFragment()
            // The type is kept in mBundle, not in the fragment arguments, and onClick reads it
            // from there.
            fragment.mBundle = Bundle()
            fragment.arguments
            fragment.mBundle.putInt("type", type)

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_branch_info, null, false)
        mListener = activity as IRequestInvoice
        billData = BillData()
        // An empty BranchData is bound until getBranchInfo delivers real data.
        mBinding.data = BranchData()
        val view = mBinding.root

        General.FontSize(activity, view, "IRANSans(FaNum)_Medium.ttf")
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<Button>(R.id.next_btn).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.back_btn).setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            // Each case compares against the id of a button found in this fragment's view.
            view!!.findViewById<Button>(R.id.next_btn).id -> {

                // Type 0 asks the server for the bill image first and moves on once it answers
                if (mBundle.getInt("type") == 0) {
                    mViewModel.getBillImage()
                    view!!.findViewById<AVLoadingIndicatorView>(R.id.progress_send_data).show()
                    // Both buttons are disabled so a second tap cannot send another request before
                    // checkBillIssue reports RECEIVE or ERROR.
                    view!!.findViewById<Button>(R.id.next_btn).isEnabled = false
                    view!!.findViewById<Button>(R.id.back_btn).isEnabled = false
                } else
                    mListener.OnNextClick()
            }

            view!!.findViewById<Button>(R.id.back_btn).id -> {
                // Back does not go to a previous step; it shows the exit confirmation dialog.
                WaringDialog.exitDialog(activity, resources.getString(R.string.dialog_exit_body))
            }
        }
    }
}
