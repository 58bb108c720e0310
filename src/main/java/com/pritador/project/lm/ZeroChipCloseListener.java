package com.pritador.project.lm;

import android.view.View;

/**
 * Handles the close icon once ZeroChipListener has taken over.
 */
public class ZeroChipCloseListener implements View.OnClickListener {
    public final ZeroChipListener listener;

    public ZeroChipCloseListener(ZeroChipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only removes the chip; it is not put back into LL0.
        listener.activity.chipGroupout.removeView(listener.chip);
    }
}
