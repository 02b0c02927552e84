/*
 * Draws a tick-scale slider on top of the stock SeekBar: a thin bar across the padded width at
 * mid-height, one tick per step from 0 to getMax(), and a centered label for each tick. The
 * constructor loads color, label size, tick size and label offset from the slideView attributes.
 * onDraw reuses one Paint and one Rect for every shape, and onMeasure adds height so the labels
 * fit.
 */
package com.alneza.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.blankj.utilcode.util.ConvertUtils;
import com.alneza.R;

/**
 * Describe: 刻度样式进度指示器
 */
public class PianhangSeekBar extends AppCompatSeekBar {
    /**
     * Labels are picked as index i modulo the array length, so with max 10 each of the 11 ticks
     * gets one entry (tick 5 shows "0"); with a larger max the labels repeat.
     */
    private  String[] mTickMarkTitles = {"-5", "", "", "","","0","","","","","5"};
    private final Paint mTickMarkTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    //进度条、刻度及文字的颜色
    private int mColor =0xffffffff;
    //刻度文字的大小
    private int mTickMarkTitleTextSize = 14;
    //文字偏移值,测量时计入高度
    private float mOffsetY = 40;
    //刻度高度
    private int mLineHeight=10;
    //进度条刻度宽度
    private int mKeduWidth=1;
    //用来绘制进度条、刻度及测量文字
    private final Rect mRect = new Rect();
    public PianhangSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PianhangSeekBar(Context context) {
        this(context, null);
    }


    public PianhangSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute falls back to the field's initial value. Size and tick defaults are
        // converted from sp/dp to pixels, while the 40 offset is used as pixels unchanged.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.slideView);
        //按 slideView 属性下标读取
        mColor = ta.getInteger(R.styleable.slideView_tickColor, mColor);
        mTickMarkTitleTextSize = ta.getDimensionPixelSize(R.styleable.slideView_tickTitleSize, ConvertUtils.sp2px(mTickMarkTitleTextSize));
        mLineHeight = ta.getInteger(R.styleable.slideView_tickHeight, ConvertUtils.dp2px(mLineHeight));
        mKeduWidth = ta.getInteger(R.styleable.slideView_tickWidth, ConvertUtils.dp2px(mKeduWidth));
        mOffsetY = ta.getDimension(R.styleable.slideView_tickTitleOffset, mOffsetY);
        ta.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mTickMarkTitlePaint.setColor(mColor);
        // The step count sets how many ticks are drawn: max plus one, since both ends get a tick.
        int circleCount = getMax();
        int width = getWidth();     // 获取View 宽度
        int height = getHeight();
        // The bar's top edge sits at half the view height, and ticks grow upward from this line.
        int yc = height / 2;        // 进度条的y坐标
        //左边开始位置
        mRect.left = getPaddingLeft();
        //右边结束位置
        mRect.right = width - getPaddingRight();
        //距离顶部
        mRect.top = yc;
        //距离底部
        mRect.bottom = mRect.top + ConvertUtils.dp2px(2);
        mRect.width();
        //画进度条
        canvas.drawRect(mRect, mTickMarkTitlePaint);
        //两值相减等于进度条的宽度
        int w = (mRect.right - mRect.left);
        //绘制刻度和文本
        for (int i = 0; i <= circleCount; i++) {
            // Ticks are spaced evenly with integer division. For example, with a width of 1000, no
            // padding and max 10, tick 5 lands at x = 500.
            int cilx = getPaddingLeft() + w * i / circleCount;
            //距离顶部
            mRect.top = yc-mLineHeight;
            //距离底部
            mRect.bottom = yc;
            //左边开始位置
            mRect.left = cilx;
            //右边结束位置
            mRect.right = cilx+mKeduWidth;
            // Stroke width matches the tick width, so drawLine paints a tick as thick as the
            // configured width.
            mTickMarkTitlePaint.setStrokeWidth(mKeduWidth);
            //画刻度
            canvas.drawLine(cilx+mKeduWidth,yc,cilx+mKeduWidth,yc-mLineHeight,mTickMarkTitlePaint);
            //获取当前刻度位置对应的文本内容
            String title = mTickMarkTitles[i % mTickMarkTitles.length];
            //设置文本大小
            mTickMarkTitlePaint.setTextSize(mTickMarkTitleTextSize);
            //设置文本的起始位居中
            mTickMarkTitlePaint.setTextAlign(Paint.Align.CENTER);
            // This overwrites mRect with the label's text bounds, which is why the rect fields are
            // set again at the start of each pass.
            mTickMarkTitlePaint.getTextBounds(title, 0, title.length(), mRect);
            // The baseline is measured from the view's top as label size plus 30dp, independent of
            // the bar's y.
            canvas.drawText(title, cilx, mTickMarkTitleTextSize+ConvertUtils.dp2px(30), mTickMarkTitlePaint);
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = getMeasuredWidth();
        // Extra height is 20dp plus label size plus offset. For example, at density 3 with a 42px
        // label, a 30px base becomes 30 + 60 + 42 + 40 = 172.
        int height = (int) (getMeasuredHeight() +  ConvertUtils.dp2px(20) + mTickMarkTitleTextSize + mOffsetY);
        // The parent's width and height modes are kept and only the height value is enlarged.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, widthMode), MeasureSpec.makeMeasureSpec(height, heightMode));
    }
}
