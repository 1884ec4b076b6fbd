/*
 * Lets the user pick a distribution entry from a spinner and turns the choice into a company code
 * for the sale request. The spinner is filled from a string-array resource, and each selection
 * updates mCoCode through selectItem. On the next button, isValidate rejects the first entry and
 * shows an error text. A valid choice is written to the activity-scoped SaleVm before the
 * IRequestSales listener is told to advance. The back button opens an exit dialog instead.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.SaleBranchFragment

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import com.belritro.mobilebargh.Activities.IRequestSales
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.ViewModel.SaleVm

class SaleSelectDistribution : BaseFragment(), View.OnClickListener {

    lateinit var mDistributionList: ArrayList<String>
    lateinit var mAdapter: ArrayAdapter<String>

    private lateinit var mListenr: IRequestSales
    private lateinit var mViewModel: SaleVm
    /**
     * Stays "0" until a spinner position from 1 to 7 is selected.
     */
    private var mCoCode = "0"

    companion object {
        fun newInstance(): SaleSelectDistribution {
            val fragment = SaleSelectDistribution()
            fragment.arguments
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = activity?.let { ViewModelProviders.of(it, viewModelFactory).get(SaleVm::class.java) }!!
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_select_distribution_info, container, false)
        // The cast throws if the hosting activity does not implement IRequestSales.
        mListenr = this.activity as IRequestSales
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter(view)
        view.findViewById<Button>(R.id.next_btn).setOnClickListener(this)
        view.findViewById<Button>(R.id.back_btn).setOnClickListener(this)
        // The spinner also reports its initial position 0 once laid out, which goes through
        // selectItem without changing mCoCode.
        this.view!!.findViewById<Spinner>(R.id.spn_select_distribution).setOnItemSelectedListener(
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, itemView: View?, position: Int, id: Long) {
                        selectItem(position)
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }
                })
    }


    // Maps the selected distribution entry to its company code
    private fun selectItem(position: Int){
        // Position 0 and any position above 7 leave mCoCode as it was. For example, choosing
        // position 3 sets "72". Returning to 0 keeps the earlier code, but isValidate then blocks
        // the next step.
        when (position) {
            0 -> {

            }
            1 -> {
                mCoCode = "43"
            }
            2 -> {
                mCoCode = "61"
            }
            3 -> {
                mCoCode = "72"
            }
            4 -> {
                mCoCode = "142"
            }
            5 -> {
                mCoCode = "141"
            }
            6 -> {
                mCoCode = "143"
            }
            7 -> {
                mCoCode = "62"
            }
        }
    }

    private fun initAdapter(view: View) {
        mDistributionList = ArrayList()
        // The spinner positions follow the order of this array, so the array order must match the
        // cases in selectItem.
        mDistributionList.addAll(resources.getStringArray(R.array.distribution_list))
        mAdapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, mDistributionList)
        val spn = view.findViewById<Spinner>(R.id.spn_select_distribution)
        spn.adapter = mAdapter
        val label = view.findViewById<TextView>(R.id.tv_title)
        label.visibility = View.VISIBLE
    }

    private fun isValidate(): Boolean {
        var ret = false
        val spn = view!!.findViewById<Spinner>(R.id.spn_select_distribution)
        // Position 0 counts as no choice. The error text is shown for it and hidden again once a
        // real entry is picked.
        if (spn.selectedItemPosition == 0) {
            view!!.findViewById<TextView>(R.id.tv_error_distribution_type).visibility = View.VISIBLE
        } else {
            view!!.findViewById<TextView>(R.id.tv_error_distribution_type).visibility = View.GONE
            ret = true
        }
        return ret

    }

    override fun onClick(v: View?) {
        val id = v?.id
        // Matches the clicked view's id against the ids of the two buttons found in this
        // fragment's root view.
        if (id == view!!.findViewById<Button>(R.id.next_btn).id) {
            if (isValidate()) {
                // The code is stored in the shared ViewModel before OnNextClick, so the next step
                // can read it from SaleVm.
                mViewModel.setCocode(mCoCode)
                mListenr.OnNextClick()
            }
        } else if (id == view!!.findViewById<Button>(R.id.back_btn).id) {
            WaringDialog.exitDialog(this.activity, resources.getString(R.string.dialog_exit_body))
        }
    }
}
