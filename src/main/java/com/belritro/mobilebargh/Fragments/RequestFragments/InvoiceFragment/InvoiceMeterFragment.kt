/*
 * Collects a meter's readings and reading date for an invoice request, then either moves the flow
 * on through the host activity or asks the view model to compute the bill. onCreate takes an
 * InvoiceVm scoped to the activity and watches checkBillIssue for the outcome of sendReadmeter.
 * onCreateView binds an empty MeterData to the layout. onViewCreated wires the Back and Next
 * buttons, the date picker, and a touch listener and text watcher on each field. Next does nothing
 * until valiadte passes, and it reads the flow position from mBundle, which only newInstance sets.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.InvoiceFragment

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.belritro.mobilebargh.Activities.IRequestInvoice
import com.belritro.mobilebargh.Fragments.DialogFramgments.ResponseStatusDialog
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.Utility.General
import com.belritro.mobilebargh.Utility.Listeners.DatePicker
import com.belritro.mobilebargh.Utility.Util.CustomTextWatcher
import com.belritro.mobilebargh.Utility.Util.ServerStatus
import com.belritro.mobilebargh.ViewModel.InvoiceVm
import com.belritro.mobilebargh.databinding.FragmentInvoiceMeterUsageBinding
import com.belritro.mobilebargh.repository.AttrebuteDef
import com.belritro.mobilebargh.repository.model.MeterData
import kotlinx.android.synthetic.main.fragment_invoice_meter_usage.*
import kotlinx.android.synthetic.main.fragment_invoice_meter_usage.view.*

class InvoiceMeterFragment : BaseFragment(), View.OnTouchListener {
    // Passes touches on the input fields on so a tap on their right drawable is handled
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (v?.id) {
            R.id.declare_usage_dimand -> AttrebuteDef.clickonDrawableRight(declare_usage_dimand, event)
            R.id.declare_usage_reactive -> AttrebuteDef.clickonDrawableRight(declare_usage_reactive, event)
            R.id.declare_usage_friday -> AttrebuteDef.clickonDrawableRight(declare_usage_friday, event)
            R.id.declare_usage_high -> AttrebuteDef.clickonDrawableRight(declare_usage_high, event)
            R.id.declare_usage_low -> AttrebuteDef.clickonDrawableRight(declare_usage_low, event)
            R.id.declare_usage_avg -> AttrebuteDef.clickonDrawableRight(declare_usage_avg, event)
            R.id.declare_usage_date -> AttrebuteDef.clickonDrawableRight(declare_usage_date, event)
        }
        // Returning false leaves the touch unconsumed, so the field still gets its normal focus
        // and cursor handling after the drawable check.
        return false
    }


    // Obtained from the activity's ViewModelProviders, so any fragment that asks the same activity
    // for InvoiceVm shares this instance and the values stored by Next.
    private lateinit var mViewModel: InvoiceVm
    private lateinit var mBinding : FragmentInvoiceMeterUsageBinding
    // Assigned in onCreateView by casting the activity, which throws ClassCastException if the
    // activity does not implement IRequestInvoice.
    private lateinit var mListener : IRequestInvoice
    // Not written to arguments or saved state. It is assigned only in newInstance, so Next depends
    // on the fragment having been built there.
    lateinit var mBundle: Bundle

    companion object {
        // The flow position is kept in mBundle; Next reads it back (3 is the bill calculation).
        fun newInstance(type: Int): InvoiceMeterFragment =
            InvoiceMeterFragment().apply {
                arguments
                mBundle = Bundle()
                mBundle.putInt("type", type)
            }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is required here. Both the observer and the Next handler read from this one
        // instance.
        mViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(InvoiceVm::class.java)
        // The bill calculation moves on once the bill computed from the readings has come.
        mViewModel.checkBillIssue.observe(this, Observer {
            if (it == ServerStatus.RECEIVE) {
                mListener.OnNextClick()
            } else if (it == ServerStatus.ERROR) {
                ResponseStatusDialog(activity).showFail()
            }
        })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with a null parent and attachToRoot false, so the root is
        // returned unattached and the fragment manager adds it.
        mBinding = DataBindingUtil.inflate(
            inflater,R.layout.fragment_invoice_meter_usage, null, false
        )

        val view = mBinding.root
        // The layout binds to this MeterData object, and Next later passes the same object to
        // setMeterValue.
        mBinding.meterData = MeterData()
        mListener = activity as IRequestInvoice
        General.FontSize(activity,view,"IRANSans(FaNum)_Medium.ttf")

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.back_btn).setOnClickListener {
            // Back does not pop the fragment. It only shows the exit dialog with the
            // dialog_exit_body text.
            WaringDialog.exitDialog(activity,resources.getString(R.string.dialog_exit_body))
        }
        view.findViewById<Button>(R.id.next_btn).setOnClickListener {
            if (valiadte()){
                // The meter data and date are stored before OnNextClick (or, for the calculation,
                // sendReadmeter), so they are already in the view model when it runs. meterData is
                // non-null here because onCreateView always sets it.
                mViewModel.setMeterValue(mBinding.meterData!!)
                mViewModel.setDate(view.declare_usage_date.text.toString())
                // For example, newInstance(3) sends the readings and waits for checkBillIssue,
                // while newInstance(1) calls OnNextClick straight after storing them.
                if (mBundle.getInt("type") == 3)
                    mViewModel.sendReadmeter()
                else
                    mListener.OnNextClick()
            }

        }
        // This can use requireView because the fragment's view is already set by the time
        // onViewCreated runs.
        initDateDialog()
        view.declare_usage_date.setOnTouchListener(this)
        // Each field gets both onTouch for its right drawable and its own CustomTextWatcher bound
        // to that same field.
        view.declare_usage_date.addTextChangedListener(CustomTextWatcher(
            view.declare_usage_date))

        view.declare_usage_avg.setOnTouchListener(this)
        view.declare_usage_avg.addTextChangedListener(CustomTextWatcher(
            view.declare_usage_avg))

        view.declare_usage_low.setOnTouchListener(this)
        view.declare_usage_low.addTextChangedListener(CustomTextWatcher(
            view.declare_usage_low))

        view.declare_usage_high.setOnTouchListener(this)
        view.declare_usage_high.addTextChangedListener(CustomTextWatcher(
            view.declare_usage_high))

        view.declare_usage_friday.setOnTouchListener(this)
        view.declare_usage_friday.addTextChangedListener(CustomTextWatcher(
            view.declare_usage_friday))

        view.declare_usage_reactive.setOnTouchListener(this)
        view.declare_usage_reactive.addTextChangedListener(CustomTextWatcher(
            view.declare_usage_reactive))

        view.declare_usage_dimand.setOnTouchListener(this)
        view.declare_usage_dimand.addTextChangedListener(CustomTextWatcher(
            view.declare_usage_dimand))
    }

    // Every rule is checked instead of stopping at the first failure, so both error labels are
    // refreshed on each press. For example, an empty date with a filled average shows the date
    // error, hides the average error and returns false. Only the date and average fields are
    // required.
    private fun valiadte(): Boolean {
        var flag = true

        if (requireView().declare_usage_date.text.isEmpty()){
            flag = false
            tv_error_date.visibility = View.VISIBLE
        }
        else
            tv_error_date.visibility = View.GONE

        if (requireView().declare_usage_avg.text.isEmpty()){
            flag = false
            tv_error_usage_avr.visibility = View.VISIBLE
        }
        else
            tv_error_usage_avr.visibility = View.GONE
        return flag
    }
    private fun initDateDialog(){
        // A click on either the container or the field opens a DatePicker targeting the date
        // field.
        requireView().declare_usage_date_container.setOnClickListener(DatePicker(requireView().declare_usage_date))
        requireView().declare_usage_date.setOnClickListener(DatePicker(requireView().declare_usage_date))
        // Gaining focus also opens the picker, so reaching the field without a click still brings
        // it up.
        requireView().declare_usage_date.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val df = DatePicker(requireView().declare_usage_date)
                df.pickDate(requireView().declare_usage_date)
            }
        }
    }
}
