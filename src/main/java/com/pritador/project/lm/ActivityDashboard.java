package com.pritador.project.lm;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pritador.game.four.R;

/**
 * The launcher screen. Its layout holds the profile tab.
 */
public class ActivityDashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
    }
}
