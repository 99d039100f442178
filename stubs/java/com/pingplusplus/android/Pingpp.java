/*
 * Stand-in for the Ping++ payment SDK's Pingpp; not the real SDK.
 * No payment channel is reachable here, so every payment comes back unpaid (see PaymentActivity).
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;

    /** Starts the payment screen; its answer arrives in the activity's onActivityResult. */
    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class), REQUEST_CODE_PAYMENT);
    }
}
