/*
 * Stand-in for com.kbeanie.imagechooser's ChosenImages (not served by any registry here): the
 * result type of a multiple pick, which ImageChooserManager (single picks only) never reports.
 */
package com.kbeanie.imagechooser.api;

public class ChosenImages {
}
