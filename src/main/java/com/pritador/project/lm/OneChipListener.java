/*
 * Moves a chip of the even-odd set between chipGroupout and LL1 on each check change after that
 * set's first load, then recomputes the activity's total. It also installs OneChipCloseListener,
 * so a close-icon tap unchecks the chip and runs this path.
 */
package com.pritador.project.lm;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public class OneChipListener implements CompoundButton.OnCheckedChangeListener {
    public final Chip chip;
    public final ActivityJodiEvenOdd activity;

    public OneChipListener(ActivityJodiEvenOdd activity, Chip chip) {
        this.activity = activity;
        this.chip = chip;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.isFirstTimeOne) {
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
            activity.LL1.addView(chip);
        }
        activity.updateTotal();
        chip.setOnCloseIconClickListener(new OneChipCloseListener(this));
    }
}
