/*
 * Checks three helpers under Robolectric: PublicUtil.formatDateTime on a count of minutes, Ts
 * toasts read back through ShadowToast, and the BluetoothUtils singleton with its manager.
 */
package com.alneza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import com.ld.cool_library.util.Ts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void formatDateTimeSplitsMinutesIntoHoursAndMinutes() {
        // 125 minutes splits into 2 hours (120 minutes) and 5 minutes left over.
        assertEquals("2时5分", PublicUtil.formatDateTime(125));
    }

    @Test
    public void tsShowsToasts() {
        Ts.show("hello");
        assertEquals("hello", toastText());
        Ts.showLogin();
        assertEquals("请登录！", toastText());
    }

    @Test
    public void bluetoothUtilsMakesOneManagerOnFirstUse() {
        BluetoothUtils utils = BluetoothUtils.getInstance();
        // Two getInstance calls give the same object and the same manager, so the manager is built
        // once and then kept.
        assertSame(utils, BluetoothUtils.getInstance());
        assertNotNull(utils.getManager());
        assertSame(utils.getManager(), BluetoothUtils.getInstance().getManager());
    }

    /** utilcode's ToastUtils puts the text in its own view, so ShadowToast's text stays null. */
    private static String toastText() {
        // Finds the text through the platform message id inside the toast's own view.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
