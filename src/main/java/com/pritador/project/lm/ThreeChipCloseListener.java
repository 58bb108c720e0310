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
        // Only removes the chip; it is not put back into LL3.
        listener.activity.chipGroupout.removeView(listener.chip);
    }
}
