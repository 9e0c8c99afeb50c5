/*
 * Stand-in for com.warkiz.widget.SeekParams (IndicatorSeekBar, not served here): what a seek event
 * reports.
 */
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public float progressFloat;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
