/*
 * Runs the login screen: it checks the username and password fields, obtains location and
 * phone-state permissions, and sends a SOAP login call whose JSON reply is parsed with Gson. Three
 * AsyncTask inner classes (notes load, login, OTP check) each show the shared progressDialog in
 * onPreExecute, do the network call in doInBackground, and update the UI in onPostExecute. Login
 * and notes results reach onPostExecute through the outer fields loginModel and noteListModel
 * rather than through the return value, which is always null. A success code of 2 opens a hidden
 * bottom sheet for OTP entry, and a verified OTP hides it again.
 */
package com.soltevio.mcent.referearn.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltevio.mcent.referearn.AESHelper;
import com.soltevio.mcent.referearn.BaseActivity;
import com.soltevio.mcent.referearn.Constant;
import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.application.ReferEarnApplication;
import com.soltevio.mcent.referearn.datamodel.LoginModel;
import com.soltevio.mcent.referearn.datamodel.NoteListModel;
import com.soltevio.mcent.referearn.util.AppLog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Receives clicks for the submit, cancel, forget-password, captcha and OTP-submit views through
 * the single onClick below.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Number of characters in each captcha string built by getRandomString.
     */
    private static final int RANDOM_STR_LENGTH = 4;
    /**
     * Request code used for both the location and phone-state permission requests, so results for
     * the two cannot be told apart by code.
     */
    public static final int MY_PERMISSIONS_REQUEST_PERMISSION = 1000;
    /**
     * Alphabet of 62 characters that captcha characters are drawn from; getRandomNumber returns
     * indexes into it.
     */
    private static final String _CHAR = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890abcdefghijklmnopqrstuvwxyz";
    EditText usernameEditText;
    TextView notesTextView;
    EditText passwordEditText;
    EditText otpEditText;
    TextView captchaTextView;
    EditText captchaEditText;
    Button submitButton;
    Button cancelButton;
    TextView forgetPasswordTextView;
    /**
     * Holds the dialog of whichever request task started most recently, since all three tasks
     * assign to this one field.
     */
    ProgressDialog progressDialog;
    /**
     * Set by NoteListRequest on the worker thread and read by showNotes on the UI thread.
     */
    NoteListModel noteListModel;

    /**
     * Reset to null before each login call, so a call that throws leaves it null and the failure
     * dialog is shown.
     */
    LoginModel loginModel = null;
    Random random = new Random();
    Button otpSubmitButton;
    /**
     * Controls the OTP bottom sheet; it starts hidden and is opened or closed only from
     * onOKButtonPressed.
     */
    private BottomSheetBehavior mBottomSheetBehavior;

    /**
     * Returns an index into _CHAR from 0 to 61.
     */
    private int getRandomNumber() {
        int randomInt = 0;
        // nextInt gives 0..61 and the +1 moves it to 1..62, so randomInt - 1 is never -1; the else
        // branch always runs and returns 0..61, e.g. nextInt 61 gives 62, then index 61.
        randomInt = random.nextInt(_CHAR.length()) + 1;
        if (randomInt - 1 == -1) {
            return randomInt;
        } else {
            return randomInt - 1;
        }
    }

    private void onCancelButtonPressed() {
        startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
    }

    /**
     * Each press makes at most one move: an alert for an empty field, one permission step, or the
     * login call. When a permission is still missing the user has to press submit again after
     * granting it.
     */
    private void onSubmitButtonPressed() {
        if (usernameEditText.getText().toString().equals("")) {
            showAlertDialog(getString(R.string.app_name), "Please provide username.", 100);
        } else if (passwordEditText.getText().toString().equals("")) {
            showAlertDialog(getString(R.string.app_name), "Please provide password.", 100);
        } else {
            // The captcha is redrawn and its entry cleared before the permission checks, so this
            // happens on every press that passes the empty-field checks.
            captchaTextView.setText(getRandomString());
            captchaEditText.setText("");
            // Location is checked first; phone state is checked only after location has been
            // granted.
            if (ContextCompat.checkSelfPermission(LoginActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {

                    // When the system says a rationale should be shown, the app's settings page is
                    // opened instead of asking again in a dialog.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 100);
                } else {
                    ActivityCompat.requestPermissions(LoginActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_PERMISSION);
                }
            } else {

                // READ_PHONE_STATE must be granted before tm.getDeviceId() below is called.
                if (ContextCompat.checkSelfPermission(LoginActivity.this,
                        Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {


                    if (ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this,
                            Manifest.permission.READ_PHONE_STATE)) {

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 100);

                    } else {
                        ActivityCompat.requestPermissions(LoginActivity.this,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                MY_PERMISSIONS_REQUEST_PERMISSION);
                    }
                } else {
                    // Without a network no task starts, so the progress dialog never shows.
                    if (isNetworkAvailable(LoginActivity.this)) {
                        final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                        String imeiId = tm.getDeviceId();
                        // Argument order must match requestLogin: IP address, device id, login id,
                        // password.
                        new LoginRequest().execute(getLocalIpAddress(), imeiId, usernameEditText.getText().toString(), passwordEditText.getText().toString());
                    }else{
                        showAlertDialog(getString(R.string.app_name),getString(R.string.nointernet), 100);
                    }


                }
            }


        }

    }

    /**
     * Sends the login request off the UI thread and routes the user according to the parsed
     * success code.
     */
    private class LoginRequest extends AsyncTask<String, Void, String> {
        /**
         * Keeps the login id from the arguments so handleLoginResult can store it after a success.
         */
        String loginId = "";

        /**
         * Returns null in all cases; the parsed reply is passed back through loginModel.
         */
        protected String requestLogin(String... loginDetails) {
            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_LOGIN);

            String ipAddress = loginDetails[0];
            String imeiId = loginDetails[1];
            loginId = loginDetails[2];
            String password = loginDetails[3];
            // The device token is read from the "ah_firebase" preferences under "regId"; an empty
            // string is sent when none is stored.
            SharedPreferences preferences = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
            String deviceToken = preferences.getString("regId", "");
            request.addProperty("LoginId", loginId);
            request.addProperty("IMEINo", imeiId);
            request.addProperty("Password", password);
            request.addProperty("IPAddress", ipAddress);
            request.addProperty("DeviceToken", deviceToken);
            AppLog.i(TAG, "Request :-" + request);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // Makes ksoap2 encode the request in the style a .NET service expects.
            envelope.dotNet = true;
            loginModel = null;
            try {
                HttpTransportSE androidHttpTransport = new HttpTransportSE(ReferEarnApplication.getServerURL());
                androidHttpTransport.call(Constant.SOAP_ACTION_LOGIN, envelope);
                // The reply is taken as a primitive whose text is JSON; a different response type
                // makes this cast throw, which the catch below absorbs.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                AppLog.i(TAG, Constant.SOAP_ACTION_LOGIN + " Response :-" + response);
                Gson gson = new GsonBuilder().create();

                // Gson maps the JSON text onto LoginModel; text that does not parse throws and
                // leaves loginModel null.
                loginModel = gson.fromJson(String.valueOf(response), LoginModel.class);


            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread after requestLogin; its result argument is unused because
         * loginModel carries the outcome.
         */
        protected void handleLoginResult(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (loginModel != null) {
                // Success code 1 saves the session values, opens the dashboard, and calls finish()
                // so Back does not return to this screen.
                if (loginModel.getSuccess() == 1) {
                    SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit();
                    editor.putString("USERID", "" + loginModel.getUserList().getUserId());
                    editor.putString("LoginId", "" + loginId);
                    editor.putString("Password", "" + loginModel.getUserList().getUserId());
                    editor.putBoolean("islogin", true);
                    // commit() writes synchronously, so the saved values are in place before
                    // DashBoardActivity starts.
                    editor.commit();

                    startActivity(new Intent(LoginActivity.this, DashBoardActivity.class));
                    finish();
                } else if (loginModel.getSuccess() == 2) {
                    SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit();
                    editor.putBoolean("islogin", false);
                    editor.commit();
                    showAlertDialog(getString(R.string.app_name), loginModel.getMessages(), 101);
                } else {
                    SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).edit();
                    editor.putBoolean("islogin", false);
                    editor.commit();
                    passwordEditText.setText("");
                    captchaEditText.setText("");
                    captchaTextView.setText(getRandomString());
                    showAlertDialog(getString(R.string.app_name), loginModel.getMessages(), 100);
                }
            } else {
                // Reached when the call threw or the reply could not be parsed.
                showAlertDialog(getString(R.string.app_name), getString(R.string.request_failed), 100);
            }

        }

        @Override
        protected void onPostExecute(String result) {
            handleLoginResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.text_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... loginDetails) {
            return requestLogin(loginDetails);
        }
    }

    /**
     * Loads the notes shown on the login screen; it takes no arguments and sends a request with no
     * properties.
     */
    private class NoteListRequest extends AsyncTask<String, Void, String> {
        protected String requestNoteList(String... params) {
            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_GETAPPLICATIONLOAD);
            AppLog.i(TAG, "Request :-" + request);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            try {
                HttpTransportSE androidHttpTransport = new HttpTransportSE(ReferEarnApplication.getServerURL());
                androidHttpTransport.call(Constant.SOAP_ACTION_GETAPPLICATIONLOAD, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                AppLog.i(TAG, Constant.SOAP_ACTION_GETAPPLICATIONLOAD + " Response :-" + response);


                // Cleared before parsing so a parse failure leaves null and showNotes changes
                // nothing; if the call itself throws first, the earlier value is kept.
                noteListModel = null;
                Gson gson = new GsonBuilder().create();
                noteListModel = gson.fromJson(String.valueOf(response), NoteListModel.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * Joins the notes into a bulleted block, e.g. notes "A" and "B" become "• A", a blank
         * line, then "• B".
         */
        protected void showNotes(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null notes list or other error while building the text is caught here, leaving the
            // notes view as it was.
            try {
                if (noteListModel != null) {
                    int totalnotes = noteListModel.getNotesList().size();
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < totalnotes; i++) {
                        // Only the first note lacks the leading blank line, so there is no gap
                        // above the list.
                        if (i == 0) {
                            buffer.append("\u2022 " + noteListModel.getNotesList().get(i).getNote());
                        } else {
                            buffer.append("\n\n\u2022 " + noteListModel.getNotesList().get(i).getNote());
                        }
                    }
                    notesTextView.setText(buffer.toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            showNotes(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.text_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return requestNoteList(params);
        }
    }

    /**
     * Returns the host address of the first non-loopback address found over all interfaces, which
     * may be IPv4 or IPv6, or "" if none exists or listing interfaces fails.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            AppLog.e("Ip Address", ex.toString());
        }
        return "";
    }

    /**
     * Builds a RANDOM_STR_LENGTH-character captcha from _CHAR, e.g. four indexes from
     * getRandomNumber mapped to four letters or digits.
     */
    public String getRandomString() {
        StringBuffer randStr = new StringBuffer();
        for (int i = 0; i < RANDOM_STR_LENGTH; i++) {
            int number = getRandomNumber();
            char ch = _CHAR.charAt(number);
            randStr.append(ch);
        }
        return randStr.toString();
    }

    @Override
    public void initiwidget() {
        try {
            AppLog.i(TAG, "Request :- " + AESHelper.encrypt(getString(R.string.app_name), "http://203.0.113.10/MCentAppWebService/McentAppWebService.asmx"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        otpEditText = (EditText) findViewById(R.id.edittextOTP);
        usernameEditText = (EditText) findViewById(R.id.editTextUserName);
        passwordEditText = (EditText) findViewById(R.id.editTextPassword);
        notesTextView = (TextView) findViewById(R.id.textviewnotes);


        otpSubmitButton = (Button) findViewById(R.id.buttonOTPSubmit);
        otpSubmitButton.setOnClickListener(this);

        captchaEditText = (EditText) findViewById(R.id.editTextCaptch);
        passwordEditText.setTypeface(Typeface.DEFAULT);
        usernameEditText.setTypeface(Typeface.DEFAULT);
        forgetPasswordTextView = (TextView) findViewById(R.id.textviewForgetPassword);
        // The captcha font is applied only when loading it returns a non-null Typeface.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/new_captch.ttf");
        captchaTextView = (TextView) findViewById(R.id.textviewCaptcha);
        if (tf != null) {
            captchaTextView.setTypeface(tf);
        }
        captchaTextView.setText(getRandomString());
        captchaTextView.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.buttonSubmit);
        cancelButton = (Button) findViewById(R.id.buttonCancel);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        forgetPasswordTextView.setOnClickListener(this);

        // The sheet is made hideable before being set to STATE_HIDDEN, since a sheet that is not
        // hideable cannot be put in that state.
        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setPeekHeight(300);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // The notes request runs once per creation of the screen and only when a network is
        // available.
        if (isNetworkAvailable(LoginActivity.this)) {
            new NoteListRequest().execute();
        }else{
            showAlertDialog(getString(R.string.app_name),getString(R.string.nointernet), 100);
        }
    }


    /**
     * Compares the clicked view against each stored widget in turn; views that match none are
     * ignored.
     */
    @Override
    public void onClick(View view) {
        if (submitButton.equals(view)) {
            onSubmitButtonPressed();
        } else if (cancelButton.equals(view)) {
            onCancelButtonPressed();
        } else if (forgetPasswordTextView.equals(view)) {
            startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
        } else if (captchaTextView.equals(view)) {
            captchaTextView.setText(getRandomString());
        } else if (otpSubmitButton.equals(view)) {
            // The OTP must be non-empty before the phone-state permission and network are used.
            if (otpEditText.getText().toString().equals("")) {
                showAlertDialog(getString(R.string.app_name), "Please provide OTP for verification.", 100);
            } else {
                if (isNetworkAvailable(LoginActivity.this)) {
                    final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    String imeiId = tm.getDeviceId();
                    // Argument order must match requestOtpStatus: device id, OTP, then "-1" as the
                    // user id.
                    new OTPRequest().execute(imeiId, otpEditText.getText().toString(), "-1");
                }else{
                    showAlertDialog(getString(R.string.app_name),getString(R.string.nointernet), 100);
                }

            }
        }
    }

    /**
     * Checks an entered OTP with the server and reports whether the user is verified.
     */
    private class OTPRequest extends AsyncTask<String, Void, String> {

        /**
         * Returns the reply text, or null when the server sends a SoapFault or the call throws.
         */
        protected String requestOtpStatus(String... values) {
            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_GETOTPSTATUS);
            String userId = values[2];
            String otp = values[1];
            String imeiId = values[0];

            request.addProperty("UserId", userId);
            request.addProperty("OTPCode", otp);
            request.addProperty("IMEINo", imeiId);
            AppLog.i(TAG, "Request :-" + request);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            SoapPrimitive response = null;
            try {
                HttpTransportSE androidHttpTransport = new HttpTransportSE(ReferEarnApplication.getServerURL());
                androidHttpTransport.call(Constant.SOAP_ACTION_GETOTPSTATUS, envelope);

                // getResponse is checked for a fault before the cast so a fault does not reach the
                // SoapPrimitive cast.
                if (envelope.getResponse() instanceof SoapFault) {
                    SoapFault soapFault = (SoapFault) envelope.getResponse();
                    AppLog.i(TAG, Constant.SOAP_ACTION_GETOTPSTATUS + " Request :-" + soapFault);
                    return null;
                } else {
                    response = (SoapPrimitive) envelope.getResponse();
                    AppLog.i(TAG, Constant.SOAP_ACTION_GETOTPSTATUS + " Response :-" + response);

                    return String.valueOf(response);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        /**
         * A null result dismisses the progress dialog but shows no message.
         */
        protected void handleOtpResult(String otpStatusDetails) {
            super.onPostExecute(otpStatusDetails);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (otpStatusDetails != null) {
                // Any reply whose lowercase text contains "true" counts as verified, e.g. "True"
                // or "{\"status\":true}".
                if (otpStatusDetails.toLowerCase().contains("true")) {
                    // Request code 201 makes onOKButtonPressed hide the OTP sheet.
                    showAlertDialog(getString(R.string.app_name), "User verification successfully. You can login now.", 201);
                } else {

                    showAlertDialog(getString(R.string.app_name), "Please provide valid OTP.", 100);
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            handleOtpResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.text_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... values) {
            return requestOtpStatus(values);
        }
    }

    /**
     * The layout must be set before initiwidget looks up its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initiwidget();
    }

    /**
     * 101 and 201 match the codes this class gives showAlertDialog for an unverified login and a
     * verified OTP; other codes, such as 100, leave the sheet as it is.
     */
    @Override
    public void onOKButtonPressed(int requestCode) {
        if (requestCode == 101) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (requestCode == 201) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }
}
