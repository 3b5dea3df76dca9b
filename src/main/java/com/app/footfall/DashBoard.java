/*
 * Builds the launcher screen: six buttons each start a fixed activity, and a list is filled from
 * getAllCustomerById using the signed-in owner's id. The two ArrayLists run in parallel: customers
 * holds the shown "Name - Mobile" text behind the adapter, and customer_ids holds the id at the
 * same index, which a tap sends as the "id" extra. onCreate must create the adapter before calling
 * getcustomers, because the reply callback calls notifyDataSetChanged on it.
 */
package com.app.footfall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher: leads to every screen of the app and lists the signed-in owner's customers; a tap on
 * a customer opens View_user with its id.
 */
public class DashBoard extends AppCompatActivity {
    /**
     * Index i here belongs to row i of customers; both lists are cleared together and filled in
     * the same loop.
     */
    private final ArrayList<String> customer_ids = new ArrayList<>();
    private final ArrayList<String> customers = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        open(R.id.bt_profile, User_profile.class);
        open(R.id.bt_buy_sms, Buy_sms.class);
        open(R.id.bt_support, Support.class);
        open(R.id.bt_topup, Topup.class);
        open(R.id.bt_check_sms, Check_sms.class);
        open(R.id.bt_check_email, Check_email.class);

        ListView lv_customers = findViewById(R.id.lv_customers);
        // The adapter wraps the customers list itself, so adding to that list and then calling
        // notifyDataSetChanged refreshes the rows.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, customers);
        lv_customers.setAdapter(adapter);
        lv_customers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(DashBoard.this, View_user.class);
                // The position is valid for customer_ids because every row added to customers
                // added its id at the same index.
                i.putExtra("id", customer_ids.get(position));
                startActivity(i);
            }
        });
        getcustomers();
    }

    /**
     * Each click starts a new instance of the given activity class; nothing is passed along.
     */
    private void open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashBoard.this, screen));
            }
        });
    }

    private void getcustomers() {
        try {
            // When nobody is signed in the id is null, Integer.parseInt throws, and the outer
            // catch leaves the list empty without sending a request.
            HashMap<String, String> user = new SessionManager(this).getUserDetails();
            Url.getWebService().getAllCustomerById(Integer.parseInt(user.get("id"))).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Clearing first makes a reply replace the list rather than append to it;
                    // onFailure does not clear, so the previous rows stay.
                    customer_ids.clear();
                    customers.clear();
                    // A non-2xx status or a body that is not JSON is handled like a transport
                    // error: an error toast and an empty list.
                    JSONObject jsonObject = response.isSuccessful() ? AppConstant.getResponseObject(response) : null;
                    if (jsonObject == null) {
                        Toast.makeText(DashBoard.this, R.string.error, Toast.LENGTH_SHORT).show();
                    } else if (jsonObject.optBoolean("IsSuccess")) {
                        // A parse error stops the loop; rows added before it stay and are still
                        // shown by the notify below.
                        try {
                            // optString gives ResponseData as text whether it is an array or a
                            // string holding one, and JSONArray parses either;
                            // {"Id":"101","Name":"Asha Patel","Mobile":"9820000101"} becomes row
                            // "Asha Patel - 9820000101" with id "101".
                            JSONArray list = new JSONArray(jsonObject.optString("ResponseData"));
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject customer = list.getJSONObject(i);
                                customer_ids.add(customer.optString("Id"));
                                customers.add(customer.optString("Name") + " - " + customer.optString("Mobile"));
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        Toast.makeText(DashBoard.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                    }
                    // This runs after every reply, including refusals, so the cleared list is
                    // redrawn empty in those cases.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(DashBoard.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ignored) {
        }
    }
}
