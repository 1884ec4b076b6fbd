/*
 * Drives a five-step tariff-change request. Each step puts its fragment into invoice_content and
 * marks the header strip: the previous icon turns green, its header turns holo_primary, and the
 * new header turns white. selectFragement is the single record of the current step. onNextClick
 * moves it forward through prepareFrg, and onSaveInstanceState keeps it across recreation. On
 * restore, onCreate replays steps 1 up to the saved one with restoringStep set, so setFragment
 * skips the replace and only the colours are rebuilt.
 */
package com.belritro.mobilebargh.Activities

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import com.belritro.mobilebargh.Fragments.DialogFramgments.WaringDialog
import com.belritro.mobilebargh.Fragments.RequestFragments.TariffChangeFragmemts.TariffBranchInfoFragments
import com.belritro.mobilebargh.Fragments.RequestFragments.TariffChangeFragmemts.TariffChangeInfoFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.TariffChangeFragmemts.TariffDocumentFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.TariffChangeFragmemts.TariffTrackingFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.TariffChangeFragmemts.TarrifReceiveInfoFragment
import com.belritro.mobilebargh.R
import dagger.android.support.DaggerAppCompatActivity
import kotlinx.android.synthetic.main.activity_tariff.*

class TarrifActivity : DaggerAppCompatActivity() , IRequestTariff {

    // Current step, from 1 to 5. It is the value saved under "selectFragement" in
    // onSaveInstanceState and read back in onCreate.
    private  var selectFragement = 1

    // True while the headers are being recoloured for a restored step; the fragment is kept.
    private var restoringStep = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tariff)
        this.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        setIcon()
        if (savedInstanceState == null) {
            prepareFrg(1)
        } else {
            restoringStep = true
            // Order matters, because each later step overwrites the colour an earlier one gave its
            // header. With saved step 3, headers 1 and 2 end holo_primary, header 3 ends white,
            // and icons 1 and 2 end green.
            for (step in 1..savedInstanceState.getInt("selectFragement", 1)) prepareFrg(step)
            restoringStep = false
        }
        setUpToolbar()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("selectFragement", selectFragement)
    }

    fun setUpToolbar() {
        setSupportActionBar(toolbar)

        setTitle(R.string.tariff_header_text)
    }

    // Makes all five headers visible and swaps the third icon and label for tariff ones; colours
    // are left to prepareFrg.
    private fun setIcon() {
        icon_header_1.visibility = View.VISIBLE
        icon_header_2.visibility = View.VISIBLE
        icon_header_3.visibility = View.VISIBLE
        icon_header_4.visibility = View.VISIBLE
        icon_header_5.visibility = View.VISIBLE
        img_icon_3.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.baseline_attach_money_black_36
            )
        )
        txt_img_icon_3.text = resources.getString(R.string.tariff_header_text)
    }


    private fun setFragment(frm: Fragment?) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // During restoration the begun transaction is never committed and is discarded, leaving
        // the fragment that the fragment manager restored.
        if (frm != null && !restoringStep) {
            fragmentTransaction.replace(R.id.invoice_content, frm)
            fragmentTransaction.commit()
        }
    }

    override fun onNextClick() {
        // At step 5 this calls prepareFrg(6), which has no branch, so the last step stays current.
        when (selectFragement) {
            1 -> prepareFrg(2 )
            2 -> prepareFrg(3 )
            3 -> prepareFrg(4 )
            4 -> prepareFrg(5 )
            5 -> prepareFrg(6 )
        }
    }

    override fun onBackPressed() {
        // super is not called, so back never finishes the activity directly; only the exit dialog
        // is shown.
        WaringDialog.exitDialog(this, resources.getString(R.string.dialog_exit_body))
    }

    // pos is a step number from 1 to 5; any other value is ignored and selectFragement stays as it
    // was.
    private fun prepareFrg(pos: Int) {

        when (pos) {

            1 -> {
                setFragment(TarrifReceiveInfoFragment.newInstance())
                icon_header_1.setBackgroundColor(Color.WHITE)
                selectFragement = 1
            }
            2 -> {
                setFragment(TariffBranchInfoFragments.newInstance())
                img_icon_1.setColorFilter(this.resources.getColor(R.color.green_3))
                icon_header_1.setBackgroundColor(this.resources.getColor(R.color.holo_primary))
                icon_header_2.setBackgroundColor(Color.WHITE)
                selectFragement = 2
            }
            3 -> {
                setFragment(TariffChangeInfoFragment.newInstance())
                img_icon_2.setColorFilter(this.resources.getColor(R.color.green_3))
                icon_header_2.setBackgroundColor(this.resources.getColor(R.color.holo_primary))
                icon_header_3.setBackgroundColor(Color.WHITE)
                selectFragement = 3
            }
            4 -> {
                setFragment(TariffDocumentFragment.newInstance())
                img_icon_3.setColorFilter(this.resources.getColor(R.color.green_3))
                icon_header_3.setBackgroundColor(this.resources.getColor(R.color.holo_primary))
                icon_header_4.setBackgroundColor(Color.WHITE)
                selectFragement = 4
            }
            5 -> {
                setFragment(TariffTrackingFragment.newInstance())
                img_icon_4.setColorFilter(this.resources.getColor(R.color.green_3))
                icon_header_4.setBackgroundColor(this.resources.getColor(R.color.holo_primary))
                icon_header_5.setBackgroundColor(Color.WHITE)
                selectFragement = 5
            }

        }
    }
}
