// STAND-IN for the payment gateway's screen, a billing service that can't be had here. It takes
// no payment: every order is answered unpaid, as RESULT_OK with a "Transaction failed" reply.
package com.test.pg.secure.pgsdkv4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent order = getIntent();
        JSONObject reply = new JSONObject();
        try {
            reply.put("order_id", order.getStringExtra("order_id"));
            reply.put("transaction_id", "UNPAID-" + order.getStringExtra("order_id"));
            reply.put("amount", order.getStringExtra("amount"));
            reply.put("payment_mode", "NONE");
            reply.put("payment_datetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            reply.put("response_message", "Transaction failed");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_OK, new Intent().putExtra(PGConstants.PAYMENT_RESPONSE, reply.toString()));
        finish();
    }
}
