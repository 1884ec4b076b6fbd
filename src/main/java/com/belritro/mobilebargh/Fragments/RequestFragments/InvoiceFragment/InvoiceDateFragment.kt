/*
 * Collects the request date as a step in the invoice flow and stores it in the activity-shared
 * InvoiceVm. Tapping the date container or the field opens a DatePicker on the field, and so does
 * the field gaining focus. Next checks that the field is not empty, showing or hiding an error
 * label, and only then saves the text through setDate and tells the host activity to advance. Back
 * shows the exit confirmation dialog.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.belritro.mobilebargh.Activities.IRequestInvoice
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.Utility.General
import com.belritro.mobilebargh.Utility.Listeners.DatePicker
import com.belritro.mobilebargh.ViewModel.InvoiceVm

class InvoiceDateFragment : BaseFragment(), View.OnClickListener {


    private lateinit var mListener: IRequestInvoice
    private lateinit var mViewmodel: InvoiceVm

    companion object {
        fun newInstance(): InvoiceDateFragment {
            val fragment = InvoiceDateFragment()
            fragment.arguments
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the date stored here is visible to the other fragments that
        // share this InvoiceVm.
        mViewmodel = ViewModelProviders.of(activity!!, viewModelFactory).get(InvoiceVm::class.java)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_request_date,
                container, false)
        // The host activity must implement IRequestInvoice, otherwise this cast throws.
        mListener = activity as IRequestInvoice
        General.FontSize(activity, view, "IRANSans(FaNum)_Medium.ttf")
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.findViewById<LinearLayout>(R.id.layout_request_date_container).setOnClickListener(DatePicker(view!!.findViewById(R.id.edt_request_date)))
        view!!.findViewById<EditText>(R.id.edt_request_date).setOnClickListener(DatePicker(view!!.findViewById(R.id.edt_request_date)))
        // Opening the picker on focus gain covers focus that arrives without a click, such as
        // keyboard navigation.
        view!!.findViewById<EditText>(R.id.edt_request_date).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, b: Boolean) {
                if (b)
                    DatePicker(this@InvoiceDateFragment.view!!.findViewById(R.id.edt_request_date)).pickDate(this@InvoiceDateFragment.view!!.findViewById(R.id.edt_request_date))
            }
        }
        view!!.findViewById<Button>(R.id.back_btn).setOnClickListener(this)
        view!!.findViewById<Button>(R.id.next_btn).setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.next_btn -> {
                if (validate()) {
                    // The raw field text is stored exactly as the picker left it, and it is saved
                    // only after validation passes.
                    mViewmodel.setDate(view!!.findViewById<EditText>(R.id.edt_request_date).text.toString())
                    mListener.OnNextClick()
                }
            }

            R.id.back_btn -> {
                WaringDialog.exitDialog(activity, resources.getString(R.string.dialog_exit_body))
            }


        }
    }

    private fun validate(): Boolean {
        // Only the length is checked, so any non-empty text passes, including text with only
        // spaces. An empty field shows the error label and blocks Next, and a later valid attempt
        // hides the label again.
        if (view!!.findViewById<EditText>(R.id.edt_request_date).text.toString().length == 0) {
            view!!.findViewById<TextView>(R.id.tv_error_date).visibility = View.VISIBLE
            return false
        } else {
            view!!.findViewById<TextView>(R.id.tv_error_date).visibility = View.GONE
            return true
        }


    }
}
