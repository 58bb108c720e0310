package com.pritador.project.lm.paymero;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder: this screen lies outside this part of the app. It is declared in the manifest so
 * that the deposit form's hand-off works, and shows only its label.
 */
public class PaymeroWalletSelectionActivity extends AppCompatActivity {
}
