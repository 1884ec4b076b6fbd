/*
 * First step of the tariff change flow: the user types or picks a bill id and presses the request
 * button, and the shared TariffVm is asked for branch details of that id. The fragment watches
 * checkTariffStat. RECEIVE hides the progress indicator and advances through IRequestTariff. ERROR
 * hides the indicator, re-enables the button and shows a failure dialog. Between a request and its
 * status the button stays disabled, so repeated taps cannot send another request. A help dialog
 * appears each time the view is created.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.TariffChangeFragmemts

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView

import com.belritro.mobilebargh.Activities.IRequestTariff
import com.belritro.mobilebargh.Controllers.BillCollection
import com.belritro.mobilebargh.Fragments.DialogFramgments.ResponseStatusDialog
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.Utility.General
import com.belritro.mobilebargh.Utility.Util.ServerStatus
import com.belritro.mobilebargh.ViewModel.TariffVm
import com.wang.avi.AVLoadingIndicatorView

class TarrifReceiveInfoFragment : BaseFragment(), View.OnClickListener {

    private lateinit var mListener: IRequestTariff
    private lateinit var mViewModel: TariffVm
    /**
     * Backs the autocomplete adapter; initBillIds appends the stored bill ids from BillCollection
     * to it.
     */
    var mBills = ArrayList<String>()
    companion object {
        fun newInstance(): TarrifReceiveInfoFragment {
            val fragment = TarrifReceiveInfoFragment()
            val args = fragment.arguments

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(TariffVm::class.java)

        // Registered in onCreate, before any view exists. The handler dereferences view!!, so it
        // relies on statuses arriving only while the view is present; statuses other than RECEIVE
        // and ERROR are ignored.
        mViewModel.checkTariffStat.observe(this, object : Observer<ServerStatus>{
            override fun onChanged(t: ServerStatus?) {
                if (t == ServerStatus.RECEIVE) {
                    view!!.findViewById<AVLoadingIndicatorView>(R.id.progress_receive_info).hide()
                    // On success the button is left disabled while the host moves to the next
                    // step.
                    mListener.onNextClick()
                }
                if (t == ServerStatus.ERROR){
                    view!!.findViewById<AVLoadingIndicatorView>(R.id.progress_receive_info).hide()
                    // Re-enabling the button on error is what allows the user to retry.
                    view!!.findViewById<Button>(R.id.btn_request_receive_info).isEnabled = true
                    ResponseStatusDialog(activity as Context).showFail()
                }
            }

        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tariff_recieve_info, container, false)

        // The host activity must implement IRequestTariff or this cast throws.
        mListener = activity as IRequestTariff
        General.FontSize(activity as Context, view, "IRANSans(FaNum)_Medium.ttf")
        // Called from onCreateView, so the help dialog reappears whenever the view is recreated,
        // for example on returning from the back stack.
        displayHelp()
        return view
    }

    private fun displayHelp() {
        WaringDialog.displayHelpMsgDoc(activity as Context,
                resources.getString(R.string.tariff_header_text),
                resources.getString(R.string.tariff_change_content_info),
                true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_request_receive_info).setOnClickListener(this)
        initBillIds(view)

    }

    override fun onClick(v: View?) {

        if (isValidate()) {
            // The indicator is shown and the button disabled before the request is made; only an
            // ERROR status turns the button back on.
            view!!.findViewById<AVLoadingIndicatorView>(R.id.progress_receive_info).show()
            view!!.findViewById<Button>(R.id.btn_request_receive_info).isEnabled = false

            // The text is passed as typed, with no trimming or format check.
            val billId =  view!!.findViewById<AutoCompleteTextView>(R.id.edt_auto_bill_ids).text.toString()
            mViewModel.getBranchDetail(billId)
        }
    }

    private fun isValidate(): Boolean {
        var valid = true
        // Only emptiness is checked, so a single space (length 1) counts as valid.
        val length = view!!.findViewById<AutoCompleteTextView>(R.id.edt_auto_bill_ids).text.toString().length
        if (length == 0){
            valid = false
            view!!.findViewById<TextView>(R.id.tv_error_bill_id).visibility = View.VISIBLE
        }
        else
            view!!.findViewById<TextView>(R.id.tv_error_bill_id).visibility = View.GONE

        return valid

    }

    private fun initBillIds(v: View) {
        mBills.addAll(BillCollection.get(activity as Context).getBillIds())
        val adapter = ArrayAdapter<String>(activity as Context, android.R.layout.simple_spinner_item,
                mBills)
        // A threshold of 1 makes suggestions appear after the first typed character.
        v.findViewById<AutoCompleteTextView>(R.id.edt_auto_bill_ids).threshold = 1
        v.findViewById<AutoCompleteTextView>(R.id.edt_auto_bill_ids).setAdapter(adapter)
    }
}
