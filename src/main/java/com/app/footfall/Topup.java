/*
 * Shows the top-up screen from its layout in onCreate and finds its SMS and email text views by
 * id, making no network calls.
 */
package com.app.footfall;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Topup extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup);
        TextView txt_sms= findViewById(R.id.tv_sms);
        TextView txt_email= findViewById(R.id.tv_email);
    }
}
