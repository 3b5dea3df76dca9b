// STAND-IN for the payment gateway SDK, which can't be had here: only what Buy_sms uses.
package com.test.pg.secure.pgsdkv4;

public class PGConstants {
    /** Request code of the gateway's screen, for the caller's onActivityResult. */
    public static final int REQUEST_CODE = 10999;
    /** Result extra holding the payment's JSON reply. */
    public static final String PAYMENT_RESPONSE = "payment_response";
}
