/*
 * Runs a screen that turns a user's payable balance into a cash transfer. On creation it loads the
 * balance, notes and payment types from a SOAP service. Submitting checks the amount and mobile
 * number and sends the payment. A successful payment expands a bottom sheet, and the OTP step then
 * verifies the code with the device IMEI before moving to the application list. Each of the three
 * AsyncTask classes shows the shared progressDialog before its call, makes a SOAP 1.1 call on a
 * background thread and updates the UI afterwards; the account and payment tasks hand over their
 * parsed reply through the convertToCashModel and paymentStatus fields rather than through their
 * return value.
 */
package com.soltevio.mcent.referearn.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltevio.mcent.referearn.BaseActivity;
import com.soltevio.mcent.referearn.Constant;
import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.application.ReferEarnApplication;
import com.soltevio.mcent.referearn.datamodel.ConverToCashModel;
import com.soltevio.mcent.referearn.datamodel.PaymentStatusModel;
import com.soltevio.mcent.referearn.util.AppLog;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Relies on BaseActivity for initiwidget, onOKButtonPressed, showAlertDialog, isNetworkAvailable
 * and TAG; click handling for both buttons is done here through View.OnClickListener.
 */
public class ConvertToCashActivity extends BaseActivity implements View.OnClickListener {


    InterstitialAd interstitialAd;
    EditText cashAmountInput;
    Spinner transferSpinner;
    Button submitButton;
    TextView payableText, holdPayableText, notesText;
    /**
     * Stays null until the details call parses a reply; onSubmitButton treats null as an unknown
     * balance and refuses every amount.
     */
    ConverToCashModel convertToCashModel = null;
    /**
     * Set only by SubmitRequest; null after a failed call, which onPaymentResult reports as a
     * failed request.
     */
    PaymentStatusModel paymentStatus = null;
    ArrayAdapter<ConverToCashModel.PaymentTypeListBean> paymentTypeAdapter;
    /**
     * Shared by all three tasks: each onPreExecute replaces it with a new non-cancelable dialog,
     * and each result handler dismisses whichever one is current.
     */
    ProgressDialog progressDialog;
    EditText otpInput;
    Button otpSubmitButton;
    EditText mobileNoInput;
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Request code for the READ_PHONE_STATE prompt; when no prompt was needed, the OTP click path
     * goes ahead only if the permission is already held, so the user taps again after granting it.
     */
    public static final int MY_PERMISSIONS_REQUEST_PERMISSION = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_to_cash);
        // Runs after setContentView because every findViewById in initiwidget needs the inflated
        // layout.
        initiwidget();
    }

    @Override
    public void initiwidget() {


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));
        // The interstitial is requested at once, and the listener below shows it as soon as it
        // loads, so it appears over this screen without any user action.
        requestNewInterstitial();

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // show() is called only after isLoaded() confirms the ad is ready.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });


        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("4CA607A865C7F47FA022862B5E025ED5")
                .build();

        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(adRequest);

        otpSubmitButton = (Button) findViewById(R.id.buttonOTPSubmit);
        otpSubmitButton.setOnClickListener(this);

        otpInput = (EditText) findViewById(R.id.edittextOTP);
        transferSpinner = (Spinner) findViewById(R.id.spinnerTransferTo);
        cashAmountInput = (EditText) findViewById(R.id.edittextCashAmount);
        mobileNoInput = (EditText) findViewById(R.id.edittextMobileNo);

        SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        // Prefills the mobile number with the saved LoginId; with none saved the field is empty
        // and submit stops at the mobile-number check.
        mobileNoInput.setText(preferences.getString("LoginId", ""));

        submitButton = (Button) findViewById(R.id.buttonsubmit);
        submitButton.setOnClickListener(this);
        payableText = (TextView) findViewById(R.id.textviewRefPayable);
        holdPayableText = (TextView) findViewById(R.id.textviewHoldPayable);
        notesText = (TextView) findViewById(R.id.textviewnotes);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The details load only when the network is available; otherwise the labels and spinner
        // stay empty and convertToCashModel stays null, so every submit is refused.
        if (isNetworkAvailable(this)) {
            new AccountRequest().execute();
        } else {
            showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
        }

        // setHideable(true) must come before STATE_HIDDEN, because a non-hideable sheet cannot be
        // set to hidden; the sheet stays out of view until a payment succeeds.
        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setPeekHeight(300);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * An OK on any alert from this screen does nothing further, whatever request code it was shown
     * with.
     */
    @Override
    public void onOKButtonPressed(int requestCode) {

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("4CA607A865C7F47FA022862B5E025ED5")
                .build();

        interstitialAd.loadAd(adRequest);
    }


    /**
     * Loads the balance, notes and payment types for the stored user; the parsed model goes into
     * convertToCashModel and the task result is unused.
     */
    private class AccountRequest extends AsyncTask<String, Void, String> {

        protected String fetchAccountDetails(String... params) {

            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_GETCONVERTTOCASHDETAIL);
            SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
            // UserId comes from preferences and is sent as an empty string if none is stored.
            request.addProperty("UserId", preferences.getString("USERID", ""));
            AppLog.i(TAG, "Request :-" + request);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            String response = null;
            try {
                HttpTransportSE transport = new HttpTransportSE(ReferEarnApplication.getServerURL());
                transport.call(Constant.SOAP_ACTION_GETCONVERTTOCASHDETAIL, envelope);
                // The reply is expected as a SoapPrimitive holding JSON; a fault or other object
                // fails the cast, the exception is caught and the model stays null.
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                response = String.valueOf(sa);
                AppLog.i(TAG, Constant.SOAP_ACTION_GETCONVERTTOCASHDETAIL + " Response :-" + response);
                Gson gson = new GsonBuilder().create();
                // Cleared before parsing, so a reply that fails to parse leaves null instead of
                // the previous model.
                convertToCashModel = null;
                convertToCashModel = gson.fromJson(response, ConverToCashModel.class);


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always returns null; showAccountDetails reads convertToCashModel instead.
            return null;
        }

        protected void showAccountDetails(String response) {
            super.onPostExecute(response);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (convertToCashModel != null) {
                payableText.setText("Payable : " + convertToCashModel.getPayableAmount());
                holdPayableText.setText("Hold : " + convertToCashModel.getHoldAmount());

                try {
                    // Joins the notes with a bullet each and a blank line between them, so notes
                    // "A" and "B" give "• A\n\n• B"; a null list throws inside this try and the
                    // notes text stays unchanged.
                    int size = convertToCashModel.getNotesList().size();
                    StringBuffer notes = new StringBuffer();
                    for (int i = 0; i < size; i++) {
                        if (i == 0) {
                            notes.append("\u2022 " + convertToCashModel.getNotesList().get(i).getNote());
                        } else {
                            notes.append("\n\n\u2022 " + convertToCashModel.getNotesList().get(i).getNote());
                        }
                    }
                    notesText.setText(notes.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // In its own try so that a failure building the notes still lets the spinner be
                // filled, and the reverse.
                try {
                    // ArrayAdapter shows each PaymentTypeListBean by its toString() in
                    // row_userlist, so that layout must be a single TextView.
                    paymentTypeAdapter = new ArrayAdapter<ConverToCashModel.PaymentTypeListBean>(ConvertToCashActivity.this,
                            R.layout.row_userlist, convertToCashModel.getPaymentTypeList());
                    transferSpinner.setAdapter(paymentTypeAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return fetchAccountDetails(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showAccountDetails(result);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ConvertToCashActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.text_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        }
    }

    /**
     * Sends the payment request; params are amount, mobile number and payment type, in the order
     * onSubmitButton passes them.
     */
    private class SubmitRequest extends AsyncTask<String, Void, String> {

        protected String submitPayment(String... params) {


            // Positions must match the execute call in onSubmitButton; fewer than three params
            // throws ArrayIndexOutOfBoundsException here.
            String amountToPay = params[0];
            String mobileNo = params[1];
            String paymentType = params[2];

            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_GETPAYMENT);
            SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
            request.addProperty("UserId", preferences.getString("USERID", ""));
            request.addProperty("Amounts", amountToPay);
            request.addProperty("MobileNo", mobileNo);
            request.addProperty("PaymentType", paymentType);


            AppLog.i(TAG, "Request :-" + request);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            String response = null;
            // Cleared first so a failed call leaves null, and no earlier reply is shown again.
            paymentStatus = null;
            try {
                HttpTransportSE transport = new HttpTransportSE(ReferEarnApplication.getServerURL());
                transport.call(Constant.SOAP_ACTION_GETPAYMENT, envelope);
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                response = String.valueOf(sa);
                AppLog.i(TAG, Constant.SOAP_ACTION_GETPAYMENT + " Response :-" + response);
                Gson gson = new GsonBuilder().create();
                paymentStatus = gson.fromJson(response, PaymentStatusModel.class);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPaymentResult(String response) {
            super.onPostExecute(response);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Three outcomes: a successful status expands the bottom sheet, a failed status shows
            // the server's message, and no parsed reply shows the generic failure text.
            if (paymentStatus != null) {

                if (paymentStatus.isPaymentStatus()) {
                    // Expanding the bottom sheet is the only way this class reveals it, so a
                    // successful payment leads into the OTP step.
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    showAlertDialog(getString(R.string.app_name), paymentStatus.getMessages(), 100);

                }
            } else {
                showAlertDialog(getString(R.string.app_name), getString(R.string.request_failed), 100);
            }

        }

        @Override
        protected String doInBackground(String... params) {
            return submitPayment(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onPaymentResult(result);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ConvertToCashActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.text_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        }
    }

    /**
     * Verifies the OTP; params are IMEI, OTP and user id, read by position in that order.
     */
    private class OTPRequest extends AsyncTask<String, Void, String> {

        protected String verifyOtp(String... params) {

            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_GETPAYMENTOTPSTATUSCHECK);
            String userId = params[2];
            String otp = params[1];
            String imeiNo = params[0];
            request.addProperty("UserId", userId);
            request.addProperty("OTPCode", otp);
            request.addProperty("IMEINo", imeiNo);

            // the request carries the OTP, so only the method name is logged
            AppLog.i(TAG, "Request :-" + Constant.METHOD_GETPAYMENTOTPSTATUSCHECK);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            String response = null;
            try {
                HttpTransportSE transport = new HttpTransportSE(ReferEarnApplication.getServerURL());
                transport.call(Constant.SOAP_ACTION_GETPAYMENTOTPSTATUSCHECK, envelope);
                // A SOAP fault is only logged and leaves response null, which onOtpResult reports
                // as a failed request.
                if (envelope.getResponse() instanceof SoapFault) {
                    SoapFault fault = (SoapFault) envelope.getResponse();
                    AppLog.i(TAG, Constant.SOAP_ACTION_GETPAYMENTOTPSTATUSCHECK + " Request :-" + fault);
                } else {
                    SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                    response = String.valueOf(sa);
                    AppLog.i(TAG, Constant.SOAP_ACTION_GETPAYMENTOTPSTATUSCHECK + " Response :-" + response);
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        protected void onOtpResult(String response) {
            super.onPostExecute(response);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A null response, from a fault or an exception, shows that the request failed.
            if (response != null) {
                // The match ignores case and looks anywhere in the string, so "True" and
                // "{\"status\":true}" both count as success.
                if (response.toLowerCase().contains("true")) {
                    Intent i = new Intent(getApplicationContext(), ApplicationListActivity.class);
                    // clear the activities above the target
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    // finish() removes this screen, so Back from the application list does not
                    // return to it.
                    finish();
                } else {
                    showAlertDialog(getString(R.string.app_name), "Please provide valid OTP.", 100);
                }
            } else {
                showAlertDialog(getString(R.string.app_name), getString(R.string.request_failed), 100);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return verifyOtp(params);
        }

        @Override
        protected void onPostExecute(String result) {
            onOtpResult(result);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ConvertToCashActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.text_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so the clicked view is compared against each field to
        // pick the action.
        if (submitButton.equals(v)) {
            onSubmitButton();
        } else if (otpSubmitButton.equals(v)) {
            // Only emptiness is checked here; the server decides whether the code is valid.
            if (otpInput.getText().toString().equals("")) {
                showAlertDialog(getString(R.string.app_name), "Please provide OTP for verification.", 100);
            } else {

                //ask permission first
                if (ContextCompat.checkSelfPermission(ConvertToCashActivity.this,
                        Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // This returns true after an earlier denial; in that case the app settings
                    // page opens with request code 100 instead of the system prompt. In either
                    // branch no OTP is sent on this tap.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(ConvertToCashActivity.this,
                            Manifest.permission.READ_PHONE_STATE)) {

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 100);
                    } else {
                        ActivityCompat.requestPermissions(ConvertToCashActivity.this,
                                new String[]{Manifest.permission.READ_PHONE_STATE},
                                MY_PERMISSIONS_REQUEST_PERMISSION);
                    }

                } else {


                    if (isNetworkAvailable(this)) {
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        // getDeviceId needs READ_PHONE_STATE, which is why the branch above checks
                        // that permission first.
                        String imei = telephonyManager.getDeviceId();
                        SharedPreferences preferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
                        // Argument order is IMEI, OTP, user id, matching how verifyOtp reads
                        // params; the user id is an empty string when none is stored.
                        new OTPRequest().execute(imei, otpInput.getText().toString(), preferences.getString("USERID", ""));
                    } else {
                        showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
                    }
                }

            }

        }
    }

    private void onSubmitButton() {
        // Checks run in this order and only the first failing one is shown. Before the details
        // have loaded no balance is known, so any amount is above it.
        if (cashAmountInput.getText().toString().equals("")) {
            showAlertDialog(getString(R.string.app_name), "Please provide cash amount.", 100);
        } else if (Integer.parseInt(cashAmountInput.getText().toString()) <= 0) {
            showAlertDialog(getString(R.string.app_name), "Please provide valid amount.", 100);
        } else if (convertToCashModel == null || Integer.parseInt(cashAmountInput.getText().toString()) > convertToCashModel.getPayableAmount()) {
            showAlertDialog(getString(R.string.app_name), "Amount should be less than or equal to with Payable balance.", 100);
        } else if (mobileNoInput.getText().toString().equals("")) {
            showAlertDialog(getString(R.string.app_name), "Please provide mobile no.", 100);
        } else if (mobileNoInput.getText().toString().length() < 10) {
            showAlertDialog(getString(R.string.app_name), "Please provide valid mobile no.", 100);
        } else {

            if (isNetworkAvailable(this)) {
                // The payment type is sent as the 1-based spinner position, so the first item
                // sends "1"; with nothing selected the position is -1 and "0" is sent.
                new SubmitRequest().execute(cashAmountInput.getText().toString(), mobileNoInput.getText().toString(), "" + (transferSpinner.getSelectedItemPosition() + 1));
            } else {
                showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_convert, menu);
        // Returning true makes the inflated menu, with its passbook item, show in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow, enabled in initiwidget, acts as Back, and the passbook item opens
        // PassBookActivity; the super call still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.item_passbook) {
            Intent intent = new Intent(ConvertToCashActivity.this, PassBookActivity.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }
}
