/*
 * Final screen of the support request. It shows the reference code from the activity-scoped
 * ReceiveBranchVm and closes the activity when the finish button is tapped. The view model is
 * fetched in onCreate and observed in onViewCreated, after the text view that the observer writes
 * to exists.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.SupportRequestFragments

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment
import com.belritro.mobilebargh.R
import com.belritro.mobilebargh.ViewModel.ReceiveBranchVm
import com.belritro.mobilebargh.repository.model.ResponseData

class SupportTrackingFragment : BaseFragment() {

    private lateinit var mViewModel: ReceiveBranchVm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the same ReceiveBranchVm instance the branch-info step uses, because both are
        // keyed to the activity.
        mViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(ReceiveBranchVm::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_track_ign, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<Button>(R.id.btn_tracking_finish).setOnClickListener(View.OnClickListener {
            // Ends the whole host activity, not just this fragment.
            activity!!.finish()
        })

        // Null responses are skipped, so the layout's own text stays in place until a response
        // with a code arrives.
        mViewModel.getResponseData.observe(this, Observer<ResponseData> { data ->
            if (data != null)
                getView()!!.findViewById<TextView>(R.id.number_follow_up).text = data.refCode
        })
    }

    companion object {
        fun newInstance(): SupportTrackingFragment {
            val fragment = SupportTrackingFragment()
            fragment.arguments
            return fragment
        }
    }
}
