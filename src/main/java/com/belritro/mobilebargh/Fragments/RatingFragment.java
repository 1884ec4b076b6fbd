/*
 * Builds a feedback screen with five sections, each a clickable title over an expandable panel
 * that holds a smile rating, a text field and a button. init binds every view by id, flips each
 * panel once, gives all five ratings the same five labels from TERRIBLE to GREAT and preselects
 * GREAT. onCreateView then attaches the fragment as the click listener for all ten titles and
 * buttons. onClick toggles the panel that matches the clicked title's id. checkEdt reports whether
 * a given field holds any text.
 */
package com.belritro.mobilebargh.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belritro.mobilebargh.R;
import com.github.aakira.expandablelayout.ExpandableLayout;
import com.hsalf.smilerating.BaseRating;
import com.hsalf.smilerating.SmileRating;

/**
 * A single listener instance serves every title and button, and onClick dispatches on the view id.
 */
public class RatingFragment extends Fragment implements View.OnClickListener{
    View rootView;
    TextView qulityTitle , appTitle , personalTitle , offTitle , ststusTitle;
    ExpandableLayout qulityLayout , appLayout , personalLayout , offLayout , statusLayout;
    SmileRating qulityRating , appRating , personalRating , offRating , statusRating;
    EditText qulityEdt , appEdt , personEdt , fooEdt , statusEdt;
    Button qulityButton , appButton , personalButton , offButton , statusButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout parameters are not applied to the
        // root view.
        rootView = inflater.inflate(R.layout.fragment_rating, null);

        // init has to run before the lines below, which dereference qulityRating and the title
        // views that init binds.
        init(rootView);
        qulityRating.setNameForSmile(BaseRating.TERRIBLE, "کاملا ناراضی"); // update names
        qulityRating.setNameForSmile(BaseRating.BAD, "ناراضی");
        qulityRating.setNameForSmile(BaseRating.OKAY, "متوسط");
        qulityRating.setNameForSmile(BaseRating.GOOD, "راضی");
        qulityRating.setNameForSmile(BaseRating.GREAT, "کاملا راضی");

        // After this, each title tap reaches onClick and flips its panel.
        qulityTitle.setOnClickListener(this);
        appTitle.setOnClickListener(this);
        personalTitle.setOnClickListener(this);
        offTitle.setOnClickListener(this);
        ststusTitle.setOnClickListener(this);

        qulityButton.setOnClickListener(this);
        appButton.setOnClickListener(this);
        personalButton.setOnClickListener(this);
        offButton.setOnClickListener(this);
        statusButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * Each cast assumes the layout declares that widget type under that id. A wrong type throws
     * ClassCastException, and a missing id leaves null, so the toggle or label calls below throw
     * NullPointerException.
     */
    private void init(View rootView) {
        qulityTitle = (TextView) rootView.findViewById(R.id.qulityTitle);
        appTitle = (TextView) rootView.findViewById(R.id.appTitle);
        personalTitle = (TextView) rootView.findViewById(R.id.personalTitle);
        offTitle = (TextView) rootView.findViewById(R.id.offTitle);
        ststusTitle = (TextView) rootView.findViewById(R.id.ststusTitle);

        qulityLayout = (ExpandableLayout) rootView.findViewById(R.id.qulityLayout);
        appLayout = (ExpandableLayout) rootView.findViewById(R.id.appLayout);
        personalLayout = (ExpandableLayout) rootView.findViewById(R.id.personalLayout);
        offLayout = (ExpandableLayout) rootView.findViewById(R.id.offLayout);
        statusLayout = (ExpandableLayout) rootView.findViewById(R.id.statusLayout);
        qulityRating = (SmileRating) rootView.findViewById(R.id.qulityRating);
        appRating = (SmileRating) rootView.findViewById(R.id.appRating);
        personalRating = (SmileRating) rootView.findViewById(R.id.personalRating);
        offRating = (SmileRating) rootView.findViewById(R.id.offRating);
        statusRating = (SmileRating) rootView.findViewById(R.id.statusRating);

        qulityEdt = (EditText) rootView.findViewById(R.id.qulityEdt);
        appEdt = (EditText) rootView.findViewById(R.id.appEdt);
        personEdt = (EditText) rootView.findViewById(R.id.personEdt);
        fooEdt = (EditText) rootView.findViewById(R.id.fooEdt);
        statusEdt = (EditText) rootView.findViewById(R.id.statusEdt);

        qulityButton = (Button) rootView.findViewById(R.id.qulityButton);
        appButton = (Button) rootView.findViewById(R.id.appButton);
        personalButton = (Button) rootView.findViewById(R.id.personalButton);
        offButton = (Button) rootView.findViewById(R.id.offButton);
        statusButton = (Button) rootView.findViewById(R.id.statusButton);


        // toggle flips each panel away from the state declared in the layout, so the first tap on
        // its title brings it back to that state.
        qulityLayout.toggle();
        appLayout.toggle();
        personalLayout.toggle();
        offLayout.toggle();
        statusLayout.toggle();

        // The label strings are shown exactly as written, one for each of the library's five smile
        // levels.
        qulityRating.setNameForSmile(BaseRating.TERRIBLE, "کاملا ناراضی"); // update names
        qulityRating.setNameForSmile(BaseRating.BAD, "ناراضی");
        qulityRating.setNameForSmile(BaseRating.OKAY, "متوسط");
        qulityRating.setNameForSmile(BaseRating.GOOD, "راضی");
        qulityRating.setNameForSmile(BaseRating.GREAT, "کاملا راضی");

        // Each rating starts at its highest level until the user picks another.
        qulityRating.setSelectedSmile(BaseRating.GREAT);

        appRating.setNameForSmile(BaseRating.TERRIBLE, "کاملا ناراضی"); // update names
        appRating.setNameForSmile(BaseRating.BAD, "ناراضی");
        appRating.setNameForSmile(BaseRating.OKAY, "متوسط");
        appRating.setNameForSmile(BaseRating.GOOD, "راضی");
        appRating.setNameForSmile(BaseRating.GREAT, "کاملا راضی");

        appRating.setSelectedSmile(BaseRating.GREAT);

        personalRating.setNameForSmile(BaseRating.TERRIBLE, "کاملا ناراضی"); // update names
        personalRating.setNameForSmile(BaseRating.BAD, "ناراضی");
        personalRating.setNameForSmile(BaseRating.OKAY, "متوسط");
        personalRating.setNameForSmile(BaseRating.GOOD, "راضی");
        personalRating.setNameForSmile(BaseRating.GREAT, "کاملا راضی");

        personalRating.setSelectedSmile(BaseRating.GREAT);

        offRating.setNameForSmile(BaseRating.TERRIBLE, "کاملا ناراضی"); // update names
        offRating.setNameForSmile(BaseRating.BAD, "ناراضی");
        offRating.setNameForSmile(BaseRating.OKAY, "متوسط");
        offRating.setNameForSmile(BaseRating.GOOD, "راضی");
        offRating.setNameForSmile(BaseRating.GREAT, "کاملا راضی");

        offRating.setSelectedSmile(BaseRating.GREAT);

        statusRating.setNameForSmile(BaseRating.TERRIBLE, "کاملا ناراضی"); // update names
        statusRating.setNameForSmile(BaseRating.BAD, "ناراضی");
        statusRating.setNameForSmile(BaseRating.OKAY, "متوسط");
        statusRating.setNameForSmile(BaseRating.GOOD, "راضی");
        statusRating.setNameForSmile(BaseRating.GREAT, "کاملا راضی");

        statusRating.setSelectedSmile(BaseRating.GREAT);

    }

    @Override
    public void onClick(View v) {
        // A null view is ignored, so a direct call with null does nothing.
        if (v != null) {
            // Only the five title ids have cases; any other id leaves every panel as it is.
            switch (v.getId()) {
                case R.id.qulityTitle:
                    qulityLayout.toggle();
                    break;
                case R.id.appTitle:
                    appLayout.toggle();
                    break;
                case R.id.personalTitle:
                    personalLayout.toggle();
                    break;
                case R.id.offTitle:
                    offLayout.toggle();
                    break;
                case R.id.ststusTitle:
                    statusLayout.toggle();
                    break;


            }
        }
    }

    /**
     * Returns true as soon as the field has at least one character. Whitespace counts as text
     * because nothing is trimmed, and a null field throws NullPointerException.
     */
    public boolean checkEdt(EditText edt)
    {

        if (edt.getText().toString().isEmpty())
        {
            return false;
        }
        else {
            return true;
        }

    }
}
