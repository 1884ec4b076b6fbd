package com.belritro.mobilebargh.Utility;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.belritro.mobilebargh.Models.CustomError;

/**
 * The older error reporting of the AsyncTask screens: the states a bill update passes through and
 * their messages, shown as a Snackbar on a view or a Toast on a context (as model_.ErrorHandler).
 */
public class ErrorHandlerOLD {

    public enum ErrorState {
        ConnectingToServer("در حال اتصال به سرور..."),
        UpdatingDatabase("در حال بروزرسانی اطلاعات..."),
        UpdateProgressing("بروزرسانی اطلاعات در حال انجام است"),
        UpdateSuccessful("اطلاعات با موفقیت بروزرسانی شد"),
        UpdateFailed("بروزرسانی اطلاعات با خطا مواجه شد"),
        ConnectionFailed("اتصال به سرور برقرار نشد");

        private final String mMessage;

        ErrorState(String message) {
            mMessage = message;
        }

        public String getMessage() {
            return mMessage;
        }
    }

    public static void showError(View v, ErrorState state) {
        showError(v, state.getMessage());
    }

    public static void showError(View v, CustomError customError) {
        showError(v, customError.mMsg);
    }

    public static void showError(View v, String message) {
        Snackbar.make(v, message, Snackbar.LENGTH_LONG).show();
    }

    public static void showError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
