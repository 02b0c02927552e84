/*
 * Tests how CoolResObserver turns a response into either an onSuccess call or a toast, and that
 * its loading dialog shows while the request runs. Each test builds a one-item or error Observable
 * and passes it to request. request subscribes an observer subclass that records models in the
 * shared received list, then checks that the latest dialog was showing when the first notification
 * arrived and is gone afterwards. The shared config's success flag is preset before a request and
 * read after it, to see what the observer wrote there.
 */
package com.alneza.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.example.cool_core.config.PublicConfig;
import com.google.gson.Gson;
import com.ld.cool_library.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoolResObserverTest {
    /**
     * Collects models across every request in one test, so tests read either the last element or
     * the total size.
     */
    private final List<HttpResModel> received = new ArrayList<>();
    private final PublicConfig config = new PublicConfig();
    private Activity activity;
    private Dialog dialog;
    /**
     * Captured at the first notification, because by the time subscribe returns the dialog has
     * already been dismissed.
     */
    private boolean showing;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void request(Observable<HttpResModel> response) {
        // Cleared so each request captures its own dialog rather than reusing the one from a
        // previous call.
        dialog = null;
        // The response arrives after the observer's start, while the loading dialog should show.
        response.doOnEach(n -> {
            // doOnEach also fires on completion and error; the null check keeps only the first
            // notification, taken while the request is still in progress.
            if (dialog == null) {
                dialog = ShadowDialog.getLatestDialog();
                showing = dialog.isShowing();
            }
        }).subscribe(new CoolResObserver<HttpResModel>(config) {
            @Override
            protected void onSuccess(HttpResModel model) {
                received.add(model);
            }
        }.setLoading(activity));
        assertTrue(showing);
        assertFalse(dialog.isShowing());
    }

    /**
     * Parses the model with Gson from JSON, so its fields are filled as a parsed reply would be;
     * info goes in unescaped, so it must not contain a quote, e.g. (500, "server busy") gives
     * {"msgCode":500,"msgInfo":"server busy"}.
     */
    private static Observable<HttpResModel> response(int code, String info) {
        return Observable.just(new Gson().fromJson(
                "{\"msgCode\":" + code + ",\"msgInfo\":\"" + info + "\"}", HttpResModel.class));
    }

    /** utilcode's ToastUtils puts the text in its own view, so ShadowToast's text stays null. */
    private static String toastText() {
        // Throws NullPointerException if no toast has been shown yet.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    @Test
    public void successCodesReachOnSuccessWhileTheLoadingDialogShows() {
        // Codes -1, 3 and 200 are each expected to count as success; the flag is reset to false
        // before each one so the check on isHttpSuccess shows the observer set it.
        for (int code : new int[]{-1, 3, 200}) {
            config.setHttpSuccess(false);
            request(response(code, "ok"));
            // The last element is the model this iteration delivered; size 3 at the end proves one
            // callback per request.
            assertEquals(code, received.get(received.size() - 1).getMsgCode());
            assertTrue(config.isHttpSuccess());
            assertEquals("loading...", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(3, received.size());
    }

    @Test
    public void otherCodesAndStreamErrorsBecomeToastsWithoutOnSuccess() {
        // Preset to true so the later assertFalse proves that code 500 cleared it.
        config.setHttpSuccess(true);
        request(response(500, "server busy"));
        assertEquals("server busy", toastText());
        assertFalse(config.isHttpSuccess());

        // A stream error's exception message becomes the toast text, and neither failure reaches
        // onSuccess.
        request(Observable.error(new RuntimeException("no network")));
        assertEquals("no network", toastText());
        assertTrue(received.isEmpty());
    }
}
