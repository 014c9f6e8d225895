package com.Studio.Mytechnology.emicalculators.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.rate.pro.ProVersionCloseListener;

import com.Studio.Mytechnology.emicalculators.R;

/**
 * Tells what the pro version offers; its close control finishes the screen.
 */
public class ProVersionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_version);
        findViewById(R.id.activity_pro_version_tv_close).setOnClickListener(new ProVersionCloseListener(this));
    }
}
