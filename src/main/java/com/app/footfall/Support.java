/*
 * Lets the stored session user send a support request: a category picked from a spinner and a
 * free-text message are posted, together with the user's id, as three multipart text parts to the
 * AddSupport endpoint of Url.GRYBWebService. The click handler checks that the message is not
 * empty, shows a shared loading dialog and enqueues the call. Retrofit delivers the result on the
 * main thread, where the dialog is dismissed and either a success dialog or a toast is shown. The
 * success dialog's close button leaves the screen.
 */
package com.app.footfall;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are found once in onCreate, while the three request parts are rebuilt on every
 * submit click, so a later submit never reuses an earlier request's values.
 */
public class Support extends AppCompatActivity {

    Spinner sp_category;

    Button submit;

    ProgressDialog progressDialog;

    RequestBody UserId,Category,Message;

    EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        /*progress dialog*/
        progressDialog = ProgressDialog.show(this, null, null, false, true);
        // The loading dialog is shown once to get its window, given a transparent background and a
        // custom layout, made non-cancelable so the user cannot close it mid-request, and then
        // hidden; every submit reuses this same instance through show and dismiss.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.layout_loading_dialog);
        progressDialog.setCancelable(false);
        progressDialog.dismiss();

        query = findViewById(R.id.ed_query);
        submit = findViewById(R.id.bt_submit);
        sp_category = findViewById(R.id.sp_end_time);
        // The spinner lists these three categories; the selected one is sent as the Category part.
        String[] categories=new String[]{"Payment Related Issue","Technical Issue","Other"};
        // Each row inflates time_spinner_ui and writes the category text into its timing view; a
        // spinner with a non-empty adapter starts on the first entry, so getSelectedItem has a
        // value even if the user never touches it.
        ArrayAdapter categoryAdapter=new ArrayAdapter(Support.this,R.layout.time_spinner_ui,R.id.timing,categories);
        sp_category.setAdapter(categoryAdapter);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session details are read again on each click, and the value under the "id"
                // key becomes the UserId part.
                HashMap<String, String> user = new SessionManager(Support.this).getUserDetails();

                // All three parts are text/plain bodies, sent as form fields named by the @Part
                // annotations of AddSupport.
                UserId = RequestBody.create(MediaType.parse("text/plain"), user.get("id"));
                Category=RequestBody.create(MediaType.parse("text/plain"), sp_category.getSelectedItem().toString());
                Message=RequestBody.create(MediaType.parse("text/plain"), query.getText().toString());

                // Only an exactly empty message is rejected, so whitespace-only text passes; on
                // rejection no request is sent and the error appears on the message field.
                if (query.getText().toString().equals("")){
                    query.setError("Required");
                }
                else{
                    // The dialog goes up just before enqueue and is dismissed first thing in both
                    // callbacks, so it covers exactly one request.
                    progressDialog.show();
                    try {
                        Url.GRYBWebService webService = Url.getWebService();
                        Call<ResponseBody> call = webService.AddSupport(UserId,Category,Message);
                        // enqueue returns at once and runs the request in the background; the
                        // callbacks run on the main thread because of the callback executor set in
                        // Url.getWebService, which is why they can touch views directly.
                        call.enqueue(new Callback<ResponseBody>() {

                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                progressDialog.dismiss();
                                // Only HTTP 2xx statuses count as successful; any other status
                                // shows the generic error toast without reading the body.
                                if (response.isSuccessful()) {
                                    try {
                                        JSONObject jsonObject = AppConstant.getResponseObject(response);
                                        System.out.println("response otp    "+response.body().toString());
                                        // optBoolean yields false when IsSuccess is missing or not
                                        // a boolean, so such replies take the toast branch, and
                                        // optString gives an empty message when Message is
                                        // missing.
                                        if (jsonObject.optBoolean("IsSuccess")) {

                                            LayoutInflater layoutInflater=LayoutInflater.from(Support.this);
                                            View view=layoutInflater.inflate(R.layout.dialog_ui,null);
                                            AlertDialog.Builder builder=new AlertDialog.Builder(Support.this);
                                            // The dialog is created before the builder gets its
                                            // view, so the view is attached to the dialog itself
                                            // further down.
                                            AlertDialog dialog=builder.create();
                                            builder.setView(view);
                                            TextView title=view.findViewById(R.id.txt);
                                            Button cls=view.findViewById(R.id.bt_cls);
                                            title.setText("Your request has been submit successfully, Our team will resolve " +
                                                    "and reach you shortly");
                                            cls.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Closing the success dialog acts like the back key
                                                    // and leaves the support screen.
                                                    onBackPressed();
                                                }
                                            });

                                            dialog.setView(view);
                                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            dialog.show();
                                        } else {
                                            Toast.makeText(Support.this, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        // A reply that cannot be parsed is only printed here, so
                                        // the user sees no message, although the loading dialog is
                                        // already gone.
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(Support.this, R.string.error, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // Reached on connection errors, timeouts or a cancelled call; the
                                // loading dialog is dismissed and a generic error toast is shown.
                                progressDialog.dismiss();
                                Toast.makeText(Support.this, R.string.error, Toast.LENGTH_SHORT).show();
                                Log.d("", "Error in Ticket Category : " + t.getMessage());
                            }
                        });
                    } catch (Exception e) {
                        // Catches exceptions thrown while building the service or enqueueing,
                        // before any callback can run.
                        Toast.makeText(Support.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }
}
