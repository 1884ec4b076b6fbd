/*
 * Final step of the tariff change flow. It shows the follow-up reference code from the shared
 * TariffVm's tariffResponseData in a text view. The finish button closes the whole host activity.
 * The view model comes from the activity, so a response posted while an earlier fragment was
 * active is the same data observed here.
 */
package com.belritro.mobilebargh.Fragments.RequestFragments.TariffChangeFragmemts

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
import com.belritro.mobilebargh.ViewModel.TariffVm
import com.belritro.mobilebargh.repository.model.ResponseData

class TariffTrackingFragment : BaseFragment() {

    private lateinit var mViewModel: TariffVm
    companion object {
        fun newInstance(): TariffTrackingFragment {
            val fragment = TariffTrackingFragment()
            val args = fragment.arguments

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity scope is what lets this fragment read the response produced during earlier
        // steps.
        mViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(TariffVm::class.java)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view = inflater.inflate(R.layout.fragment_track_ign, null, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_tracking_finish).setOnClickListener(object : View.OnClickListener{
            override fun onClick(clicked: View?) {
                // Finishes the host activity itself, ending the flow rather than just popping this
                // fragment.
                activity!!.finish()
            }

        })

        // LiveData hands its current value to an observer once it becomes active, so a response
        // set before this view existed still fills the field. Null values are skipped, leaving the
        // label as the layout defines it.
        mViewModel.tariffResponseData.observe(this,object : Observer<ResponseData>{
            override fun onChanged(t: ResponseData?) {
                if (t != null)
                    view.findViewById<TextView>(R.id.number_follow_up).text = t.REF_CODE

            }

        })
    }

}
