/*
 * Checks the "more info" screen under Robolectric with the Chair installed. The first test shows
 * "--" until a DeviceParam is stored, and then the stored IDs, and opens the three linked screens.
 * The second test connects, confirms disconnect, and expects a connect value of 0, a closed link,
 * a forgotten device and a relaunch. The third test switches language through a confirm dialog:
 * cancelling restores the check, and confirming saves the choice, relaunches, and changes the
 * text. setUp starts each test in language 0 with no saved device and a reset CommandConnect.
 */
package com.alneza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alneza.R;
import com.alneza.base.ZbApplication;
import com.alneza.model.DeviceBean;
import com.alneza.model.DeviceParam;
import com.alneza.service.IBTCallback;
import com.alneza.testing.Waits;
import com.alneza.util.SpDataUtil;
import com.blankj.utilcode.util.LanguageUtils;
import com.dravitro.bluetooth.bean.BTConnection;
import com.dravitro.bluetooth.bean.BTDiscovery;
import com.dravitro.bluetooth.bean.BTError;
import com.dravitro.bluetooth.bean.BTResponse;
import com.dravitro.bluetooth.bean.BTRobot;
import com.dravitro.bluetooth.bean.CommandConnect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.Chair;

@RunWith(RobolectricTestRunner.class)
public class MoreInfoActivityTest {
    /**
     * Every connection state the callback reports, in arrival order; the disconnect test waits on
     * it.
     */
    private final List<Integer> states = new ArrayList<>();
    private ZbApplication app;
    private Chair chair;

    @Before
    public void setUp() {
        app = ZbApplication.getInstance();
        chair = Chair.install(app);
        SpDataUtil.removeDevice();
        // Language 0 is the setting the language test starts from, with Chinese checked.
        SpDataUtil.setLanguage(0);
        CommandConnect.getInstance().reset();
    }

    @After
    public void tearDown() throws Exception {
        app.getManager().close(new BTRobot(Chair.NAME, Chair.ADDRESS));
        chair.remove();
        // Resets again, because the disconnect test leaves connect at 0 in the shared instance.
        CommandConnect.getInstance().reset();
    }

    @Test
    public void showsTheStoredIdsAndOpensMileageSettingsAndHelp() {
        // Built with no stored DeviceParam, so all three ID fields fall back to "--".
        MoreInfoActivity empty = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
        assertEquals("--", text(empty, R.id.tv_device_num));
        assertEquals("--", text(empty, R.id.tv_remote_control_num));
        assertEquals("--", text(empty, R.id.tv_control_version));

        // The same crossed mapping the mileage screen stores: remoteId as the controller ID and
        // controllerId as the driver ID. Each ID field shows the matching chair value.
        DeviceParam param = new DeviceParam();
        param.setDeviceID(chair.deviceId);
        param.setControllerID(chair.remoteId);
        param.setDriverID(chair.controllerId);
        SpDataUtil.setDeviceParam(param);
        MoreInfoActivity activity = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
        assertEquals(chair.deviceId, text(activity, R.id.tv_device_num));
        assertEquals(chair.remoteId, text(activity, R.id.tv_remote_control_num));
        assertEquals(chair.controllerId, text(activity, R.id.tv_control_version));

        // Each opened() call removes the intent it reads, so the three checks do not see each
        // other's starts.
        assertEquals(MileageAndElectricityActivity.class.getName(), opened(activity, R.id.tv_licheng));
        assertEquals(SetActivity.class.getName(), opened(activity, R.id.tv_set));
        assertEquals(HelpAndSupportActivity.class.getName(), opened(activity, R.id.tv_help));
    }

    @Test
    public void disconnectSendsConnectZeroClosesForgetsAndRelaunches() {
        app.setBTCallback(new IBTCallback() {
            @Override public void onDiscovery(BTDiscovery discovery) { }
            // Records every state rather than the last one, so a CONNECTED seen earlier is not
            // lost when DISCONECTED follows.
            @Override public void onConnection(BTConnection connection) { states.add(connection.state); }
            @Override public void onResponse(BTResponse response) { }
            @Override public void onError(BTError error) { }
        });
        SpDataUtil.setDevice(new DeviceBean(Chair.NAME, Chair.ADDRESS));
        app.getManager().open(new BTRobot(Chair.NAME, Chair.ADDRESS));
        Waits.until(() -> states.contains(BTConnection.CONNECTED));

        MoreInfoActivity activity = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
        activity.findViewById(R.id.img_disconnect).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The disconnect image first asks for confirmation; nothing is sent until the positive
        // button is pressed.
        assertEquals(app.getString(R.string.Make_sure_to_disconnect), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Waits.until(() -> states.contains(BTConnection.DISCONECTED));

        // Confirming sends CommandConnect with connect set to 0, closes the link, clears the saved
        // device, and restarts at the start screen.
        assertEquals(0, CommandConnect.getInstance().connect);
        assertNull(SpDataUtil.getDevice());
        assertRelaunched();
    }

    @Test
    public void languageAsksFirstCancelPutsTheCheckBackAndOkSwitches() {
        MoreInfoActivity activity = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
        RadioButton chinese = activity.findViewById(R.id.radio_chinese);
        RadioButton english = activity.findViewById(R.id.radio_english);
        assertTrue(chinese.isChecked());

        english.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.change_english), shadowOf(dialog).getMessage());
        // The English button shows as checked while the dialog is open, before the user answers.
        assertTrue(english.isChecked());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling moves the check back to Chinese and leaves the saved language at 0.
        assertTrue(chinese.isChecked());
        assertEquals(0, SpDataUtil.getLanguage());

        // Both texts are read from the resources without changing the app, so the switches below
        // can be recognised by the text on screen.
        String zh = localized(Locale.SIMPLIFIED_CHINESE);
        String en = localized(Locale.US);
        // If the two locales gave the same text, the tv_set checks below could not tell the
        // languages apart.
        assertFalse(zh.equals(en));
        try {
            // Saving language 1 before the screen is built makes it open with English checked.
            SpDataUtil.setLanguage(1);
            activity = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
            chinese = activity.findViewById(R.id.radio_chinese);
            assertTrue(((RadioButton) activity.findViewById(R.id.radio_english)).isChecked());
            // Confirming Chinese saves 0 and relaunches; the next screen built shows the Chinese
            // text.
            choose(chinese);
            assertEquals(0, SpDataUtil.getLanguage());
            assertTrue(chinese.isChecked());
            assertRelaunched();
            activity = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
            assertEquals(zh, text(activity, R.id.tv_set));
            assertTrue(((RadioButton) activity.findViewById(R.id.radio_chinese)).isChecked());

            english = activity.findViewById(R.id.radio_english);
            choose(english);
            assertEquals(1, SpDataUtil.getLanguage());
            assertRelaunched();
            activity = Robolectric.buildActivity(MoreInfoActivity.class).setup().get();
            assertEquals(en, text(activity, R.id.tv_set));
        } finally { // later tests expect the default English
            // Puts the app back in US English only if a switch left it in another locale.
            if (!Locale.US.equals(app.getResources().getConfiguration().getLocales().get(0))) {
                LanguageUtils.applyLanguage(Locale.US, true);
                Waits.idle(500);
            }
        }
    }

    /** Taps the radio button and confirms the switch. */
    private static void choose(RadioButton button) {
        // The click opens the language dialog and the positive button confirms it; the idle gives
        // the switch time to apply before the caller checks it.
        button.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Waits.idle(500);
    }

    private String localized(Locale locale) {
        // Copies the current configuration so that only the locale differs, then reads
        // R.string.set through a context built from that copy.
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.setLocale(locale);
        return app.createConfigurationContext(config).getString(R.string.set);
    }

    /**
     * Takes the next started intent off the queue, so each call checks a different relaunch. The
     * intent must name the start screen and carry FLAG_ACTIVITY_CLEAR_TASK.
     */
    private void assertRelaunched() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(StartSearchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * Reads the intent the activity itself started, after idling the main looper so any posted
     * click work has run.
     */
    private static String opened(MoreInfoActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(MoreInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
