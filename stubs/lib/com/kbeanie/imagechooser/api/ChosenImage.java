/*
 * Stand-in for com.kbeanie.imagechooser's ChosenImage (not served by any registry here): the
 * paths of a picked image's copy and of its small JPEG thumbnail, both in the app's storage.
 */
package com.kbeanie.imagechooser.api;

public class ChosenImage {
    private final String filePathOriginal;
    private final String fileThumbnail;

    public ChosenImage(String filePathOriginal, String fileThumbnail) {
        this.filePathOriginal = filePathOriginal;
        this.fileThumbnail = fileThumbnail;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }

    public String getFileThumbnail() {
        return fileThumbnail;
    }
}
