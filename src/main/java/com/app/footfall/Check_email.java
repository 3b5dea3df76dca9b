/*
 * Activity that only shows the activity_check_email layout and adds no behaviour of its own.
 */
package com.app.footfall;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Check_email extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_email);


    }
}
