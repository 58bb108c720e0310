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
        // Only removes the chip; it is not put back into LL1.
        listener.activity.chipGroupout.removeView(listener.chip);
    }
}
