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
        // Unchecking hands the chip to ZeroChipListener, which puts it back into LL0 and
        // recomputes the total.
        listener.chip.setChecked(false);
    }
}
