/*
 * Sets up app-wide services once per process in onCreate and hands them out afterwards. A static
 * instance serves callers without a Context. dagger-android injection fills activityInjector
 * during onCreate, while the MobileBarghComponent graph is built lazily on first request and then
 * shared by every caller of getAppComponent.
 */
package com.belritro.mobilebargh.Controllers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.belritro.mobilebargh.Injection.Component.DaggerAppComponent;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.Services.AlarmManagerHelper;
import com.belritro.mobilebargh.di.components.DaggerMobileBarghComponent;
import com.belritro.mobilebargh.di.components.MobileBarghComponent;
import com.belritro.mobilebargh.di.modules.AppModule;
import com.orm.SugarContext;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application: the app-wide context, the two Dagger graphs (di's MobileBarghComponent for the
 * Java screens, Injection's AppComponent for the dagger-android Kotlin screens), the Sugar ORM
 * database, the default font and the daily payment reminder.
 */
public class ApplicationController extends Application implements HasActivityInjector {

    private static ApplicationController instance;

    private MobileBarghComponent appComponent;

    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getContext returns this object during the init steps that follow.
        // Before onCreate runs, getContext returns null.
        instance = this;
        SugarContext.init(this);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/IRANSans(FaNum).ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        // The build must inject activityInjector here, because the framework asks
        // activityInjector() for it when injecting activities, and Application.onCreate runs
        // before any activity is created.
        DaggerAppComponent.builder().application(this).build().inject(this);
        AlarmManagerHelper.registerWithAlarmManager(this);
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, never on a real device, so closing
        // Sugar here does not happen in normal use.
        SugarContext.terminate();
        super.onTerminate();
    }

    public static Context getContext() {
        return instance;
    }

    public static ApplicationController get(Context context) {
        // Works from any Context of this app, because its application context is this subclass.
        return (ApplicationController) context.getApplicationContext();
    }

    public MobileBarghComponent getAppComponent() {
        // Built on the first call and reused after that, so every screen shares one graph.
        if (appComponent == null)
            appComponent = DaggerMobileBarghComponent.builder().appModule(new AppModule(this)).build();
        return appComponent;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }
}
