package com.pritador.project.lm;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder: this screen lies outside this part of the app. It is declared in the manifest so
 * that the rows that open it work, and shows only its label.
 */
public class WalletsReport extends AppCompatActivity {
}
