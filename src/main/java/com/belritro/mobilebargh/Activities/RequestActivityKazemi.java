/*
 * Hosts a request screen that forces right-to-left layout, titles its toolbar from the
 * after_sale_list array at the index given by the "position" extra, and places DocumentFragment in
 * its content frame. The next and back buttons call the same listener methods the step fragments
 * can call, so a button press and a fragment callback end the screen the same way. The
 * current-user info, new-user info, document info and follow-up code live only in this activity's
 * fields. The fragments write and read them through the listener's setters and getters.
 */
package com.belritro.mobilebargh.Activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.belritro.mobilebargh.Fragments.RequestChangeName.DocumentFragment;
import com.belritro.mobilebargh.Fragments.RequestChangeName.IRequestChangeListener;
import com.belritro.mobilebargh.Models.CurrentUserInfo;
import com.belritro.mobilebargh.Models.NewUserInfo;
import com.belritro.mobilebargh.Models.PersonalDocumentInfo;
import com.belritro.mobilebargh.R;

/**
 * Host of the name-change request: its content frame shows the step fragments of
 * Fragments/RequestChangeName, which reach it as their IRequestChangeListener and hand their data
 * to it. The documents step is the one step there is, so next after it ends the request screen.
 */
public class RequestActivityKazemi extends AppCompatActivity implements IRequestChangeListener {

    /**
     * Bound by init() from the inflated layout; each stays null until init runs.
     */
    Toolbar toolbar;
    Button nextBtn, backBtn;
    FrameLayout frameLayout;
    /**
     * Request data shared between steps; each getter returns null until a fragment has called the
     * matching setter, and a later set replaces the earlier value.
     */
    private CurrentUserInfo currentUserInfo;
    private NewUserInfo newUserInfo;
    private PersonalDocumentInfo personalDocumentInfo;
    private String followUpCode;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_kazemi);
        // init must follow setContentView, since findViewById searches the layout set there and
        // would return null before it.
        init();
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // With no "position" extra the first title is used; the index must be below the array
        // length or the array lookup throws.
        setToollbarTitle(getIntent().getIntExtra("position",0));

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListenerButtonNextClicked();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListenerButtonBackClicked();
            }
        });
        // on a re-creation the fragment manager restores the shown step itself
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.request_content_kazemi, DocumentFragment.newInstance())
                    .commit();
        }
    }

    @SuppressLint("NewApi")
    public void init(){

        toolbar = (Toolbar) findViewById(R.id.toolbar_kazemi);
        nextBtn = (Button) findViewById(R.id.next_request_kazemi);
        backBtn = (Button) findViewById(R.id.back_request_kazemi);
        frameLayout = (FrameLayout) findViewById(R.id.request_content_kazemi);
    }

    @SuppressLint("NewApi")
    public void setToollbarTitle(int position){

        String[] stringArray = getResources().getStringArray(R.array.after_sale_list);
        toolbar.setTitle(stringArray[position]);
    }

    @Override
    public void ListenerButtonNextClicked() {
        // the documents are the last step: the request screen is done
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Finishes without setResult, so the caller receives the default RESULT_CANCELED, unlike next,
     * which reports RESULT_OK.
     */
    @Override
    public void ListenerButtonBackClicked() {
        finish();
    }

    @Override
    public String getFollowUpCode() {
        return followUpCode;
    }

    @Override
    public CurrentUserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    @Override
    public NewUserInfo getNewUserInfo() {
        return newUserInfo;
    }

    @Override
    public PersonalDocumentInfo getPersonalDocumentInfo() {
        return personalDocumentInfo;
    }

    @Override
    public void setCurrentUserInfo(CurrentUserInfo currentUserInfo) {
        this.currentUserInfo = currentUserInfo;
    }

    @Override
    public void setNewUserInfo(NewUserInfo newUserInfo) {
        this.newUserInfo = newUserInfo;
    }

    @Override
    public void setFollowUpCode(String s) {
        this.followUpCode = s;
    }

    @Override
    public void setPersonalDocumentInfo(PersonalDocumentInfo personalDocumentInfo) {
        this.personalDocumentInfo = personalDocumentInfo;
    }
}
