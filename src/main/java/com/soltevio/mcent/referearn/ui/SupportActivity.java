/*
 * Collects a support message, an optional email address and a query type, checks them, and sends
 * them as a SOAP call on a background task. The reply is parsed from JSON into a SupportModel kept
 * in a field, which the task reads back on the UI thread to choose the alert. A reply with success
 * 1 shows an alert with code 200, and confirming it closes the screen. Every other outcome uses
 * code 100, which leaves the screen open. Banner and interstitial ads are loaded when the screen
 * starts.
 */
package com.soltevio.mcent.referearn.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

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
import com.soltevio.mcent.referearn.datamodel.SupportModel;
import com.soltevio.mcent.referearn.util.AppLog;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SupportActivity extends BaseActivity implements View.OnClickListener {

    EditText messageEditText;
    Button submitButton;
    EditText emailEditText;
    Spinner queryTypeSpinner;
    ArrayAdapter<String> queryTypeAdapter;
    ProgressDialog progressDialog;
    InterstitialAd interstitialAd;
    /**
     * Written by the background task and read after it ends on the UI thread. Null means no reply
     * has been parsed.
     */
    SupportModel supportResponse = null;
    /**
     * The order matters: the selected position plus one is sent as the type id, so "Payment Issue"
     * at position 2 is sent as "3".
     */
    public static String[] queryTypes = {
            "Query", "Complaint", "Payment Issue", "Other"
    };


    /**
     * method is used to check valid email or not
     */
    public static final boolean isValidEmail(CharSequence target) {
        // A null input counts as invalid rather than throwing. Any other input must match the
        // whole email pattern, not just contain an address.
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    private void requestNewInterstitial() {
        // Needs interstitialAd to be created first, as initiwidget does just before calling this.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("4CA607A865C7F47FA022862B5E025ED5")
                .build();
        interstitialAd.loadAd(adRequest);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        initiwidget();
    }

    /**
     * this method is used init all widget
     */
    @Override
    public void initiwidget() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("4CA607A865C7F47FA022862B5E025ED5").build();
        mAdView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));
        requestNewInterstitial();
        // When the ad finishes loading, the listener shows it at once, so it appears without any
        // user action.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        queryTypeSpinner = (Spinner) findViewById(R.id.spinnerQueryType);
        messageEditText = (EditText) findViewById(R.id.edittextMessage);
        emailEditText = (EditText) findViewById(R.id.edittextemailaddress);
        submitButton = (Button) findViewById(R.id.buttonsubmit);
        submitButton.setOnClickListener(this);

        // Backs the spinner with queryTypes, so each spinner position is also an index into that
        // array.
        queryTypeAdapter = new ArrayAdapter<String> (SupportActivity.this, R.layout.row_userlist, queryTypes);
        queryTypeSpinner.setAdapter(queryTypeAdapter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            // Up navigation acts like the back button, and the item is still handed to the
            // superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * handel all click event
     */
    public void onClick(View v) {

        if (submitButton.equals(v)) {
            // The checks run in order and stop at the first failure. An empty message is rejected
            // first.
            if (messageEditText.getText().toString().equals("")) {
                showAlertDialog(getString(R.string.app_name), "Please provide your message.", 100);
            } else if (!emailEditText.getText().toString().equals("") && !isValidEmail(emailEditText.getText().toString())) {
                showAlertDialog(getString(R.string.app_name), "Please provide valid email address.", 100);
            } else if (isNetworkAvailable(SupportActivity.this)) {
                // The arguments must stay in the order email, type id, message, as
                // sendSupportRequest reads them by position.
                new QueryRequest().execute(emailEditText.getText().toString(),
                        (queryTypeSpinner.getSelectedItemPosition() + 1) + "", messageEditText.getText().toString());

            } else {
                showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
            }
        }
    }

    /**
     * Sends the support query to the server
     */
    private class QueryRequest extends AsyncTask<String, Void, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before the call. It cannot be cancelled, so the user waits
            // until showSupportResult dismisses it.
            progressDialog = new ProgressDialog(SupportActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.text_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();

        }

        /**
         * sending the support request to the server
         */
        protected String sendSupportRequest(String... args) {
            // Runs on the background thread, so it must not touch views. It always returns null,
            // and its result is passed back only through supportResponse.
            String emailId = args[0];
            String supportTypeId = args[1];
            String comments = args[2];

            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_SUPPORT);
            SharedPreferences sharedpreferences = SupportActivity.this.getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            // The user id is read from the preferences file named after the app, and is sent as
            // empty if no "USERID" is stored.
            request.addProperty("UserId", sharedpreferences.getString("USERID", ""));
            request.addProperty("EmailId", emailId);
            request.addProperty("SupportTypeId", supportTypeId);
            request.addProperty("Comments", comments);
            AppLog.i(TAG, "Request :-" + request);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // Sets the envelope to the .NET encoding style for the request and reply.
            envelope.dotNet = true;

            // Cleared before the call, so a failed call or a bad reply leaves no earlier result
            // behind.
            supportResponse = null;
            try {
                HttpTransportSE httpTransport = new HttpTransportSE(ReferEarnApplication.getServerURL());
                httpTransport.call(Constant.SOAP_ACTION_SUPPORT, envelope);
                // The reply is one primitive whose text is JSON. A reply of any other shape fails
                // the cast and is caught below.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                AppLog.i(TAG, Constant.SOAP_ACTION_SUPPORT + " Response :-" + response);
                Gson gson = new GsonBuilder().create();
                supportResponse = gson.fromJson(String.valueOf(response), SupportModel.class);
            } catch (Exception e) {
                // Any failure, in the network call, the cast or the JSON parse, ends up here and
                // leaves supportResponse null.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         */
        protected void showSupportResult(String result) {

            super.onPostExecute(result);
            // The dialog is dismissed on every outcome, including when no reply was parsed. Inside
            // the try, as the dialog of a screen destroyed meanwhile can no longer be dismissed.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null here means the call or the parse failed, and the alert says so.
                if (supportResponse != null) {
                    // Only a success value of 1 leads to code 200, so the screen closes only when
                    // the server accepts the query.
                    if (supportResponse.getSuccess() == 1) {
                        showAlertDialog(getString(R.string.app_name), supportResponse.getMessages(), 200);
                    } else {
                        showAlertDialog(getString(R.string.app_name), supportResponse.getMessages(), 100);
                    }
                } else {
                    showAlertDialog(getString(R.string.app_name), getString(R.string.request_failed), 100);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread and only forwards to sendSupportRequest.
            return sendSupportRequest(params);
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread once the background work ends, so it is able to show dialogs.
            showSupportResult(result);
        }
    }


    @Override
    public void onOKButtonPressed(int messageCode) {
        // Only code 200, used after a successful submission, closes the screen. Code 100 keeps it
        // open so the user can correct and resubmit.
        if (messageCode == 200) {
            finish();
        }
    }

}
