/*
 * Snaps a SectionSeekBar to its threshold values. While the user drags, it records the threshold
 * nearest the progress in selectedProgress. On release, it moves the bar there and reports the
 * entry of items at the same index as the chosen threshold to selectedListener.
 */
package com.nd.module_im.im.widget;

import android.widget.SeekBar;

import com.nd.sdp.imapp.fix.Hack;

class SectionSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final SectionSeekBar section;

    SectionSeekBarChangeListener(SectionSeekBar sectionSeekBar) {
        this.section = sectionSeekBar;
    }

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update selectedProgress; a setProgress call from code leaves it alone.
        if (fromUser) {
            // Each index is checked, and a later match overwrites an earlier one. With thresholds
            // 0, 50, 100: progress 30 is nearer 50 (20 versus 30) and selects 50. Progress 25 is a
            // tie and also selects the upper 50, since only a strictly smaller distance keeps the
            // lower one. Progress 100 selects 100. An empty list leaves selectedProgress
            // unchanged.
            for (int i = 0; i < this.section.thresholds.size(); i++) {
                if (i == 0 && progress <= this.section.thresholds.get(i).intValue()) {
                    this.section.selectedProgress = this.section.thresholds.get(i);
                } else if (i == this.section.thresholds.size() - 1 && progress >= this.section.thresholds.get(i).intValue()) {
                    this.section.selectedProgress = this.section.thresholds.get(i);
                } else if (progress >= this.section.thresholds.get(i).intValue() && progress < this.section.thresholds.get(i + 1).intValue()) {
                    if (progress - this.section.thresholds.get(i).intValue() < this.section.thresholds.get(i + 1).intValue() - progress) {
                        this.section.selectedProgress = this.section.thresholds.get(i);
                    } else {
                        this.section.selectedProgress = this.section.thresholds.get(i + 1);
                    }
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The thumb snaps only on release; during the drag it follows the finger.
        seekBar.setProgress(this.section.selectedProgress);
        if (this.section.selectedListener != null) {
            // The index of the chosen threshold picks the item, so thresholds and items are
            // expected in the same order; an index outside items reports nothing.
            int selected = this.section.thresholds.indexOf(this.section.selectedProgress);
            if (selected >= 0 && selected < this.section.items.size()) {
                this.section.selectedListener.onSectionSelected(this.section.items.get(selected));
            }
        }
    }
}
