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
        // Only removes the chip; it is not put back into LL2.
        listener.activity.chipGroupout.removeView(listener.chip);
    }
}
