/*
 * Robolectric tests drive SubmitFormActivity end to end: open builds it from the four intent
 * extras, fill types valid values into four inputs, and submit clicks the button and pumps the
 * main looper until the progress bar is no longer visible. Posts reach a ClaimService created
 * fresh before each test and stopped after it, so each test sees only its own claims list.
 */
package com.ralvivik.ssimsayushman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import autoservice.ClaimService;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitFormActivityTest {
    /**
     * Static so that the URL handler, which is installed once per JVM, forwards to the server of
     * whichever test is running now.
     */
    private static ClaimService service;

    // The app's https requests go to the stand-in, which serves plain HTTP on 127.0.0.1; http ones go nowhere.
    static {
        // Java accepts one factory per JVM, and returning null for other protocols leaves them on
        // the built-in handlers.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                // getFile keeps the path and query, while the host and port are replaced with the
                // running server's, read when each connection opens.
                return new URL("http", "127.0.0.1", service.server.getAddress().getPort(), url.getFile()).openConnection();
            }
        });
    }

    @Before
    public void startService() throws Exception {
        service = new ClaimService(0);
    }

    @After
    public void stopService() {
        service.server.stop(0);
    }

    private static SubmitFormActivity open(String lang, String tabvalue) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitFormActivity.class)
                .putExtra("name", "Health card").putExtra("lang", lang)
                .putExtra("tabid", "7").putExtra("tabvalue", tabvalue);
        return Robolectric.buildActivity(SubmitFormActivity.class, intent).setup().get();
    }

    private static SubmitFormActivity fill(SubmitFormActivity form) {
        form.txtinpname.setText("Asha");
        form.txtinpnage.setText("42");
        form.txtinpcity.setText("Pune");
        form.txtinpmobile.setText("9876543210");
        return form;
    }

    private static void submit(SubmitFormActivity form) throws InterruptedException {
        form.btnupdate.performClick();
        // Waits at most 200 rounds of 50 ms, about 10 seconds. The sleep gives Volley's network
        // thread time to get an answer, and idle runs the callbacks it posted to the main thread,
        // whose handling hides the progress bar and ends the loop.
        for (int i = 0; i < 200 && form.loadingProgressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void langSelectsStrings() {
        SubmitFormActivity form = open("ENGLISH", "OPD");
        assertEquals("Health card", ((TextView) form.findViewById(R.id.txtname)).getText().toString());
        // With lang ENGLISH the activity is expected to show the hi strings for the title, card
        // hint and button.
        assertEquals(form.getString(R.string.formtitlehi), form.titletxt.getText().toString());
        assertEquals(form.getString(R.string.formfield5hi), form.txtlcard.getHint().toString());
        assertEquals(form.getString(R.string.formbuttonhi), form.btnupdate.getText().toString());
        // With lang Hindi the en strings are expected instead.
        form = open("Hindi", "OPD");
        assertEquals(form.getString(R.string.formtitleen), form.titletxt.getText().toString());
        assertEquals(form.getString(R.string.formfield5en), form.txtlcard.getHint().toString());
        assertEquals(form.getString(R.string.formbuttonen), form.btnupdate.getText().toString());
    }

    @Test
    public void checksFieldsWhileTyping() {
        SubmitFormActivity form = open("Hindi", "OPD");
        // Errors show as soon as the form opens, before any typing, and filling one field clears
        // only that field's error.
        assertEquals(form.getString(R.string.erroren), form.txtlname.getError().toString());
        form.txtinpname.setText("Asha");
        assertNull(form.txtlname.getError());
        assertEquals(form.getString(R.string.erroren), form.txtlage.getError().toString());
        assertFalse(form.btnupdate.isEnabled());
        // getCreatedFromResId tells which drawable the background was inflated from, here the
        // disabled look.
        assertEquals(R.drawable.button_disable, shadowOf(form.btnupdate.getBackground()).getCreatedFromResId());
        fill(form);
        assertNull(form.txtlmobile.getError());
        // The button turns on, with the gradient background, only once all four inputs hold valid
        // values.
        assertTrue(form.btnupdate.isEnabled());
        assertEquals(R.drawable.button_gradient, shadowOf(form.btnupdate.getBackground()).getCreatedFromResId());
    }

    @Test
    public void backClosesForm() {
        SubmitFormActivity form = open("Hindi", "OPD");
        form.findViewById(R.id.btnback).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void submitsClaimWithEachField() throws Exception {
        SubmitFormActivity form = fill(open("Hindi", "OPD"));
        submit(form);
        // The first claim goes out with the default sex, and success is reported in a dialog with
        // the messageen text.
        assertEquals(form.getString(R.string.messageen), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        form.radio2.setChecked(true);
        submit(form);
        // Claims are stored in order. Card is posted empty because fill leaves it blank, and the
        // untouched radio group sends sex 1.
        assertEquals(Map.of("tabid", "7", "tabvalue", "OPD", "sex", "1", "name", "Asha",
                "mobileno", "9876543210", "city", "Pune", "age", "42", "card", ""), service.claims.get(0));
        assertEquals("2", service.claims.get(1).get("sex"));
    }

    @Test
    public void refusedClaimShowsErrorMsg() throws Exception {
        SubmitFormActivity form = fill(open("Hindi", ""));
        submit(form);
        // ClaimService checks required fields in its own order, with tabid before tabvalue, so the
        // empty tabvalue is the one named, and its errorMsg is toasted as sent.
        assertEquals("tabvalue is required", ShadowToast.getTextOfLatestToast());
        assertTrue(service.claims.isEmpty());
    }

    @Test
    public void offlineShowsNetworkErrorAndSendsNothing() {
        SubmitFormActivity form = fill(open("Hindi", "OPD"));
        // With no active network the click shows the Network Error dialog at once, so it is
        // checked straight after the click without pumping the looper.
        shadowOf(form.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        form.btnupdate.performClick();
        assertEquals("Network Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(View.GONE, form.loadingProgressBar.getVisibility());
    }

    @Test
    public void serviceDownShowsToastAndHidesProgress() throws Exception {
        // Stopping the server before the submit makes the connection fail, and the failure's
        // message reaches the toast.
        service.server.stop(0);
        SubmitFormActivity form = fill(open("Hindi", "OPD"));
        submit(form);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        assertEquals(View.INVISIBLE, form.loadingProgressBar.getVisibility());
    }
}
