/*
 * Robolectric tests of the dependency wiring and the sign-in flow. The first test checks two
 * things: the application component hands out the Retrofit service, and the fragment in
 * EnquiryActivity's container gets an EnquiryVm with a service through its view-model factory. The
 * second test starts the local server process through StandIn and requests a code for
 * TestSupport.MOBILE. It then reads that code from the server's output and checks that
 * authenticating with it yields a token, which SecurityHelper then holds.
 */
package com.belritro.mobilebargh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;

import com.belritro.mobilebargh.Activities.EnquiryActivity;
import com.belritro.mobilebargh.Controllers.ApplicationController;
import com.belritro.mobilebargh.Controllers.SecurityHelper;
import com.belritro.mobilebargh.Fragments.ServiceFragments.BaseFragment;
import com.belritro.mobilebargh.ViewModel.EnquiryVm;
import com.belritro.mobilebargh.model_.AuthServiceRepository;
import com.belritro.mobilebargh.service.RetrofitUtil;
import com.belritro.mobilebargh.service.model.AuthenticateResultService;
import com.belritro.mobilebargh.service.model.StandardResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application's two Dagger graphs and the web service reached through them. */
@RunWith(RobolectricTestRunner.class)
public class GraphTest {

    @Test
    public void bothGraphsHandOutTheirRetrofitServices() {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        assertNotNull(app.getAppComponent().getMobileBarghRetServiceApi());

        // setup() takes the activity through its lifecycle to the resumed state before the
        // fragment is looked up.
        EnquiryActivity activity = Robolectric.buildActivity(EnquiryActivity.class).setup().get();
        BaseFragment fragment = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.enquiry_container);
        // Using the fragment's own factory tests the wiring that reaches the fragment, not only
        // the application component.
        assertNotNull(ViewModelProviders.of(fragment, fragment.viewModelFactory).get(EnquiryVm.class).getService());
    }

    @Test
    public void theCodeTheServerSentBuysAToken() {
        // The server must be running before any request. start() returns at once if it already
        // runs.
        StandIn.start();
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        AuthServiceRepository repository = new AuthServiceRepository(app.getAppComponent().getMobileBarghRetServiceApi());

        LiveData<StandardResult> sent = repository.signIn(TestSupport.MOBILE);
        // The second call needs the SMS code, which only exists once the first reply has arrived.
        TestSupport.waitUntil("the code to be sent", () -> sent.getValue() != null);
        LiveData<AuthenticateResultService> auth = repository.authentication(
                RetrofitUtil.authenticationBody(TestSupport.MOBILE, StandIn.codeFor(TestSupport.MOBILE)));
        TestSupport.waitUntil("the token", () -> auth.getValue() != null);

        assertNotNull(auth.getValue().data.token);
        // Passes only if authentication stored the returned token in SecurityHelper, where request
        // code such as ObservePayRepository reads it.
        assertEquals(auth.getValue().data.token, SecurityHelper.getToken());
    }
}
