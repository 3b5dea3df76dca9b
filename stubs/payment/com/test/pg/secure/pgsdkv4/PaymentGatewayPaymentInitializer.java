// STAND-IN for the payment gateway SDK, which can't be had here: starts the stand-in's own screen.
package com.test.pg.secure.pgsdkv4;

import android.app.Activity;
import android.content.Intent;

public class PaymentGatewayPaymentInitializer {
    private final PaymentParams params;
    private final Activity activity;

    public PaymentGatewayPaymentInitializer(PaymentParams params, Activity activity) {
        this.params = params;
        this.activity = activity;
    }

    /** Opens the gateway's screen; its answer comes to the activity's onActivityResult. */
    public void initiatePaymentProcess() {
        Intent intent = new Intent(activity, PaymentActivity.class).putExtras(params.values);
        activity.startActivityForResult(intent, PGConstants.REQUEST_CODE);
    }
}
