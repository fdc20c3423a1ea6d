/*
 * Collects the sign-up form, checks it field by field, ensures the phone-state permission, and
 * sends a SOAP registration call on a background thread. onSubmitButtonPressed is the single gate:
 * the first failing check shows an alert and stops. Only when every check passes does it read the
 * device id and start RegistrationRequest with seven strings in a fixed order. The task parses the
 * service's JSON reply into registrationModel and shows its message. Request code 200 marks
 * success, and onOKButtonPressed closes the screen for that code only.
 */
package com.soltevio.mcent.referearn.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltevio.mcent.referearn.BaseActivity;
import com.soltevio.mcent.referearn.Constant;
import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.application.ReferEarnApplication;
import com.soltevio.mcent.referearn.datamodel.RegistrationModel;
import com.soltevio.mcent.referearn.util.AppLog;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Registers a new user with the mobile no as login id. The service sends an OTP, which the login
 * screen verifies.
 */
public class RegistrationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the phone-state permission prompt started from onSubmitButtonPressed.
     */
    public static final int MY_PERMISSIONS_REQUEST_PERMISSION = 1000;
    EditText firstNameEditText, lastNameEditText, emailEditText, mobileNoEditText;
    EditText passwordEditText, confirmPasswordEditText, referralCodeEditText;
    Button submitButton;
    ProgressDialog progressDialog;
    /**
     * Set on the worker thread by RegistrationRequest and read in its onPostExecute; it is reset
     * before each parse so a failed call does not show an earlier reply.
     */
    RegistrationModel registrationModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        initiwidget();
    }

    @Override
    public void initiwidget() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Registration");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        firstNameEditText = (EditText) findViewById(R.id.edittextFirstName);
        lastNameEditText = (EditText) findViewById(R.id.edittextLastName);
        emailEditText = (EditText) findViewById(R.id.edittextEmail);
        mobileNoEditText = (EditText) findViewById(R.id.edittextMobileNo);
        passwordEditText = (EditText) findViewById(R.id.edittextPassword);
        confirmPasswordEditText = (EditText) findViewById(R.id.edittextConfirmPassword);
        referralCodeEditText = (EditText) findViewById(R.id.edittextReferralCode);
        submitButton = (Button) findViewById(R.id.buttonSubmit);
        // The activity is its own listener, and onClick routes by comparing the clicked view with
        // submitButton.
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (submitButton.equals(view)) {
            onSubmitButtonPressed();
        }
    }

    private void onSubmitButtonPressed() {
        // Checks run in this order and stop at the first failure, so an all-empty form reports
        // only the first name. The referral code is never checked and may be sent empty.
        if (firstNameEditText.getText().toString().equals("")) {
            showAlertDialog(getString(R.string.app_name), "Please provide first name.", 100);
        } else if (lastNameEditText.getText().toString().equals("")) {
            showAlertDialog(getString(R.string.app_name), "Please provide last name.", 100);
        } else if (emailEditText.getText().toString().equals("")) {
            showAlertDialog(getString(R.string.app_name), "Please provide email address.", 100);
        } else if (mobileNoEditText.getText().toString().equals("")) {
            showAlertDialog(getString(R.string.app_name), "Please provide mobile no.", 100);
        } else if (passwordEditText.getText().toString().equals("")) {
            showAlertDialog(getString(R.string.app_name), "Please provide password.", 100);
        } else if (passwordEditText.getText().toString().length() < 6) {
            showAlertDialog(getString(R.string.app_name), "Password should be more then or equal 6 character or number.", 100);
        } else if (confirmPasswordEditText.getText().toString().equals("")) {
            showAlertDialog(getString(R.string.app_name), "Please provide confirm password.", 100);
        } else if (!passwordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
            showAlertDialog(getString(R.string.app_name), "Password and confirm password does not match.", 100);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // When Android says a rationale should be shown, the user has declined before, so the
            // app's settings page opens instead of another prompt; the form is not sent on this
            // press.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 100);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                        MY_PERMISSIONS_REQUEST_PERMISSION);
            }
        } else if (isNetworkAvailable(this)) {
            // Reached only with the permission granted, so the device id can be read; it becomes
            // the seventh argument.
            String imeiId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
            // This order must match the indices read in doInBackground: params[0] is the first
            // name and params[6] the device id.
            new RegistrationRequest().execute(firstNameEditText.getText().toString(), lastNameEditText.getText().toString(),
                    emailEditText.getText().toString(), mobileNoEditText.getText().toString(),
                    passwordEditText.getText().toString(), referralCodeEditText.getText().toString(), imeiId);
        } else {
            showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
        }
    }

    @Override
    public void onOKButtonPressed(int requestCode) {
        // 200 follows a successful registration and returns to the login screen.
        if (requestCode == 200) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private class RegistrationRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Made non-cancelable so the user cannot dismiss it while the call runs; only
            // onPostExecute closes it.
            progressDialog = new ProgressDialog(RegistrationActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.text_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Property names are the service's parameter names, and ksoap2 sends them in the order
            // they are added.
            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_REGISTRATION);
            request.addProperty("FirstName", params[0]);
            request.addProperty("LastName", params[1]);
            request.addProperty("EmailId", params[2]);
            request.addProperty("MobileNo", params[3]);
            request.addProperty("Password", params[4]);
            request.addProperty("ReferralCode", params[5]);
            request.addProperty("IMEINo", params[6]);
            // the request carries the password, so only the method name is logged
            AppLog.i(TAG, "Request :-" + Constant.METHOD_REGISTRATION);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // With dotNet set, ksoap2 writes the parameters in the form a .NET SOAP service
            // expects.
            envelope.dotNet = true;
            try {
                HttpTransportSE transport = new HttpTransportSE(ReferEarnApplication.getServerURL());
                transport.call(Constant.SOAP_ACTION_REGISTRATION, envelope);
                // The reply must be a single primitive holding JSON text; any other type throws a
                // ClassCastException, which the catch below absorbs.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                AppLog.i(TAG, Constant.SOAP_ACTION_REGISTRATION + " Response :-" + response);
                registrationModel = null;
                Gson gson = new GsonBuilder().create();
                // If the response is null, String.valueOf yields the text "null", which Gson
                // parses to null, so registrationModel stays null.
                registrationModel = gson.fromJson(String.valueOf(response), RegistrationModel.class);
            } catch (Exception e) {
                // Any transport, SOAP or parse failure leaves registrationModel null, and
                // onPostExecute then shows no alert at all.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (registrationModel != null) {
                // Success value 1 uses request code 200 so that OK finishes the activity; any
                // other value keeps the form open with code 100.
                if (registrationModel.getSuccess() == 1) {
                    showAlertDialog(getString(R.string.app_name), registrationModel.getMessages(), 200);
                } else {
                    showAlertDialog(getString(R.string.app_name), registrationModel.getMessages(), 100);
                }
            }
        }
    }
}
