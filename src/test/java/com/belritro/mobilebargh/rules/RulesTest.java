/*
 * Checks single helper rules directly on fixed inputs: national codes, Persian digits, bill ids,
 * the amount in a payment id, the service's error lists, layout ids and the legacy error states.
 */
package com.belritro.mobilebargh.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belritro.mobilebargh.Models.CustomError;
import com.belritro.mobilebargh.R;
import com.belritro.mobilebargh.TestSupport;
import com.belritro.mobilebargh.Utility.BillAPI.Shenase;
import com.belritro.mobilebargh.Utility.ConvertorNumberToPersian;
import com.belritro.mobilebargh.Utility.ErrorHandlerOLD;
import com.belritro.mobilebargh.Utility.Util.BillUtility;
import com.belritro.mobilebargh.Utility.Util.CheckNationalCode;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The rules the jobs rest on: national codes, Persian digits, bill ids, the amount a payment id
 * encodes, the service's error lists and the legacy error states.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void nationalCodeCheckDigit() {
        // Weights 10 down to 2 on the first nine digits give 8+14+18+20+20+18+14 = 112; 112 mod 11
        // is 2, so the check digit must be 11 - 2 = 9.
        assertTrue(CheckNationalCode.checkNationalCVode("0012345679"));
        // For 1234567891 the weighted sum is 210 and 210 mod 11 is 1, so the check digit is 1
        // itself.
        assertTrue("remainder below 2 is the check digit itself", CheckNationalCode.checkNationalCVode("1234567891"));
        assertFalse(CheckNationalCode.checkNationalCVode("0012345678"));
        // Treated as 0012345679, the valid code above.
        assertTrue("8 digits are padded with two zeros", CheckNationalCode.checkNationalCVode("12345679"));
        // Seven digits are too short to be padded and are refused.
        assertFalse(CheckNationalCode.checkNationalCVode("1234567"));
    }

    @Test
    public void persianDigits() {
        assertEquals("قبض ۱۲۳۰", ConvertorNumberToPersian.toPersianNumber("قبض 1230"));
        // This second converter gives the Arabic-Indic forms of four and five, not the Persian ۴۵;
        // characters that are not digits pass through unchanged.
        assertEquals("٤٥-a", ConvertorNumberToPersian.englishToPersianNumber("45-a"));
    }

    @Test
    public void billIdLosesItsDecimalPart() {
        assertEquals("1023456714122", BillUtility.correctBillIdentifier("1023456714122.0"));
        // A null bill id becomes an empty string, not an exception.
        assertEquals("", BillUtility.correctBillIdentifier(null));
    }

    @Test
    public void paymentIdEncodesTheAmountInThousandsOfRials() {
        // The last five digits are dropped and the rest is thousands of rials: 362 × 1000 =
        // 362000.
        assertEquals(362000, Shenase.getAmount("36204123"));
        // 2500000 × 1000 = 2,500,000,000, more than Integer.MAX_VALUE, so the amount is computed
        // as a long.
        assertEquals(2500000000L, Shenase.getAmount("250000004123"));   // past the int range
        // With nothing in front of the last five digits the amount is 0, and a null id also gives
        // 0.
        assertEquals(0, Shenase.getAmount("04123"));
        assertEquals(0, Shenase.getAmount(null));
    }

    @Test
    public void errorListSkipsEntriesWithoutACode() throws Exception {
        ArrayList<CustomError> errors = CustomError.parseJSON(new JSONArray(
                "[{\"ErrorCode\":200,\"ErrorMsg\":\"OK\"},{\"ErrorMsg\":\"no code\"},{\"ErrorCode\":404,\"ErrorMsg\":\"قبض یافت نشد\"}]"));
        // The entry without an ErrorCode is skipped, and the other two keep their order.
        assertEquals(2, errors.size());
        assertEquals(200, errors.get(0).mCode);
        assertEquals("قبض یافت نشد", errors.get(1).mMsg);
    }

    @Test
    public void idsTheCodeWritesAsNumbersAreTheLayoutsIds() {
        // The app's code writes these ids as plain numbers, so this pins the generated R values: a
        // resource change that renumbers them fails here first.
        assertEquals(2131362120, R.id.declare_usage_low_input);
        assertEquals(2131362637, R.id.progress_send_data);
        assertEquals(2131361878, R.id.back_btn);
        assertEquals(2131362481, R.id.next_btn);
        assertEquals(2131362922, R.id.tv_error_date);
        assertEquals(2131362930, R.id.tv_error_usage_avr);
        assertEquals(com.android.databinding.library.R.id.dataBinding, R.id.dataBinding);
    }

    @Test
    public void errorStatesShowTheirMessage() {
        // A bare AppCompatActivity is enough, because showError needs only a view to attach to.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        ErrorHandlerOLD.showError(content, ErrorHandlerOLD.ErrorState.ConnectionFailed);
        // Gives the error's view time to show before its text is searched for.
        TestSupport.idleFor(500);
        assertNotNull(TestSupport.findText(activity.getWindow().getDecorView(), ErrorHandlerOLD.ErrorState.ConnectionFailed.getMessage()));
    }
}
