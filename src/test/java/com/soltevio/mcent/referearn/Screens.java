/*
 * Helpers that drive the app's activities under Robolectric against ReferEarnService running in
 * the same process. AsyncTasks are queued instead of run when started, and idle() alternates
 * main-looper time with draining that queue, so every action that may start service work ends in
 * idle(). Everything printed to System.out is copied into an in-memory console, from which tests
 * read the SMS codes and log lines the service prints. service() must be called first in each
 * test's setup: it installs that capture, clears the queue and returns the shared service.
 */
package com.soltevio.mcent.referearn;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.soltevio.mcent.referearn.application.ReferEarnApplication;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubservice.ReferEarnService;

/** Drives the app's screens under Robolectric against the stand-in service started in-process. */
public final class Screens {
    /**
     * Set as the device id and also sent as IMEINo when registering, so the two always agree.
     */
    public static final String IMEI = "356938035643809";
    /**
     * Grows for the whole run and is never cleared, so reads search everything printed so far;
     * this is why sms() keeps the last match.
     */
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * AsyncTask work waiting for idle(), filled by the executor that service() installs.
     */
    private static final Queue<Runnable> background = new ConcurrentLinkedQueue<>();
    /**
     * Starts from the current milliseconds modulo 100000000 and is incremented on each use, so
     * numbers do not repeat within a run.
     */
    private static final AtomicLong mobiles = new AtomicLong(System.currentTimeMillis() % 100000000L);

    /** Starts the service once, grants the permissions the screens ask for and queues AsyncTasks for idle(). */
    public static ReferEarnService service() throws Exception {
        // The lock keeps concurrent setups from installing two tees, and the instanceof check
        // stops a later call from wrapping the tee again and doubling the captured output.
        synchronized (console) {
            if (!(System.out instanceof Tee)) {
                System.setOut(new Tee(System.out));
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any screen starts, so the screens' permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
        // Drops tasks an earlier test left unrun, then sends every new AsyncTask to the queue
        // instead of a thread.
        background.clear();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        return ReferEarnService.shared();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible; idle()
        // then lets its AsyncTasks finish.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen the launcher starts, as the manifest declares it. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher intent from the manifest, so a change of launcher activity needs
        // no change to the tests.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Starts the screen that the given one started last. */
    public static Activity next(Activity from) throws Exception {
        // The recorded intent is consumed, so each started screen can be taken once; with none
        // recorded the intent is null and this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Lets the screen draw a frame, then runs the AsyncTasks it started, until none is left. */
    public static void idle() {
        // At most 20 rounds of 50 ms: a task may post to the main looper or queue another task, so
        // rounds repeat until one finds the queue empty, and after 20 it returns even if tasks
        // remain.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (background.isEmpty()) {
                return;
            }
            // Polling until null also runs tasks that are added while this loop runs.
            for (Runnable task = background.poll(); task != null; task = background.poll()) {
                task.run();
            }
        }
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The alert on screen, or null. */
    public static AlertDialog alertDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be dismissed or may not be an AlertDialog; both cases give null.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** The message of the alert on screen, or null. */
    public static String alert() {
        AlertDialog dialog = alertDialog();
        return dialog == null ? null : text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    public static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static String newMobile() {
        // A 9 followed by the counter padded to nine digits: a counter of 12345678 gives
        // 9012345678.
        return "9" + String.format("%09d", mobiles.incrementAndGet() % 1000000000L);
    }

    public static String console() {
        synchronized (console) {
            return console.toString();
        }
    }

    /** The last code that the service's SMS stand-in sent to this mobile no. */
    public static String sms(String mobile) {
        // Matches lines such as "[SMS to <mobile>] ... is <digits>"; the loop keeps the last
        // match, so an older code for the same number is passed over, and null comes back when
        // none is found.
        Matcher matcher = Pattern.compile("\\[SMS to " + mobile + "\\] [^\\n]* is (\\d+)").matcher(console());
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }

    /** A SOAP call as the app makes it, for setting up what a test starts from. */
    public static String call(String method, String... namesAndValues) throws Exception {
        SoapObject request = new SoapObject(Constant.NAMESPACE, method);
        // Arguments alternate name and value; an odd count throws ArrayIndexOutOfBoundsException
        // at the last name.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            request.addProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet makes ksoap2 encode the call in the form .NET services expect; the SOAP action is
        // the namespace followed by the method name.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        new HttpTransportSE(ReferEarnApplication.getServerURL()).call(Constant.NAMESPACE + method, envelope);
        // String.valueOf turns a null response into "null".
        return String.valueOf(envelope.getResponse());
    }

    /** Points the app's calls at a port where nothing listens, as when the network drops. */
    public static void unreachable() throws Exception {
        // Rewrites the private static serverURL by reflection; Screens never sets it back, so the
        // tests call this only after their own setup calls.
        Field url = ReferEarnApplication.class.getDeclaredField("serverURL");
        url.setAccessible(true);
        // Port 9 on loopback normally has no listener, so every connection is refused and each app
        // call fails.
        url.set(null, "http://127.0.0.1:9" + ReferEarnService.PATH);
    }

    /** Registers and verifies a user (referred by the given code), then logs in on the login screen; returns the dashboard. */
    public static Activity loggedIn(String mobile, String password, String referralCode) throws Exception {
        // Registering makes the service print an OTP for this mobile, which the next line reads
        // back from the console.
        call(Constant.METHOD_REGISTRATION, "FirstName", "Asha", "LastName", "Rao", "EmailId", "asha@example.com",
                "MobileNo", mobile, "Password", password, "ReferralCode", referralCode, "IMEINo", IMEI);
        // Must follow the registration, or sms() finds no code; UserId is passed as -1 together
        // with the OTP and IMEI.
        call(Constant.METHOD_GETOTPSTATUS, "UserId", "-1", "OTPCode", sms(mobile), "IMEINo", IMEI);
        Activity login = launch();
        type(login, R.id.editTextUserName, mobile);
        type(login, R.id.editTextPassword, password);
        click(login, R.id.buttonSubmit);
        // Returns the screen the login started, which the tests expect to be the dashboard.
        return next(login);
    }

    private static final class Tee extends PrintStream {
        Tee(PrintStream out) {
            // The autoflush flag passes each write straight through to the real stdout.
            super(out, true);
        }

        @Override
        public void write(byte[] buffer, int offset, int length) {
            // Writes through first, then copies under the console lock so a reader sees whole
            // writes.
            super.write(buffer, offset, length);
            synchronized (console) {
                console.write(buffer, offset, length);
            }
        }
    }
}
