/*
 * Moves a chip of the even-even set between chipGroupout and LL0 on each check change after that
 * set's first load, then recomputes the activity's total. It also installs ZeroChipCloseListener,
 * so a close-icon tap unchecks the chip and runs this path.
 */
package com.pritador.project.lm;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public class ZeroChipListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;
    public final ActivityJodiEvenOdd activity;

    public ZeroChipListener(ActivityJodiEvenOdd activity, Chip chip) {
        this.activity = activity;
        this.chip = chip;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.isFirstTimeZero) {
            return; // Skip logic during initial load
        }

        // Detaching first is needed: a view that still has a parent cannot be added to another
        // ViewGroup.
        if (chip.getParent() != null) {
            ViewGroup parent = (ViewGroup) chip.getParent();
            parent.removeView(chip);
        }
        if (isChecked) {
            chip.setCloseIconVisible(true);
            activity.chipGroupout.addView(chip);
        } else {
            chip.setCloseIconVisible(false);
            activity.LL0.addView(chip);
        }
        activity.updateTotal();
        chip.setOnCloseIconClickListener(new ZeroChipCloseListener(this));
    }
}
