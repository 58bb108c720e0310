package com.pritador.project.lm;

import android.view.View;

/**
 * Handles the close icon once OneChipListener has taken over.
 */
public class OneChipCloseListener implements View.OnClickListener {
    public final OneChipListener listener;

    public OneChipCloseListener(OneChipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Unchecking hands the chip to OneChipListener, which puts it back into LL1 and
        // recomputes the total.
        listener.chip.setChecked(false);
    }
}
