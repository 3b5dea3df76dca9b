/*
 * Shows one customer's record read-only: every field is disabled, and the only data source is a
 * single request made at start-up. The customer id arrives as the "id" string extra of the
 * launching intent and is parsed to an integer for getCustomerviewById. The loading dialog covers
 * that request, and both the response and failure callbacks dismiss it.
 */
package com.app.footfall;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class View_user extends AppCompatActivity {
    EditText ed_name, ed_mobile, ed_email, ed_address, ed_other, ed_lead;
    Button bt_save;
    /**
     * The customer id as the intent passed it, or "0" when the intent carries no extras at all.
     */
    String id;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_user);
        Bundle extras = getIntent().getExtras();

        if (extras == null) {
            id = String.valueOf(0);

        } else {
            id = extras.getString("id");

        }
        // The loading dialog is created and styled once (transparent window, custom layout, not
        // cancelable by the user), then hidden until Call_User shows it.
        progressDialog = ProgressDialog.show(this, null, null, false, true);
        progressDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.layout_loading_dialog);
        progressDialog.setCancelable(false);
        progressDialog.dismiss();

        ed_name = findViewById(R.id.ed_name);
        ed_email = findViewById(R.id.ed_email);
        ed_mobile = findViewById(R.id.ed_mobile);
        ed_address = findViewById(R.id.ed_address);
        ed_other = findViewById(R.id.ed_other);
        ed_lead = findViewById(R.id.ed_lead);
        bt_save = findViewById(R.id.bt_save);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Every field is display-only, because this screen never sends the record back.
        ed_mobile.setEnabled(false);
        ed_name.setEnabled(false);
        ed_email.setEnabled(false);
        ed_mobile.setEnabled(false);
        ed_address.setEnabled(false);
        ed_other.setEnabled(false);
        ed_lead.setEnabled(false);

        Call_User();

    }

    /**
     * Requests the customer by id and copies the returned fields into the form. A reply with
     * IsSuccess false leaves the fields empty without a message, and a parse error in ResponseData
     * is swallowed in the same way.
     */
    private void Call_User() {
        try {

            progressDialog.show();
            Url.getWebService().getCustomerviewById(Integer.parseInt(id)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        progressDialog.dismiss();
                        JSONObject jsonObject = AppConstant.getResponseObject(response);

                        if (jsonObject != null) {
                            if (jsonObject.optBoolean("IsSuccess")) {
                                try {
                                    // ResponseData carries the customer as a JSON string and is
                                    // parsed again here. optString puts an empty string in any
                                    // field whose key is missing.
                                    String json = jsonObject.optString("ResponseData");
                                    JSONObject customer = new JSONObject(json);
                                    String name = customer.optString("Name");
                                    String email = customer.optString("Email");
                                    String mobile = customer.optString("Mobile");
                                    String lead_cat = customer.optString("Lead_Category");
                                    String address = customer.optString("Address");
                                    String other = customer.optString("Information");

                                    ed_name.setText(name);
                                    ed_email.setText(email);
                                    ed_mobile.setText(mobile);
                                    ed_address.setText(address);
                                    ed_other.setText(other);
                                    ed_lead.setText(lead_cat);
                                } catch (Exception ignored) {

                                }

                            }
                        } else {
                            Toast.makeText(View_user.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(View_user.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(View_user.this, R.string.error, Toast.LENGTH_SHORT).show();

                }
            });

        } catch (Exception ignored) {

        }

    }


}
