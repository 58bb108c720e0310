package com.pritador.project.lm;

import android.view.View;

/**
 * Handles the close icon once TwoChipListener has taken over.
 */
public class TwoChipCloseListener implements View.OnClickListener {
    public final TwoChipListener listener;

    public TwoChipCloseListener(TwoChipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Unchecking hands the chip to TwoChipListener, which puts it back into LL2 and
        // recomputes the total.
        listener.chip.setChecked(false);
    }
}
