/*
 * Stand-in for the AIDL interface ir.tgbs.peccharge.billing.PecChargeBillingService (the PecCharge
 * payment app's billing service; not served by any registry here). No payment app is here:
 * Stub.asInterface gives back a billing service only for a binder that carries one (a Stub), and
 * for anything else (no binder, or a foreign one) the UnpaidBillingHost beside this file, which
 * answers every purchase as not paid.
 */
package ir.tgbs.peccharge.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface PecChargeBillingService extends IInterface {

    /**
     * The answer holds RESPONSE_CODE (int, 0 = go on), RESPONSE_MESSAGE (String, why not) and,
     * when the payment can go on, INTENT (the PendingIntent of the payment screen).
     */
    Bundle getBillPaymentIntent(int apiVersion, String packageName, String billId, String payId,
                                String developerPayload) throws RemoteException;

    abstract class Stub extends Binder implements PecChargeBillingService {
        static final String DESCRIPTOR = "ir.tgbs.peccharge.billing.PecChargeBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PecChargeBillingService asInterface(IBinder binder) {
            if (binder != null) {
                IInterface local = binder.queryLocalInterface(DESCRIPTOR);
                if (local instanceof PecChargeBillingService) {
                    return (PecChargeBillingService) local;
                }
            }
            return new UnpaidBillingHost();
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
