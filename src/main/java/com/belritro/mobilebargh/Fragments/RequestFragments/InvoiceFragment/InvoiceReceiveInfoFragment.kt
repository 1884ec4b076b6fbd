/*
 * Lets the user pick or type a bill ID, looks it up through the activity-scoped InvoiceVm, and
 * hands control to the host once the lookup succeeds. onCreate reads the help type from arguments.
 * onCreateView fills the autocomplete from BillCollection and shows the matching help dialog. A
 * click validates the field, shows the progress indicator, disables the button and calls
 * getBranchDetail. The status observer then reports the result: RECEIVE calls the host through
 * IRequestInvoice, and ERROR restores the button.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView

import com.belritro.mobilebargh.Activities.IRequestInvoice
import com.belritro.mobilebargh.Controllers.BillCollection
import com.belritro.mobilebargh.Fragments.DialogFramgments.ResponseStatusDialog
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.Utility.General
import com.belritro.mobilebargh.Utility.Util.ServerStatus
import com.belritro.mobilebargh.ViewModel.InvoiceVm
import com.wang.avi.AVLoadingIndicatorView

class InvoiceReceiveInfoFragment : BaseFragment(), View.OnClickListener {

    /**
     * Comes from the activity's ViewModelProvider, so every fragment of this activity that asks
     * for InvoiceVm gets this same instance and its LiveData.
     */
    lateinit var mViewModel: InvoiceVm
    lateinit var mBundle: Bundle
    var mBills= ArrayList<String>()
    lateinit var mListener: IRequestInvoice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the system recreates the fragment through its empty constructor, newInstance does
        // not run, and this copy from arguments is then the only source of the type.
        arguments?.let { mBundle = it }

        mViewModel = ViewModelProviders.of(activity!!, viewModelFactory)
            .get(InvoiceVm::class.java)

        // LiveData delivers only while this fragment is started, which is after onCreateView has
        // set the view and mListener that these branches use. Other statuses are ignored.
        mViewModel.cheCkStatus.observe(this, Observer<ServerStatus>{
            if (it == ServerStatus.RECEIVE) {
                requireView().findViewById<AVLoadingIndicatorView>(R.id.progress_receive_info)
                    .hide()
                // On success the button stays disabled; the host decides what to show next.
                mListener.OnNextClick()
            }

            if (it == ServerStatus.ERROR) {
                // Re-enabling the button here is what lets the user retry after onClick disabled
                // it.
                requireView().findViewById<Button>(R.id.btn_request_receive_info).isEnabled =
                    true
                ResponseStatusDialog(activity).showFail()

                requireView().findViewById<AVLoadingIndicatorView>(R.id.progress_receive_info)
                    .hide()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_invoice_receive_info, container, false)
        // Throws ClassCastException if the host activity does not implement IRequestInvoice.
        mListener= activity as IRequestInvoice

        General.FontSize(activity, view, "IRANSans(FaNum)_Medium.ttf")
        initBillIds(view)

        displayHelp()

        return view
    }

    companion object {
        /**
         * type picks the help dialog: 0 issue, 1 examine, 2 settlement, 3 calculation; any other
         * value shows none. It is kept in mBundle and in arguments.
         */
        fun newInstance(type: Int): InvoiceReceiveInfoFragment {
            return InvoiceReceiveInfoFragment().apply {
                mBundle = Bundle().apply {
                    arguments
                    putInt("type", type)
                }
                // Setting arguments lets the type survive recreation; onCreate copies it back into
                // mBundle.
                arguments = mBundle
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.btn_request_receive_info).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (validate()) {

            requireView().findViewById<AVLoadingIndicatorView>(R.id.progress_receive_info).show()
            // The button stays disabled until the observer reports ERROR, so repeated taps cannot
            // send a second lookup.
            requireView().findViewById<Button>(R.id.btn_request_receive_info).isEnabled=false

            val billId= requireView().findViewById<AutoCompleteTextView>(R.id.edt_auto_bill_ids).text.toString()
            mViewModel.getBranchDetail(billId)
        }
    }

    private fun displayHelp(){
        // The stored value is a boxed Int, so only one branch below can match.
        if (mBundle.get("type") == 0) {
            WaringDialog.displayHelpMsg(
                activity,
                resources.getString(R.string.title_issue_bill),
                resources.getString(R.string.invoice_issue_content_info),
                false
            )

        }

        if (mBundle.get("type") == 1) {
            WaringDialog.displayHelpMsg(
                activity,
                resources.getString(R.string.title_exmaine_bill),
                resources.getString(R.string.examine_bill_content_inof),
                true
            )
        }

        if (mBundle.get("type") == 2) {
            WaringDialog.displayHelpMsg(
                activity,
                resources.getString(R.string.title_settlement_bill),
                resources.getString(R.string.settlement_bill_content_info),
                true
            )
        }

        if (mBundle.get("type") == 3) {
            WaringDialog.displayHelpMsg(
                activity,
                resources.getString(R.string.title_calculation_bill),
                resources.getString(R.string.calculate_bill_content_info),
                false
            )
        }
    }
    private fun validate(): Boolean {
        var valid = true

        // Only an empty field fails. Text made of spaces passes, and the ID is not checked against
        // the suggestions.
        if (requireView().findViewById<AutoCompleteTextView>(R.id.edt_auto_bill_ids).text.toString().isEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_error_bill_id).visibility = View.VISIBLE
            valid = false
        } else {
            requireView().findViewById<TextView>(R.id.tv_error_bill_id).visibility = View.GONE
        }

        return valid
    }
    private fun initBillIds(v: View) {

        val billIds= BillCollection.get(activity).billIds
        mBills.addAll(billIds)

        val adapter = ArrayAdapter(
            activity, android.R.layout.simple_spinner_item,
            mBills
        )

        // Suggestions appear after the first typed character.
        v.findViewById<AutoCompleteTextView>(R.id.edt_auto_bill_ids).threshold = 1
        v.findViewById<AutoCompleteTextView>(R.id.edt_auto_bill_ids).setAdapter(adapter)


    }
}
