/*
 * Stand-in for com.kbeanie.imagechooser's ChooserException (not served by any registry here):
 * the picker could not be started.
 */
package com.kbeanie.imagechooser.exceptions;

public class ChooserException extends Exception {
    public ChooserException(String message, Throwable cause) {
        super(message, cause);
    }
}
