/*
 * Part of the stand-in for ir.tgbs.peccharge.billing.PecChargeBillingService (see there): the
 * billing host this machine has. It never pays: every bill payment is answered with a non-zero
 * RESPONSE_CODE, a RESPONSE_MESSAGE and no payment INTENT.
 */
package ir.tgbs.peccharge.billing;

import android.os.Bundle;

final class UnpaidBillingHost extends PecChargeBillingService.Stub {
    static final int RESPONSE_UNPAID = 1;

    @Override
    public Bundle getBillPaymentIntent(int apiVersion, String packageName, String billId, String payId,
                                       String developerPayload) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESPONSE_UNPAID);
        answer.putString("RESPONSE_MESSAGE", "پرداخت انجام نشد: برنامه پرداخت در دسترس نیست");
        return answer;
    }
}
