/*
 * Implements a joystick view. A background image is added as a child, and its touch listener feeds
 * each touch event to gestures; the knob bitmap is drawn on top in onDraw. A touch on or beyond
 * the ring pins the knob to the ring and reports one of four directions by angle, while a touch
 * inside moves the knob freely and reports a centre move. Each move also sends normalized
 * coordinates to the ActionCallback, and a repeating task resends them every 100 ms while the
 * finger rests. setCallback must be called before the first touch.
 */
package com.alneza.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alneza.R;

/**
 * 定制摇杆状控制按钮，外圈滑动获取方向，内圈是滑动和点击获得
 */

public class CircleViewByImage extends FrameLayout {

    private static final int BACKGROUND = 0;
    private static final int FOREGROUND = 1;
    private final int foregroundId;
    private final int mBackgroundId;
    private View.OnTouchListener mBackgroundListener = new InnerCircleTouchListener();
    private Context mContext;

    private int mInnerCircleRadius;

    private boolean isMoveToCenter;
    private ActionCallback callback;


    public CircleViewByImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleViewByImage);
        mBackgroundId = array.getResourceId(R.styleable.CircleViewByImage_background, R.drawable.icon_control_bg);
        foregroundId = array.getResourceId(R.styleable.CircleViewByImage_foreground, R.drawable.icon_control_img);
        array.recycle();
        initiation();
        // FrameLayout skips onDraw by default, and the knob is drawn only in onDraw, so drawing
        // must be enabled here.
        setWillNotDraw(false);
    }

    private void initiation() {
        ImageView backgroundImg = new ImageView(mContext);
        backgroundImg.setImageResource(mBackgroundId);
        backgroundImg.setOnTouchListener(mBackgroundListener);
        backgroundImg.performClick();
        addView(backgroundImg, BACKGROUND);
        // Touch coordinates come from the background child, so the geometry is measured in that
        // image's pixels, and the same value serves as both the x and y centre.
        center = getResources().getDrawable(mBackgroundId).getMinimumWidth() / 2;
        mInnerCircleRadius = getResources().getDrawable(foregroundId).getMinimumWidth() / 2;
        innerPaint = new Paint();
        innerPaint.setColor(Color.argb(250, 216, 216, 216));
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        RockerCircleX = center;
        RockerCircleY = center;
        SmallRockerCircleX = center;
        SmallRockerCircleY = center;
        // The knob centre may travel at most this far, which keeps the knob inside the background.
        // For example, a 300 px background and a 100 px knob give center 150, knob radius 50 and
        // ring radius 100.
        RockerCircleR = center - mInnerCircleRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.e("tag", "onDraw: ");
        // After up, cancel or reset, the knob is drawn centred whatever the last SmallRocker
        // position was.
        if (isMoveToCenter) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), foregroundId);
            //画小圆
            canvas.drawBitmap(bitmap, center - mInnerCircleRadius, center - mInnerCircleRadius, innerPaint);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), foregroundId);
            //画小圆
            canvas.drawBitmap(bitmap, SmallRockerCircleX - mInnerCircleRadius, SmallRockerCircleY - mInnerCircleRadius, innerPaint);
        }
    }

    private void gestures(int action, float moveX, float moveY) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mHandler.post(runnable);
                firstX = moveX;
                firstY = moveY;
                isShortTime = true;
                // Release within 500 ms leaves isShortTime true, which a click requires. The
                // delayed message only clears the flag; an earlier tap's message is dropped first.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 500);
                // 按下后继续按移动处理
            case MotionEvent.ACTION_MOVE:
                // At or beyond the ring radius the knob is clamped to the ring along the touch
                // angle; inside it, the knob follows the finger exactly.
                if (Math.sqrt(Math.pow((RockerCircleX - (int) moveX), 2) + Math.pow((RockerCircleY - (int) moveY), 2)) >= RockerCircleR) {

                    double rad = getRad(RockerCircleX, RockerCircleY, moveX, moveY);

                    getXY(RockerCircleX, RockerCircleY, RockerCircleR, rad);

                    gestureAction(MyAction.OUTSIDE_MOVE, rad);
                } else {

                    SmallRockerCircleX = (int) moveX;
                    SmallRockerCircleY = (int) moveY;

                    gestureAction(MyAction.INNER_MOVE, 0);
                }
                circleMoveToCenter(false);

                //支持正负值
                float fX = (SmallRockerCircleX - center) / RockerCircleR;
                // With center 150 and ring radius 100, a touch at (150,100) is inside the ring and
                // gives fX 0 and fY -0.5. A touch at (250,150) is clamped and gives fX 1.
                float fY = (SmallRockerCircleY - center) / RockerCircleR;
                // Y is negated so that up is positive, as the interface comment describes. The
                // value is stored so the repeating task can resend it.
                callback.move(fX, -fY);
                currentX = fX;
                currentY = -fY;
                break;
            case MotionEvent.ACTION_UP:
                mHandler.removeCallbacks(runnable);
                circleMoveToCenter(true);
                gestureAction(MyAction.ACTION_UP, 0);

                // Both the press point and the release point must lie in the knob's square, and
                // the 500 ms flag must still be set.
                if (isInnerClick(firstX, firstY, moveX, moveY) && isShortTime) {
                    Log.e("tag", "gestures:  click ");
                    gestureAction(MyAction.ACTION_CLICK, 0);
                }
                // The stick is reported as released. For an InnerActionCallback whose actionUp
                // keeps the base reset, the throttle was just cleared, so this zero is not
                // dropped.
                callback.move(0, 0);

                break;
            case MotionEvent.ACTION_CANCEL:
                mHandler.removeCallbacks(runnable);
                // Cancel reports actionUp and centres the knob but sends no zero move.
                reset();
                break;
        }
    }

    private Paint innerPaint;
    private int center;

    private boolean isShortTime;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isShortTime = false;
        }
    };

    private float firstX;
    private float firstY;

    /**
     * Every value, x and y alike, must lie strictly inside (center - r, center + r). With center
     * 150 and r 50, a press at (120,140) released at (130,160) counts.
     */
    private boolean isInnerClick(float... xy) {
        if (xy == null) return false;
        for (float v : xy) {
            if (v <= center - mInnerCircleRadius || v >= center + mInnerCircleRadius) {
                return false;
            }
        }
        return true;
    }


    private class InnerCircleTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            float moveX = event.getX();
            float moveY = event.getY();
            try {
                gestures(action, moveX, moveY);
                return true;
            } catch (Exception e) {
                // Any exception from gesture handling, such as one from an unset callback,
                // surfaces as this NullPointerException.
                throw new NullPointerException("must implement : " + ActionCallback.class.getSimpleName());
            }
        }

    }

    //正圆圆心
    private float RockerCircleX, RockerCircleY;
    //小圆圆心，就是摇杆够到的球球
    private float SmallRockerCircleX, SmallRockerCircleY;

    //背景圆形半径
    private float RockerCircleR;

    //计算弧度
    public double getRad(float px1, float py1, float px2, float py2) {
        // 得到两点X的距离
        float x = px2 - px1;
        // 得到两点Y的距离
        float y = py1 - py2;
        // 算出斜边长
        float xie = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        // 得到这个角度的余弦值（通过三角函数中的定理 ：邻边/斜边=角度余弦值）
        float cosAngle = x / xie;
        // 通过反余弦定理获取到其角度的弧度
        float rad = (float) Math.acos(cosAngle);



        // 当触屏的位置Y坐标<摇杆的Y坐标我们要取反值-0~-180
        if (py2 < py1) {
            // acos alone gives 0..π, so negating for touches above the centre yields -π..π with
            // negative meaning up. A touch straight above gives x 0, cos 0, acos π/2 and then
            // -π/2.
            rad = -rad;
        }
        return rad;
    }

    public void getXY(float CircleX, float CircleY, float R, double rad) {
        // A negative angle gives a negative sine, so the clamped knob moves up on screen, matching
        // getRad's orientation.
        SmallRockerCircleX = (float) (R * Math.cos(rad)) + CircleX;
        SmallRockerCircleY = (float) (R * Math.sin(rad)) + CircleY;
    }

    private void gestureAction(MyAction action, double rad) {
        switch (action) {
            case OUTSIDE_MOVE:
                judgeDirection(rad);
                break;
            case INNER_MOVE:
                callback.centerMove();
                break;
            case ACTION_CLICK:
                callback.centerClick();
                break;
            case ACTION_UP:
                callback.actionUp();
                break;
        }
    }

    private void judgeDirection(double rad) {
        // Straight up (-π/2) falls in (-2.35, -0.75) and gives forward, 0 gives right, and ±π
        // gives left. Positive angles between 0.75 and 2.35, meaning below the centre, give back.
        if (rad >= 2.35 || rad <= -2.35) {
            Log.e("tag", "judgeDirection: 这是左边");
            callback.leftMove();
        } else if (rad > -2.35 && rad < -0.75) {
            Log.e("tag", "judgeDirection: 这是上");
            callback.forwardMove();
        } else if (rad >= -0.75 && rad <= 0.75) {
            Log.e("tag", "judgeDirection: 这是右");
            callback.rightMove();
        } else {
            Log.e("tag", "judgeDirection: 这是下");
            callback.backMove();
        }
    }


    private void circleMoveToCenter(boolean isBack) {
        // invalidate schedules onDraw, which reads this flag.
        isMoveToCenter = isBack;
        invalidate();
    }

    enum MyAction {
        OUTSIDE_MOVE, INNER_MOVE, ACTION_CLICK, ACTION_UP
    }


    public void reset() {
        // The null check lets reset run before a callback is set.
        if (callback != null)
            callback.actionUp();
        circleMoveToCenter(true);
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public interface ActionCallback {
        // 1:取值-1.0 ~ 1.0 , 正数表示往右边移动，即（X）轴 X,负数表示往左边移动 即（-X）
        // 2:正数表示往上边移动，即（Y）轴 Y,负数表示往下边移动 即（-Y）
        void move(float coordinateX, float coordinateY);

        void leftMove();

        void rightMove();

        void forwardMove();

        void backMove();

        void centerMove();

        void centerClick();

        void actionUp();
    }

    // 限制 move 回调频率，间隔不足 100ms 的调用被忽略
    public static abstract class InnerActionCallback implements ActionCallback {

        private long prevMoveMillis = -1L;

        @Override
        public final void move(float coordinateX, float coordinateY) {
            long currentMoveMillis = System.currentTimeMillis();
            // With calls at 0, 50 and 120 ms, the first passes, the second is dropped, and the
            // third passes because 120 - 0 ≥ 100.
            if (prevMoveMillis != -1L && currentMoveMillis - prevMoveMillis < 100) {
                Log.e("moveWithDuration", "[无效] coordinateX: " + coordinateX + ",coordinateY：" + coordinateY);
                return;
            }
            prevMoveMillis = currentMoveMillis;
            moveWithDuration(coordinateX, coordinateY);
            Log.e("moveWithDuration", "[有效] coordinateX: " + coordinateX + ",coordinateY：" + coordinateY);
        }

        public abstract void moveWithDuration(float coordinateX, float coordinateY);

        @Override
        public void actionUp() {
            // Clearing the timestamp lets the first move of the next gesture through. A subclass
            // overriding actionUp must call super to keep this.
            prevMoveMillis = -1L;
        }
    }

    float currentX;
    float currentY;
    /**
     * This Handler runs on the thread that built the view, and ACTION_DOWN starts the runnable on
     * it.
     */
    Handler mHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //判断是否有移动，如果没有移动，纠正一下错误
            if (oldX == currentX && oldY == currentY) {
                callback.move(currentX, currentY);
            } else {
                oldY = currentY;
                oldX = currentX;
            }
            // The task reschedules itself until ACTION_UP or ACTION_CANCEL removes it.
            mHandler.postDelayed(this, 100);

        }
    };
    /**
     * Starting at -1 makes a first tick that follows movement record the value rather than resend
     * it.
     */
    float oldX = -1;
    float oldY = -1;

}
