/*
 * Lets a signed-in user change their password: three fields are checked on the UI thread, then a
 * background task sends a SOAP change-password call carrying the user and login ids kept in the
 * app's shared preferences. The JSON reply is parsed into a ChangePasswordModel stored in the
 * shared response field, which the post-execute step reads to pick the alert. A success alert uses
 * request code 200, and when onOKButtonPressed gets that code it clears the login flag and opens
 * the login screen. The screen also loads a banner ad and an interstitial ad, and the interstitial
 * is shown as soon as it loads.
 */
package com.soltevio.mcent.referearn.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.soltevio.mcent.referearn.BaseActivity;
import com.soltevio.mcent.referearn.Constant;
import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.application.ReferEarnApplication;
import com.soltevio.mcent.referearn.datamodel.ChangePasswordModel;
import com.soltevio.mcent.referearn.util.AppLog;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * The activity itself listens only for the submit button; the floating action button gets its own
 * anonymous listener.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    EditText oldPasswordField;
    EditText newPasswordField;
    EditText confirmPasswordField;
    Button submitButton;

    /**
     * Written on the background thread in callChangePassword and read on the UI thread in
     * handleResult; it is reset to null before each call so a reply from an earlier attempt is
     * never reused.
     */
    ChangePasswordModel response = null;
    /**
     * Created fresh in onPreExecute for each request and dismissed in handleResult.
     */
    ProgressDialog progressDialog;

    InterstitialAd interstitialAd;

    /**
     * Checks run in order and the first failure shows its message and stops, so emptiness is
     * tested before length. For example, a new password "abc12" (5 characters) gets the length
     * message, while "abcdef" with confirm "abcdeg" passes every length check and reaches the
     * mismatch message.
     */
    private void onSubmitButtonPressed() {
        if (oldPasswordField.getText().toString().equals("")) {
            showAlertDialog(getString(R.string.app_name), "Please provide old password.", 121);
        } else if (newPasswordField.getText().toString().equals("")) {
            showAlertDialog(getString(R.string.app_name), "Please provide new password.", 121);
        } else if (newPasswordField.getText().toString().length() < 6) {
            // Codes 100 and 121 are both ignored by onOKButtonPressed, which acts only on 200.
            showAlertDialog(getString(R.string.app_name),
                    "Password should be more then or equal 6 character or number.", 100);
        } else if (confirmPasswordField.getText().toString().equals("")) {
            showAlertDialog(getString(R.string.app_name), "Please provide confirm password.", 121);
        } else if (confirmPasswordField.getText().toString().length() < 6) {
            showAlertDialog(getString(R.string.app_name),
                    "Password should be more then or equal 6 character or number.", 100);
        } else if (!newPasswordField.getText().toString()
                .equals(confirmPasswordField.getText().toString())) {
            showAlertDialog(getString(R.string.app_name),
                    "New password and confirm password does not match.", 121);
        } else {
            if (isNetworkAvailable(this)) {
                // A new task is built on each press because an AsyncTask instance can be executed
                // only once; the argument order old then new matches params[0] and params[1] in
                // callChangePassword.
                ChangePasswordRequest request = new ChangePasswordRequest();
                request.execute(oldPasswordField.getText().toString(),
                        newPasswordField.getText().toString());
            } else {
                showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 121);
            }
        }
    }

    /**
     * Builds a fresh request and starts loading the interstitial; showing it is left to the
     * listener set in initiwidget.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("4CA607A865C7F47FA022862B5E025ED5").build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void initiwidget() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("4CA607A865C7F47FA022862B5E025ED5").build();
        mAdView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));

        requestNewInterstitial();

        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the interstitial over this screen as soon as it finishes loading.
                if (interstitialAd.isLoaded())
                    interstitialAd.show();
            }
        });

        oldPasswordField = (EditText) findViewById(R.id.edittextOldPassword);
        newPasswordField = (EditText) findViewById(R.id.edittextNewPassword);
        confirmPasswordField = (EditText) findViewById(R.id.edittextConfirmPassword);

        submitButton = (Button) findViewById(R.id.buttonSubmit);
        submitButton.setOnClickListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_activity_change_password));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar
                        .make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view are ignored.
        if (submitButton.equals(view)) {
            onSubmitButtonPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must follow setContentView, since every findViewById in initiwidget looks up views in
        // that layout.
        initiwidget();
    }

    @Override
    public void onOKButtonPressed(int requestCode) {
        // Only the success branch of handleResult uses code 200, so a failed change never logs the
        // user out.
        if (requestCode == 200) {

            // Same preferences file as the request task reads, named by app_name.
            SharedPreferences preferences = getSharedPreferences(
                    getString(R.string.app_name), MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();

            editor.putBoolean("islogin", false);
            // commit writes synchronously, so the cleared flag is stored before the login screen
            // starts.
            editor.commit();

            Intent loginActivityIntent = new Intent(ChangePasswordActivity.this,
                    LoginActivity.class);
            // CLEAR_TOP removes any activities above an existing LoginActivity in the task, so
            // back does not return here.
            loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            loginActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            loginActivityIntent.putExtra("EXIT", true);
            startActivity(loginActivityIntent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // After going back on the home arrow, the default handling still runs and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes the old and new passwords as strings; its returned string is passed along, but
     * handleResult decides the outcome from the response field instead.
     */
    private class ChangePasswordRequest extends AsyncTask<String, String, String> {

        SoapObject soapRequest;

        /**
         * Builds the SOAP request from the two passwords plus stored ids, calls the server, and
         * parses the reply into response; it returns the trimmed reply text, or null when the call
         * fails.
         */
        protected String callChangePassword(String... params) {
            String result = null;
            String oldPassword = params[0];
            String newPassword = params[1];

            soapRequest = new SoapObject(Constant.NAMESPACE, Constant.METHOD_CHANGEUSERPASSWORD);

            SharedPreferences pref = getSharedPreferences(getString(R.string.app_name),
                    MODE_PRIVATE);

            // A missing UserId or LoginId key is sent as an empty string rather than failing here.
            soapRequest.addProperty("UserId", pref.getString("USERID", ""));
            soapRequest.addProperty("LoginId", pref.getString("LoginId", ""));
            soapRequest.addProperty("OldPassword", oldPassword);
            soapRequest.addProperty("NewPassword", newPassword);
            // This screen holds no IP address or device id, so both go as empty strings.
            soapRequest.addProperty("IPAdd", "");
            soapRequest.addProperty("IMEINo", "");

            // The request carries the passwords, so only the action is logged
            AppLog.i(ChangePasswordActivity.class.getSimpleName(), Constant.SOAP_ACTION_CHANGEUSERPASSWORD
                    + " Request :-");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.setOutputSoapObject(soapRequest);
            // dotNet makes ksoap2 encode the envelope in the style expected by .NET web services.
            envelope.dotNet = true;
            // Cleared before the call, so a failed call or malformed JSON leaves the model null
            // and no earlier reply.
            response = null;
            try {
                HttpTransportSE androidHttpTransport = new HttpTransportSE(
                        ReferEarnApplication.getServerURL());
                // Blocking network call; it runs inside doInBackground, off the UI thread.
                androidHttpTransport.call(Constant.SOAP_ACTION_CHANGEUSERPASSWORD, envelope);

                // If the reply is not a primitive, this cast throws and the catch below turns it
                // into a null result with a null model.
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();

                // A null reply becomes the text "null", which Gson parses to a null model.
                result = String.valueOf(sa).trim();

                Gson gson = new Gson();
                response = gson.fromJson(result, ChangePasswordModel.class);
                AppLog.i(ChangePasswordActivity.class.getSimpleName(), Constant.SOAP_ACTION_CHANGEUSERPASSWORD
                        + " Response :-"
                        + result);

                // Any reply containing the success text is reduced to just that text.
                if (result.contains("Password Change Successfully...")) {
                    result = "Password Change Successfully...";
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        /**
         * Runs on the UI thread through onPostExecute, so it can dismiss the dialog and show
         * alerts.
         */
        protected void handleResult(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The outcome comes from the parsed model, not from the returned string. When parsing
            // failed or the call threw, the alert says that the request failed.
            if (response != null) {
                int success = response.getSuccess();
                // Only success == 1 uses code 200, which leads onOKButtonPressed to log out; any
                // other value shows the server message with code 100.
                if (success == 1) {
                    showAlertDialog(getString(R.string.app_name), response.getMessages(), 200);
                } else {
                    showAlertDialog(getString(R.string.app_name), response.getMessages(), 100);
                }
            } else {
                showAlertDialog(getString(R.string.app_name), getString(R.string.request_failed), 100);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Delegates so the request logic lives in a named method.
            return callChangePassword(params);
        }

        @Override
        protected void onPostExecute(String result) {
            // Delegates to handleResult, which reads the parsed model.
            handleResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ChangePasswordActivity.this);
            // Not cancelable, so the user cannot dismiss the spinner while the request is in
            // flight.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.text_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        }
    }
}
