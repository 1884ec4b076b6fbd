/*
 * Stores a show-or-hide flag for each tutorial in the default SharedPreferences, keyed by the
 * tutorial name constants. A tutorial with no stored flag reads as true, meaning it should be
 * shown, and completing it stores false.
 */
package com.belritro.mobilebargh.Controllers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class TutorialHelper {
    /**
     * Reads true until setTutorialVisibility or tutorialCompleted writes the key.
     */
    public static boolean shouldTutorialShown(String tutorialName) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getContext());
        return prefs.getBoolean(tutorialName, true);
    }

    public static void setTutorialVisibility(String tutorialName, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getContext());
        SharedPreferences.Editor editPref = prefs.edit();
        editPref.putBoolean(tutorialName, value);
        editPref.commit();
    }

    public static void tutorialCompleted(String tutorialName) {
        setTutorialVisibility(tutorialName, false);
    }

    public static final String TUTORIAL_FIRST_TIME = "tutorial_first_time";
    public static final String TUTORIAL_HOME = "tutorial_home";
    public static final String TUTORIAL_DRAWER = "tutorial_drawer";
}
