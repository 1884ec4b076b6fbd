/*
 * Shows a form where the user picks or types a bill ID and enters a reference code, checks that
 * both are filled in, and asks EnquiryVm for an inquiry. The two LiveData streams observed in
 * onCreate drive the result. An ERROR status or a response hides the progress indicator and
 * enables the send button again. A response's STATUS string is turned into status text inside a
 * card. onViewCreated fills the bill-ID suggestions from BillCollection, shows a help dialog and
 * attaches the click handler.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.EnquiryRequestFragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

import com.belritro.mobilebargh.Controllers.BillCollection
import com.belritro.mobilebargh.Fragments.DialogFramgments.ResponseStatusDialog
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.Utility.General
import com.belritro.mobilebargh.Utility.Util.ServerStatus
import com.belritro.mobilebargh.ViewModel.EnquiryVm
import kotlinx.android.synthetic.main.fragment_enquiry_receive_info.*

class EnquiryReceiveInfoFagment : BaseFragment(), View.OnClickListener {

    // Set in onCreate before the observers are registered, so the click handler can rely on it.
    private lateinit var mViewModel: EnquiryVm
    // Backs the autocomplete adapter and is filled by initBillIds.
    var mBills: ArrayList<String> = arrayListOf()

    companion object {

        fun newInstance(): EnquiryReceiveInfoFagment {

            return EnquiryReceiveInfoFagment().apply {
                arguments
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProviders.of(this, viewModelFactory).get(EnquiryVm::class.java)

        // Only ERROR is handled here. The success path runs through the refCodeResponseData
        // observer below, so other statuses leave the UI untouched.
        mViewModel.refCodeStat.observe(this, Observer {
            if (it == ServerStatus.ERROR) {
                progress_receive_info.hide()
                btn_send_enquiry.isEnabled = true
                ResponseStatusDialog(activity).showFail()
            }
        })

        mViewModel.refCodeResponseData.observe(this, Observer {

            progress_receive_info.hide()
            cardview_ref_code_status.visibility = View.VISIBLE
            btn_send_enquiry.isEnabled = true
            // A null response or a STATUS outside STATUS_0 to STATUS_6 leaves the previous text in
            // place, yet the card is still shown. For example, "STATUS_3" displays
            // R.string.Status_3.
            when (it?.STATUS) {
                "STATUS_0" -> edt_ref_code_status.setText(R.string.Status_0)
                "STATUS_1" -> edt_ref_code_status.setText(R.string.Status_1)
                "STATUS_2" -> edt_ref_code_status.setText(R.string.Status_2)
                "STATUS_3" -> edt_ref_code_status.setText(R.string.Status_3)
                "STATUS_4" -> edt_ref_code_status.setText(R.string.Status_4)
                "STATUS_5" -> edt_ref_code_status.setText(R.string.Status_5)
                "STATUS_6" -> edt_ref_code_status.setText(R.string.Status_6)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_enquiry_receive_info, container, false)


        /** Set Font For The Inflated Views */
        General.FontSize(activity, rootView, "IRANSans(FaNum)_Medium.ttf")

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The suggestions are loaded before the click listener is attached.
        initBillIds()
        displayHelp()
        btn_send_enquiry.setOnClickListener(this)
    }

    private fun displayHelp() {

        WaringDialog.displayHelpMsg(activity, resources.getString(R.string.enquiry_header_text),
                resources.getString(R.string.enquiry_request_content_info), false)
    }

    override fun onClick(v: View?) {

        when (v?.id) {

            btn_send_enquiry.id -> {

                // No request is sent unless both fields are non-empty.
                if (isValidate()) {

                    //Display Progress
                    progress_receive_info.show()
                    cardview_ref_code_status.visibility = View.GONE
                    // Stays disabled while a request is in flight, and is enabled again only by
                    // one of the observers in onCreate.
                    btn_send_enquiry.isEnabled = false

                    //Send Request
                    val billID = edt_auto_bill_ids?.text.toString()
                    val refCode = edt_ref_code?.text.toString()

                    mViewModel.getInquiry(billID, refCode)
                }
            }
        }
    }

    private fun isValidate(): Boolean {

        // Both fields are checked without stopping at the first failure, so each error label is
        // shown or hidden in the same pass.
        var valid = true

        //Bill ID
        if (edt_auto_bill_ids?.text?.isEmpty()!!) {
            tv_error_bill_id?.visibility = View.VISIBLE
            valid = false
        } else {
            tv_error_bill_id?.visibility = View.GONE
        }

        //Ref Code
        if (edt_ref_code?.text?.isEmpty()!!) {
            tv_error_ref_code?.visibility = View.VISIBLE
            valid = false
        } else {
            tv_error_ref_code?.visibility = View.GONE
        }

        return valid

    }

    private fun initBillIds() {

        // Copies the stored bill IDs into the list the adapter shows.
        mBills.addAll(BillCollection.get(activity).billIds)

        val adapter = ArrayAdapter(activity,
                android.R.layout.simple_spinner_item, mBills)

        // Suggestions start appearing once a single character has been typed.
        edt_auto_bill_ids.threshold = 1 //will start working from first character
        edt_auto_bill_ids.setAdapter(adapter)

    }
}
