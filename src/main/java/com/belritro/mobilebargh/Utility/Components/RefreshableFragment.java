package com.belritro.mobilebargh.Utility.Components;

import android.support.v4.app.Fragment;

/**
 * Subclass any fragment that needs to implement a refreshable state. The refresh function is supplied with a To Do parameter so that the fragment
 * can be programmed to act according to some logic appropriately
 * <p><b>Note:</b> {@link HeaderFragment} extends this class</p>
 */
public abstract class RefreshableFragment extends Fragment {
    /**
     * This method should implement the desired behavior when a refresh is requested for any fragment that extends this class.
     *
     * @param KEY_REFRESHED It identifies the instruction or the request that is being made. It is better if it is used to trigger any conditional event(s) that needs an event for it
     * @return A Boolean which is <code>true</code> if the refreshing operation is successful or <code>false</code> if it was unsuccessful
     */
    public abstract boolean onRefreshFragment(String KEY_REFRESHED);
}
