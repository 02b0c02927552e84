/*
 * Limits progress to steps of at most 3 from the last accepted value, with oldsign starting at 0.
 * A larger jump is set back to oldsign, and starting a drag also restores it. Since a SeekBar
 * holds one change listener, setting another one removes this limit.
 */
package com.alneza.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar {
    private Context context;

    public MySeekBar(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
        init();
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    private int oldsign;

    // 每次进度变化最多允许偏离上次进度 3，超出则回退
    private void init() {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

                bar.setProgress(oldsign);

            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // With oldsign 10, progress 12 is accepted, while 20 resets the bar to 10.
                if(progress<=oldsign+3&&progress>=oldsign-3){

                    bar.setProgress(progress);
                    oldsign=progress;
                } else
                {
                    bar.setProgress(oldsign);
                }

            }
        });
    }
}
