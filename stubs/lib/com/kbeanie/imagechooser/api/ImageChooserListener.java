/*
 * Stand-in for com.kbeanie.imagechooser's ImageChooserListener (not served by any registry here):
 * what ImageChooserManager.submit reports.
 */
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    void onError(String reason);

    void onImagesChosen(ChosenImages images);
}
