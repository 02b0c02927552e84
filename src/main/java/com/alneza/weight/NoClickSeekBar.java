package com.alneza.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class NoClickSeekBar extends SeekBar {
    public NoClickSeekBar(Context context) {
        super(context);
    }

    public NoClickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public NoClickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    // 只有按在滑块上才开始拖动，点击进度条其他位置不响应
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {


        int left = getThumb().getBounds().left;
        int right = getThumb().getBounds().right;
        // The thumb's bounds are where it is drawn after the bar shifts the canvas by its left
        // padding less the thumb offset, so the press is taken into the same place.
        int x = (int) event.getX() - getPaddingLeft() + getThumbOffset();
        // A press on or outside the thumb's left or right edge returns false, so the whole gesture
        // is ignored. Only presses strictly inside the thumb start a drag.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (x <= left || x >= right) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
