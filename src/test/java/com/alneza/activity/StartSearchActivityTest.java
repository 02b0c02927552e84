package com.alneza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alneza.R;
import com.alneza.base.ZbApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartSearchActivityTest {

    @Test
    public void startShowsWhetherBluetoothIsOn() {
        ZbApplication app = (ZbApplication) RuntimeEnvironment.getApplication();
        assertSame(app, ZbApplication.getInstance());
        assertNotNull(app.getManager());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        StartSearchActivity on = Robolectric.buildActivity(StartSearchActivity.class).setup().get();
        assertEquals(100, ((SeekBar) on.findViewById(R.id.seekbar)).getProgress());
        assertEquals(app.getString(R.string.Bluetooth_is_on), text(on, R.id.tv_tips));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        StartSearchActivity off = Robolectric.buildActivity(StartSearchActivity.class).setup().get();
        assertEquals(0, ((SeekBar) off.findViewById(R.id.seekbar)).getProgress());
        assertEquals(app.getString(R.string.open_bluetooth), text(off, R.id.tv_tips));
    }

    private static String text(StartSearchActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
