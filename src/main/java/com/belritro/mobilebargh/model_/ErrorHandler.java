/*
 * Carries an error message, with an optional numeric code and severity type, from the repositories
 * to the UI, and shows messages as a Snackbar or a Toast. The instance showError turns a
 * JSON-serialized server result into its first error text. The code stays 0 and the type stays
 * null unless a constructor sets them.
 */
package com.belritro.mobilebargh.model_;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.belritro.mobilebargh.Models.CustomError;
import com.belritro.mobilebargh.service.model.StandardResult;
import com.google.gson.Gson;

import java.util.Arrays;

public class ErrorHandler {

    private String message;
    private int code;
    private ErrorType errorType;

    public enum ErrorType {

        critical(0), normal(1);
        private int id;

        ErrorType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public ErrorHandler() {
    }

    public ErrorHandler(String message) {
        this.message = message;
    }

    public ErrorHandler(String message, ErrorType errorType) {
        this.message = message;
        this.errorType = errorType;
    }

    public ErrorHandler(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    /**
     * Parses the message as a StandardResult and returns the first entry's ErrorMsg; any
     * exception, as with plain text like "timeout", an empty errors array or a null message, falls
     * back to the message itself.
     */
    public String showError() {

        try {
            StandardResult standardResult = new Gson().fromJson(this.message, StandardResult.class);
            return Arrays.asList(standardResult.errors).get(0).ErrorMsg;
        } catch (Exception e) {
            return message;
        }
    }

    /**
     * The View overloads show a long Snackbar; the Context overload below shows a short Toast.
     */
    public static void showError(View v, CustomError customError) {
        Snackbar mSnackBar = Snackbar.make(v, customError.mMsg, Snackbar.LENGTH_LONG);
        mSnackBar.show();
    }

    public static void showError(View v, String customError) {
        Snackbar mSnackBar = Snackbar.make(v, customError, Snackbar.LENGTH_LONG);
        mSnackBar.show();
    }

    public static void showError(Context v, String customError) {
        Toast.makeText(v,customError,Toast.LENGTH_SHORT).show();
    }

}
