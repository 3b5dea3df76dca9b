/*
 * Lists SMS and email credit packs fetched from the server and runs a purchase for the pack the
 * user taps. onCreate wires the list and starts smsplans, whose callback fills the shared plans
 * list that the adapter reads. A tap records the pack's email and SMS counts in fields, then hands
 * a payment request to the gateway SDK, and onActivityResult handles the outcome. On a successful
 * result, that method posts the transaction and the recorded counts to the Createorder endpoint.
 * Once the server accepts the order, it shows a confirmation dialog that leads to the dashboard,
 * so a pack must have been tapped before the result arrives.
 */
package com.app.footfall;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.test.pg.secure.pgsdkv4.PGConstants;
import com.test.pg.secure.pgsdkv4.PaymentGatewayPaymentInitializer;
import com.test.pg.secure.pgsdkv4.PaymentParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Buy_sms extends AppCompatActivity {
    RecyclerView recyclerView;
    Sms_Adapter adapter;
    /**
     * Shared with the adapter by reference: smsplans fills this list in place and then notifies
     * the adapter, so the field is never reassigned.
     */
    private ArrayList<Sms_pack> plans = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Counts of the pack last tapped, kept until onActivityResult sends them with the order; both
     * stay null if no pack was tapped.
     */
    String totalEmail,totalSms;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_sms);
        // The loading dialog is configured once here and dismissed at once, so the later show() in
        // onActivityResult reuses its transparent background and loading layout.
        progressDialog = ProgressDialog.show(this, null, null, false, true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.layout_loading_dialog);
        progressDialog.setCancelable(false);
        progressDialog.dismiss();


        recyclerView = findViewById(R.id.id_RecyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds the same plans list, so filling plans in smsplans is what makes rows
        // appear.
        adapter = new Sms_Adapter(this, plans);
        recyclerView.setAdapter(adapter);
        ImageView back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Called after the adapter exists because its callback calls adapter.notifyDataSetChanged.
        smsplans();

        adapter.setOnItemClickListener(new Sms_Adapter.OnRecyclerViewClickListener() {
            @Override
            public void onItemClick(View v, final String amount, String sms, String email) {
                try {
                    // Stored before payment starts because onActivityResult has no other way to
                    // know which pack was tapped.
                    totalEmail=email;
                    totalSms=sms;
                    StringBuilder sb = new StringBuilder();
                    Random random = new Random();
                    // Builds an 18-character order id from the 36-symbol alphabet; nextFloat is in
                    // [0, 1), so the index runs 0 to 35, e.g. 0.5 times 36 gives 18, which picks
                    // 'S'.
                    while (sb.length() < 18) {
                        int index = (int) (random.nextFloat() * "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".length());
                        sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".charAt(index));
                    }
                    String id = sb.toString();
                    SessionManager session = new SessionManager(Buy_sms.this);
                    HashMap<String, String> user = session.getUserDetails();
                    // The user id and mobile number come from the stored session and fill the
                    // payer name and phone fields.
                    String user_id = user.get("id");
                    String mobile = user.get("mobile");

                    PaymentParams pgPaymentParams = new PaymentParams();
                    //live api
                    pgPaymentParams.setAPiKey("YOUR_API_KEY");
                    // The amount string from the tapped row is passed on unchanged.
                    pgPaymentParams.setAmount(amount);
                    pgPaymentParams.setEmail("admin@merchant.example");
                    pgPaymentParams.setName(user_id);
                    pgPaymentParams.setPhone(mobile);
                    pgPaymentParams.setOrderId(id);
                    pgPaymentParams.setCurrency("INR");
                    pgPaymentParams.setDescription("Footfall");
                    pgPaymentParams.setCity("Ahmedabad");
                    pgPaymentParams.setState("Gujrat");
                    pgPaymentParams.setAddressLine1("FootFall");
                    pgPaymentParams.setAddressLine2("FootFall");
                    pgPaymentParams.setZipCode("380015");
                    pgPaymentParams.setCountry("IND");
                    pgPaymentParams.setReturnUrl("https://merchant.example/");
                    pgPaymentParams.setMode("LIVE");
                    pgPaymentParams.setUdf1("");
                    pgPaymentParams.setUdf2("");
                    pgPaymentParams.setUdf3("");
                    pgPaymentParams.setUdf4("");
                    pgPaymentParams.setUdf5("");
                    // Starts the gateway's payment flow; onActivityResult handles its result under
                    // PGConstants.REQUEST_CODE.
                    PaymentGatewayPaymentInitializer initializer = new PaymentGatewayPaymentInitializer(pgPaymentParams, Buy_sms.this);
                    initializer.initiatePaymentProcess();
                }catch (Exception ex){}
            }
        });
    }

    /**
     * Loads the pack list asynchronously; Retrofit's enqueue delivers callbacks on the Android
     * main thread, so they can touch the adapter and show toasts directly.
     */
    private void smsplans() {
        try {
            Call<ResponseBody> call = Url.getWebService().getAllSmsplan();
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Cleared before the response is checked, so a failed reload leaves the list
                    // empty rather than showing stale packs.
                    plans.clear();
                    if (response.isSuccessful()) {
                        // A null object here is treated like an HTTP error and gets the same
                        // generic toast.
                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                        if (jsonObject != null) {

                            // The reply is an envelope: IsSuccess picks the branch, ResponseData
                            // holds the pack array, whose JSON text optString returns and Gson
                            // turns into Sms_pack objects through the TypeToken, and Message
                            // carries the text shown when the flag is false.
                            if (jsonObject.optBoolean("IsSuccess")) {
                                Gson gson = new Gson();
                                List<Sms_pack> productList = gson.fromJson(jsonObject.optString("ResponseData"), new TypeToken<List<Sms_pack>>() {
                                }.getType());
                                plans.addAll(productList);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(Buy_sms.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Buy_sms.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Buy_sms.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(Buy_sms.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception ex){}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the payment gateway are handled here; other request codes reach only
        // the superclass.
        if (requestCode == PGConstants.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {

                // Starts as the literal "null", the same text the next check treats as a
                // transaction error.
                String paymentResponse = "null";
                try {
                    paymentResponse = data.getStringExtra(PGConstants.PAYMENT_RESPONSE);
                    System.out.println("paymentResponse: " + paymentResponse);
                    if (paymentResponse.equals("null")) {
                        System.out.println("Transaction Error!");

                        Toast.makeText(this, "Transaction ID: " + "NIL", Toast.LENGTH_LONG).show();
                        Toast.makeText(this, "Transaction Status: " + "Transaction Error!", Toast.LENGTH_LONG).show();

                        progressDialog.dismiss();
                    } else {
                        // The fields below are read with getString, so any missing key throws
                        // JSONException and lands in the catch, which only hides the dialog.
                        JSONObject obj = new JSONObject(paymentResponse);

                        Toast.makeText(this, "Transaction ID:" + obj.getString("transaction_id"), Toast.LENGTH_LONG).show();
                        Toast.makeText(this, "Transaction Status: " + obj.getString("response_message"), Toast.LENGTH_LONG).show();
                        // Each order field becomes a text/plain part; payment_status and
                        // order_status are fixed to "Successful" and "1", and all parts are built
                        // before the status check but uploaded only in the success branch.
                        RequestBody transaction_id = RequestBody.create(MediaType.parse("text/plain"), obj.getString("transaction_id"));
                        RequestBody pay_total = RequestBody.create(MediaType.parse("text/plain"), obj.getString("amount"));
                        RequestBody payment_method = RequestBody.create(MediaType.parse("text/plain"), obj.getString("payment_mode"));
                        RequestBody message = RequestBody.create(MediaType.parse("text/plain"), obj.getString("response_message"));
                        RequestBody payment_date = RequestBody.create(MediaType.parse("text/plain"), obj.getString("payment_datetime"));
                        RequestBody payment_status = RequestBody.create(MediaType.parse("text/plain"), "Successful");
                        RequestBody order_status = RequestBody.create(MediaType.parse("text/plain"), "1");
                        // totalEmail and totalSms come from the pack tapped last, set in the click
                        // listener.
                        RequestBody total_email = RequestBody.create(MediaType.parse("text/plain"), totalEmail);
                        RequestBody total_sms = RequestBody.create(MediaType.parse("text/plain"), totalSms);

                        // Branches on the exact gateway message text: only "Transaction
                        // successful" records an order, while "Transaction failed" and any other
                        // text just show a toast.
                        if (obj.getString("response_message").equals("Transaction successful")) {
                            // Shown for the Createorder upload and hidden again in both of its
                            // callbacks.
                            progressDialog.show();

                            SessionManager session = new SessionManager(Buy_sms.this);
                            HashMap<String, String> user = session.getUserDetails();

                            // The order is tied to the session user id, the same value sent to the
                            // gateway as the payer name.
                            RequestBody sign_id = RequestBody.create(MediaType.parse("text/plain"), user.get("id"));
                            Call<ResponseBody> call = Url.getWebService().Createorder(sign_id,  pay_total, payment_method, payment_date, payment_status, transaction_id, message, order_status, total_email, total_sms);
                            call.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // The isShowing check lets whichever callback runs dismiss the
                                    // dialog without caring about its state.
                                    if (progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    if (response.isSuccessful()) {
                                        LayoutInflater factory = LayoutInflater.from(Buy_sms.this);
                                        final View customview = factory.inflate(R.layout.dialog_ui, null);
                                        AlertDialog.Builder mbuilder = new AlertDialog.Builder(Buy_sms.this);
                                        // The dialog is created before setView is called on the
                                        // builder, so the builder's view never reaches it; the
                                        // later dialog.setView call is what attaches customview.
                                        final AlertDialog dialog = mbuilder.create();
                                        mbuilder.setView(customview);

                                        TextView  txt = customview.findViewById(R.id.txt);
                                        Button close = customview.findViewById(R.id.bt_cls);
                                        txt.setText("Your SMS credit has been placed successfully.");

                                        close.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                                Intent i = new Intent(Buy_sms.this,DashBoard.class);
                                                // NEW_TASK with CLEAR_TASK drops this activity and
                                                // the rest of the back stack, so Back from the
                                                // dashboard does not return to the purchase screen.
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(i);
                                            }
                                        });
                                        dialog.setView(customview);
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        dialog.show();
                                    } else {
                                        // Reached when the payment has already gone through but
                                        // the order upload got a non-success HTTP reply.
                                        Toast.makeText(getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    if (progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    Toast.makeText(Buy_sms.this, R.string.error, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (obj.getString("response_message").equals("Transaction failed")) {
                            // Reached when the gateway reports a failed payment; no order is
                            // posted on this path.
                            progressDialog.dismiss();

                            Toast.makeText(this, "Payment Unsuccessful", Toast.LENGTH_SHORT).show();
                        } else {
                            progressDialog.dismiss();

                            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // Malformed or incomplete gateway JSON ends here with no toast.
                    progressDialog.dismiss();

                    e.printStackTrace();
                }
            }
            // Checked separately from RESULT_OK; the two codes differ, so at most one branch runs.
            if (resultCode == RESULT_CANCELED) {
                progressDialog.dismiss();

                Toast.makeText(this, "Payment Unsuccessful", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
