package com.belritro.mobilebargh.Utility.Components;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * This class provides a base implementation for UI fragments that aim to communicate with an {@link ActionBarHandlerInterface}.
 * This provides extension to this class the ability to change the contents of the activity header through the {@link #moveFragmentHeaderToActivity()} method and to clear the contents when
 * leaving the containing fragment
 * <p><b>Note:</b> When the fragment has a parent fragment, either that parent fragment or the hosting activity
 * MUST implement {@link ActionBarHandlerInterface}</p>
 *
 * @see ActionBarHandlerInterface
 */
public abstract class HeaderFragment extends RefreshableFragment {
    /**
     * The current ActionBar handler for the current fragment
     */
    protected ActionBarHandlerInterface actionBarHandlerInterface;

    /**
     * Fragments need a public no-argument constructor so the system can re-create them from saved
     * state.
     */
    public HeaderFragment() {
    }

    /**
     * Instructs the action bar interface to display the fragment header view to the user
     *
     * @return True if the header was successfully moved
     */
    public boolean moveFragmentHeaderToActivity() {
        //Check if the fragment interface has been configured
        if (actionBarHandlerInterface != null && getFragmentHeader() != null) {
            //Move the header
            return actionBarHandlerInterface.moveHeaderToActivity(getFragmentHeader());
        }
        // False is returned both for a fragment with no parent and for a subclass with no header.
        // getFragmentHeader is called twice above, so it should return the same view each time.
        return false;
    }

    /**
     * This method should contain the logic required to return the {@link View} Object which will contain the header
     * for the given fragment implementation
     * <p><b>Note:</b> A Null Value can be return when no fragment header exists</p>
     *
     * @return The {@link View} of the fragment header
     */
    protected abstract View getFragmentHeader();

    /**
     * Clears the containing fragments header from the Activity
     */
    public void clearFragmentHeader() {
        //Clear the fragment header
        if (actionBarHandlerInterface != null) {
            // This clears the bar for every fragment sharing the handler, not only this fragment's
            // header.
            actionBarHandlerInterface.clearActionBar();
        }
    }

    /**
     * Resolves the implementation for the {@link HeaderFragment#actionBarHandlerInterface} to be used in the
     * {@link HeaderFragment#moveFragmentHeaderToActivity()}, {@link HeaderFragment#clearFragmentHeader()}, {@link HeaderFragment#onDestroy()}
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Only resolve the handler when the fragment is nested in a parent fragment
        if (getParentFragment() != null) {
            //Prefer the parent fragment, fall back to the hosting activity
            if (getParentFragment() instanceof ActionBarHandlerInterface) {
                // The parent fragment wins even when the activity also implements the handler.
                actionBarHandlerInterface = (ActionBarHandlerInterface) getParentFragment();
            } else if (getActivity() instanceof ActionBarHandlerInterface) {
                actionBarHandlerInterface = (ActionBarHandlerInterface) getActivity();
            } else {
                // A nested fragment whose parent and activity both lack the handler fails fast
                // here, during creation. A fragment without a parent never reaches this check, so
                // its handler stays null.
                throw new ClassCastException("Hosting activity/fragment must implement ActionBarHandlerInterface");
            }
        }
    }

    /**
     * This is the View Lifecycle interface. For this Object we do not require any action to be taken within this section. It exists to be used to prepare the related extension class for the
     * View lifecycle.
     *
     * @param view               The view which was created
     * @param savedInstanceState The most recent {@link Bundle} of caller <code>activity</code>
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * This method basically removes the shown header view from the calling activities ActionBar
     */
    @Override
    public void onDestroy() {
        // This clears the action bar whether or not a header was ever moved, so a handler must
        // accept a clear with nothing shown.
        super.onDestroy();
        //Check that the action bar handler is instance
        if (actionBarHandlerInterface != null) {
            //Clear the view from the action bar handler
            actionBarHandlerInterface.clearActionBar();
        }
    }

    /**
     * The Callback interface for the {@link HeaderFragment}
     */
    public interface ActionBarHandlerInterface {
        /**
         * This method Sets the action bar elements using the values from the given {@link View} object
         *
         * @param header The header view to be moved to the calling activity
         * @return A Boolean value which is <code>true</code> when the operation was successful or <code>false</code> when the operation failed
         */
        boolean moveHeaderToActivity(View header);

        /**
         * This method clears the ActionBar contents shown for the fragment header extension class
         */
        void clearActionBar();
    }
}
