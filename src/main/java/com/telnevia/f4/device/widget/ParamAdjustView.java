/*
 * Inflates its layout, reads the title and range from XML attributes (min defaults to 1, max to
 * 100), and applies the range through setRange. The value label follows the bar on every seek
 * change. setRange and setProgress refresh the label by reading the bar's own progress back rather
 * than using their argument. The listener is called only when a touch ends, with the bar's
 * progress at that moment; setProgress never calls it.
 */
package com.telnevia.f4.device.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.databinding.ParamAdjustViewBinding;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

/**
 * A titled seek bar for one gimbal parameter: the title (attribute paramTitle), the current value,
 * and the range ends under the bar. The listener hears the value the user lets go at.
 */
public class ParamAdjustView extends FrameLayout {
    private final ParamAdjustViewBinding binding;
    private OnSelectedListener listener;

    public interface OnSelectedListener {
        void onSelected(int progress);
    }

    public ParamAdjustView(Context context) {
        this(context, null);
    }

    public ParamAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ParamAdjustViewBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ParamAdjustView);
        binding.tvTitle.setText(t.getString(R.styleable.ParamAdjustView_paramTitle));
        int min = t.getInt(R.styleable.ParamAdjustView_paramMin, 1);
        int max = t.getInt(R.styleable.ParamAdjustView_paramMax, 100);
        // All attribute values are read into locals before recycling, since the TypedArray must
        // not be touched afterwards.
        t.recycle();
        setRange(min, max);
        binding.seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Runs on every seek change, so the label tracks the thumb while dragging.
                binding.tvValue.setText(String.valueOf(seekParams.progress));
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                if (listener != null) {
                    // Reporting only on release gives the caller one value per gesture instead of
                    // every intermediate step.
                    listener.onSelected(seekBar.getProgress());
                }
            }
        });
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void setRange(int min, int max) {
        binding.seekBar.setMin(min);
        binding.seekBar.setMax(max);
        binding.tvBarLeft.setText(String.valueOf(min));
        binding.tvBarRight.setText(String.valueOf(max));
        // The label is read back from the bar, so it shows whatever progress the bar holds under
        // the new range.
        binding.tvValue.setText(String.valueOf(binding.seekBar.getProgress()));
    }

    public int getProgress() {
        return binding.seekBar.getProgress();
    }

    public void setProgress(int progress) {
        binding.seekBar.setProgress(progress);
        // Shows the bar's resulting progress rather than the argument passed in.
        binding.tvValue.setText(String.valueOf(binding.seekBar.getProgress()));
    }
}
