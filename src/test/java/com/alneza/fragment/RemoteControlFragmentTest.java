/*
 * Exercises the remote tab: joystick coordinates sent to the installed Chair, the gear limits, how
 * the joystick pad draws its foreground, and the speed cap. Setup resets CommandControl, installs
 * the chair, opens the main activity and switches to the remote tab. It waits for the chair to
 * report gear 2 before taking the tab's root view. The joystick test waits with await, which
 * sleeps without running the main looper, so repeats posted there cannot resend while it checks
 * the send timing. The gear test uses click and Waits instead.
 */
package com.alneza.fragment;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alneza.MainActivity;
import com.alneza.MainActivityTest;
import com.alneza.R;
import com.alneza.testing.Waits;
import com.alneza.weight.CircleViewByImage;
import com.dravitro.bluetooth.bean.CommandControl;
import com.dravitro.bluetooth.bean.ResponseState;
import com.ld.cool_library.util.event.EventBusUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import standin.Chair;

/** The remote tab, over a real connection to the chair stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlFragmentTest {
    private Chair chair;
    private ActivityController<MainActivity> main;
    private View root;

    @Before
    public void setUp() {
        CommandControl.getInstance().reset();
        chair = Chair.install(RuntimeEnvironment.getApplication());
        main = MainActivityTest.openMain();
        main.get().findViewById(R.id.radio_remote_control).performClick();
        // Gear 2 is what the chair receives once the tab is open, and the gear test counts up from
        // it.
        Waits.until(() -> chair.gear == 2);
        root = main.get().findFragment(RemoteControlFragment.class).getView();
    }

    @After
    public void tearDown() throws Exception {
        MainActivityTest.closeMain(main);
        chair.remove();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The joystick pad (its touch listener is on the inner image), in drawable pixels: center 120, reach 84. */
    private void touch(int action, float x, float y) {
        View pad = ((ViewGroup) root.findViewById(R.id.circle_control)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Waits for the chair without running the main looper (whose 100 ms repeat would resend). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // Fails with this assertion when the condition still does not hold after 5 s.
        assertEquals(true, condition.getAsBoolean());
    }

    @Test
    public void joystickSendsThrottledCoordinatesAndZeroOnRelease() throws Exception {
        // The down far to the right is held at the pad's reach, giving x = 1, and the move
        // straight up follows at once.
        touch(MotionEvent.ACTION_DOWN, 1000, 120);
        touch(MotionEvent.ACTION_MOVE, 120, -1000);
        await(() -> chair.joystickX == 1f);
        // 40 ms after x = 1 arrived, the move has not been sent yet, since y is still 0.
        Thread.sleep(40);
        assertEquals(0f, chair.joystickY, 0f);

        // After a further 70 ms the same move goes through: y = 1 and x about 0.
        Thread.sleep(70);
        touch(MotionEvent.ACTION_MOVE, 120, -1000);
        await(() -> chair.joystickY == 1f);
        assertEquals(0f, chair.joystickX, 1e-6f);
        // The speed readout for full forward at gear 2 is 2.4KM/H.
        Waits.until(() -> text(R.id.tv_speed).equals("2.4KM/H"));
        standin.StartApp.savePng(main.get().getWindow().getDecorView(), "tab-remote");

        // Release sends 0 for both axes, the readout returns to 0.0KM/H, and the release toast
        // text is "松开".
        touch(MotionEvent.ACTION_UP, 120, -1000);
        await(() -> chair.joystickX == 0f && chair.joystickY == 0f);
        Waits.until(() -> text(R.id.tv_speed).equals("0.0KM/H"));
        assertEquals("松开", MainActivityTest.toast());
    }

    /** Butter Knife's click debounce lets the next click through once the main looper has run. */
    private static void click(View view) {
        view.performClick();
        Waits.idle(20);
    }

    @Test
    public void gearsStayWithinOneToFiveWithTheLimitToasts() {
        View up = root.findViewById(R.id.img_up);
        View down = root.findViewById(R.id.img_down);
        // Each click on img_up raises the gear one step, from 2 to 5, waiting for the chair at
        // each.
        for (int gear = 3; gear <= 5; gear++) {
            click(up);
            int expected = gear;
            Waits.until(() -> chair.gear == expected);
        }
        // A click at 5 leaves the gear at 5 and gives the highest-gear toast.
        click(up);
        assertEquals("5", text(R.id.tv_speed_num));
        assertEquals(main.get().getString(R.string.Currently_the_highest_gear), MainActivityTest.toast());
        // Down from 5 to 1; one more click stays at 1, leaves speedGear at 1 and gives the
        // lowest-gear toast.
        for (int gear = 4; gear >= 1; gear--) {
            click(down);
            int expected = gear;
            Waits.until(() -> chair.gear == expected);
        }
        click(down);
        assertEquals("1", text(R.id.tv_speed_num));
        assertEquals(1, CommandControl.getInstance().speedGear);
        assertEquals(main.get().getString(R.string.Currently_the_lowest_gear), MainActivityTest.toast());
    }

    @Test
    public void theKnobDrawnIsTheForegroundTheLayoutGives() {
        // Built directly with icon_fm_on as its foreground attribute; unspecified specs let it
        // take its own size before it is drawn to a bitmap.
        CircleViewByImage pad = new CircleViewByImage(main.get(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.foreground, "@drawable/icon_fm_on").build());
        pad.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        pad.layout(0, 0, pad.getMeasuredWidth(), pad.getMeasuredHeight());
        Bitmap shot = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
        pad.draw(new Canvas(shot));
        // The center pixel lies on the knob the pad draws.
        int center = shot.getPixel(pad.getWidth() / 2, pad.getHeight() / 2);
        // The orange of that image, not the grey default knob (the paint's alpha may round a shade).
        assertEquals(0xFFB300, center & 0xFFFFFF, 0x100);
    }

    @Test
    public void speedAboveTenShowsTen() {
        ResponseState state = new ResponseState();
        state.speed = 10.5f;
        // The text is checked with no wait, so the test relies on the event being handled during
        // sendModel; the cap here gives "10KM/H" with no decimal.
        EventBusUtil.sendModel(0, state);
        assertEquals("10KM/H", text(R.id.tv_speed));
    }
}
