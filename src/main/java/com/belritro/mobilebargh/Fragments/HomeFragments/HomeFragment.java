/*
 * Hosts three tabs in a ViewPager for one bill identifier taken from the fragment arguments, each
 * tab created by InfoPagerAdapter from InfoFragment.newInstance. A refresh passes the new
 * identifier to every child fragment in the child fragment manager. Page changes move a
 * HeaderFragment's header into the activity or clear the previous page's header. Activity results
 * with request code 2 show a payment snackbar, and code 291 is forwarded to the first child
 * fragment.
 */
package com.belritro.mobilebargh.Fragments.HomeFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belritro.mobilebargh.Activities.MainActivity;
import com.belritro.mobilebargh.Models.BranchInfoRecord;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Utility.Components.HeaderFragment;
import com.belritro.mobilebargh.Utility.Components.RefreshableFragment;
import com.belritro.mobilebargh.Utility.DepthPageTransformer;

import java.util.ArrayList;

public class HomeFragment extends RefreshableFragment {

    public static final String EXTRA_BILL_ID = "bill_id";


    private ViewPager mPager;
    private BranchInfoRecord mBranchInfo;
    private int previousPosition;
    private View rootView;
    private View mTutorialOverlay;
    private String mBillingID;

    public class InfoPagerAdapter extends FragmentPagerAdapter {
        private final int PAGE_COUNT = 3;
        private Context mContext;

        /**
         * Indexed by page position, so it must have PAGE_COUNT entries.
         */
        public int[] tabTitles = {
                R.string.tabs_billing_history,
                R.string.tabs_usage_history,
                R.string.tabs_branch_info
        };

        public int[] tabIcons = {
                android.R.drawable.ic_menu_agenda,
                android.R.drawable.ic_menu_sort_by_size,
                android.R.drawable.ic_menu_info_details
        };

        public InfoPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
        }

        /**
         * Every position, including any outside 0 to 2, returns a fresh InfoFragment for the
         * current mBillingID. FragmentPagerAdapter calls this only when no fragment exists yet for
         * a position, so existing pages get a changed identifier through onRefreshFragment
         * instead.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:

                    return InfoFragment.newInstance( mBillingID);
                case 1:
                    return InfoFragment.newInstance( mBillingID);
                case 2:
                    return InfoFragment.newInstance( mBillingID);
            }
            return InfoFragment.newInstance( mBillingID);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getActivity here is the host activity of the outer fragment; positions 0 to 2 are
            // the valid ones.
            return getActivity().getResources().getString(tabTitles[position]);
        }
    }

    /**
     * Stores the new identifier for pages created later and forwards it to each existing non-null
     * child. Every child must be a RefreshableFragment, or the cast throws.
     */
    @Override
    public boolean onRefreshFragment( String billingID){
        mBillingID = billingID;
        if (getChildFragmentManager().getFragments() != null){

            for ( int i = 0 ; i< getChildFragmentManager().getFragments().size() ; i++ ){
                if ( getChildFragmentManager().getFragments().get( i ) != null ){
                    ((RefreshableFragment) getChildFragmentManager().getFragments().get( i )).onRefreshFragment(billingID );
                }
            }
        }
        return true;
    }

    public HomeFragment() {
    }

    /**
     * Reads the bill identifier from the arguments without a null check, so the fragment needs the
     * bundle set by newInstance. setupPager must run before setupTabs, because the TabLayout links
     * to mPager and its adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        mBillingID = getArguments().getString( EXTRA_BILL_ID );

        ((MainActivity) getActivity()).mSwipeRefresh.setEnabled(true);
        mTutorialOverlay = rootView.findViewById(R.id.tutorial_container);

        setupData();
        setupPager(rootView);
        setupTabs(mPager);

        // Opens on the third tab rather than the first.
        mPager.setCurrentItem(2);
        return rootView;
    }

    public void setupData() {

        // Starts from an empty record and keeps the first stored branch whose Bill_id matches, if
        // there is one.
        mBranchInfo = new BranchInfoRecord();
        ArrayList<BranchInfoRecord> branches = (ArrayList<BranchInfoRecord>) BranchInfoRecord.find(BranchInfoRecord.class, "Bill_id = ?", mBillingID);
        if (branches != null && branches.size() > 0) {
            mBranchInfo = branches.get(0);
        }

    }

    private void setupPager(View rootView) {
        mPager = (ViewPager) rootView.findViewById(R.id.pager);
        InfoPagerAdapter adapterViewPager = new InfoPagerAdapter(getChildFragmentManager(), getActivity());
        mPager.setAdapter(adapterViewPager);
        mPager.setPageTransformer(true, new DepthPageTransformer());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so
            // both pages are looked up by tag, and a page not created yet yields null. Only one
            // branch runs: the new page's header moves in if it is a HeaderFragment, otherwise the
            // previous page's header is cleared. previousPosition starts at 0, so a first move
            // from 0 to 2 compares those two pages.
            @Override
            public void onPageSelected(int position) {
                Fragment nextFragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
                Fragment previousFragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + previousPosition);

                if (nextFragment != null && nextFragment instanceof HeaderFragment) {
                    ((HeaderFragment) nextFragment).moveFragmentHeaderToActivity();
                } else if (previousFragment != null && previousFragment instanceof HeaderFragment) {
                    ((HeaderFragment) previousFragment).clearFragmentHeader();

                }
                previousPosition = position;

            }
        });
    }

    private void setupTabs(ViewPager mPager) {
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(mPager);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 shows a long snackbar on the pager whose action switches to tab 0. Code 291 goes
        // to whichever fragment is first in the child manager's list. Other codes are ignored.
        switch (requestCode) {
            case 2:

                View coordinatorLayout = rootView.findViewById(R.id.pager);
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "پرداخت با موفقیت انجام گردید", Snackbar.LENGTH_LONG)
                        .setAction("مشاهده", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPager.setCurrentItem(0);

                            }
                        });
                snackbar.show();

                break;

            case 291:
                ((Fragment) getChildFragmentManager().getFragments().get(0)).onActivityResult(requestCode, resultCode, data);
                break;
        }


    }


    /**
     * Puts the bill identifier into the arguments bundle that onCreateView reads.
     */
    public static Fragment newInstance(String billID) {

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_BILL_ID, billID );

        Fragment homeFragment = new HomeFragment();
        homeFragment.setArguments( bundle );

        return homeFragment;
    }

}
