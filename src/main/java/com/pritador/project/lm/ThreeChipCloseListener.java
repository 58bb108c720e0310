package com.pritador.project.lm;

import android.view.View;

/**
 * Handles the close icon once ThreeChipListener has taken over.
 */
public class ThreeChipCloseListener implements View.OnClickListener {
    public final ThreeChipListener listener;

    public ThreeChipCloseListener(ThreeChipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Unchecking hands the chip to ThreeChipListener, which puts it back into LL3 and
        // recomputes the total.
        listener.chip.setChecked(false);
    }
}
