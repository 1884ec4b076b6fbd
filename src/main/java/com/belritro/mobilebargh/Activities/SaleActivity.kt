/*
 * Hosts a step-by-step sales request, swapping fragments into sales_content and recolouring the
 * header icons as each step is reached. selectFragement records the current step. OnNextClick
 * moves it forward through prepareFrg. onSaveInstanceState stores it so that onCreate can replay
 * the header colours after recreation without replacing the fragment the system restores.
 */
package com.belritro.mobilebargh.Activities

import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.belritro.mobilebargh.Fragments.RequestFragments.SaleBranchFragment.SalePersonalInfoFragment
import com.belritro.mobilebargh.Fragments.RequestFragments.SaleBranchFragment.SaleSelectDistribution
import com.belritro.mobilebargh.R
import dagger.android.support.DaggerAppCompatActivity
import kotlinx.android.synthetic.main.activity_sales.*

class SaleActivity : DaggerAppCompatActivity(),
    IRequestSales {

    // Taken from the launching intent's "position" extra, defaulting to 0; setIcon changes the
    // headers only when it is 0.
    private var mPosition: Int = 0

    private  var selectFragement = 1

    // True while the headers are being recoloured for a restored step; the fragment is kept.
    private var restoringStep = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_sales)
        this.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        mPosition = intent.getIntExtra("position", 0)
        setIcon(mPosition)
        if (savedInstanceState == null) {
            prepareFrg(1)
        } else {
            restoringStep = true
            // Replays every step from 1 up to the saved one so each header gets the colour it had.
            // With saved step 2, prepareFrg(1) whitens header 1, then prepareFrg(2) turns it
            // holo_primary and whitens header 2.
            for (step in 1..savedInstanceState.getInt("selectFragement", 1)) prepareFrg(step)
            restoringStep = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("selectFragement", selectFragement)
    }


    override fun OnNextClick() {
        // prepareFrg has branches only for steps 1 and 2, so from step 2 onward this call leaves
        // both the screen and the step unchanged.
        when (selectFragement) {
            1 -> prepareFrg(2)
            2 -> prepareFrg(3)
            3 -> prepareFrg(4)
            4 -> prepareFrg(5)
            5 -> prepareFrg(6)
        }
    }


    private fun prepareFrg(pos: Int) {
        when (pos) {
            1 -> {
                setFragment(SaleSelectDistribution.newInstance())
                icon_header_1.setBackgroundColor(Color.WHITE)
                selectFragement = 1
            }
            2 -> {
                setFragment(SalePersonalInfoFragment.newInstance())
                img_icon_1.setColorFilter(this.resources.getColor(R.color.green_3))
                icon_header_1.setBackgroundColor(this.resources.getColor(R.color.holo_primary))
                icon_header_2.setBackgroundColor(Color.WHITE)
                selectFragement = 2
            }
        }
    }






    private fun setIcon(mPosition: Int) {
        when (mPosition) {
            0 -> {
                icon_header_1.visibility = View.VISIBLE
                icon_header_2.visibility = View.VISIBLE
                icon_header_3.visibility = View.VISIBLE
                txt_img_icon_3.text = this.resources.getString(R.string.personal_info_header)
                icon_header_4.visibility = View.VISIBLE
            }

        }
    }

    private fun setFragment(frm: Fragment?) {
        val fragmentManager = this.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // While restoring, the begun transaction is never committed and is dropped, so the
        // fragment restored with the activity stays in place.
        if (frm != null && !restoringStep) {
            fragmentTransaction.replace(R.id.sales_content, frm)
            fragmentTransaction.commit()
        }
    }
}
