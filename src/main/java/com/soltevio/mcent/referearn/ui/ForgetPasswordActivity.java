/*
 * Forgot-password screen. Submit checks that a login id was typed and that a network is up; then
 * ForgetPasswordRequest sends the id as LoginId in a ForgetPassword SOAP call. The JSON reply
 * becomes a ForgetPasswrodModel stored in a field. onPostExecute shows the reply's message with
 * code 200 when Success is 1 and 100 otherwise, and onOKButtonPressed closes the screen only for
 * 200. The call is built here rather than through requestForUser, because its parameter is the
 * typed login id and not the stored USERID.
 */
package com.soltevio.mcent.referearn.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.soltevio.mcent.referearn.datamodel.ForgetPasswrodModel;
import com.soltevio.mcent.referearn.util.AppLog;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Asks the service for a new password, which it sends to the user's mobile no.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    EditText loginIdEditText;
    Button submitButton;
    ProgressDialog progressDialog;
    /**
     * Written by the background task and read in onPostExecute; null there means no message is
     * shown.
     */
    ForgetPasswrodModel forgetPasswordModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initiwidget();
    }

    @Override
    public void initiwidget() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Forget Password");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loginIdEditText = (EditText) findViewById(R.id.edittextLoginId);
        submitButton = (Button) findViewById(R.id.buttonSubmit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (submitButton.equals(view)) {
            // Only an empty field is refused; an id made only of spaces is not empty, so it is
            // sent.
            if (loginIdEditText.getText().toString().equals("")) {
                showAlertDialog(getString(R.string.app_name), "Please provide login id.", 100);
            } else if (isNetworkAvailable(this)) {
                // The typed id reaches doInBackground as params[0].
                new ForgetPasswordRequest().execute(loginIdEditText.getText().toString());
            } else {
                showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
            }
        }
    }

    @Override
    public void onOKButtonPressed(int requestCode) {
        // 200 follows a successful reset and returns to the login screen.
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

    private class ForgetPasswordRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // These steps build the same non-cancelable spinner that showProgressDialog makes.
            progressDialog = new ProgressDialog(ForgetPasswordActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.text_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_FORGETPASSWORD);
            request.addProperty("LoginId", params[0]);
            AppLog.i(TAG, "Request :-" + request);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            try {
                HttpTransportSE transport = new HttpTransportSE(ReferEarnApplication.getServerURL());
                transport.call(Constant.SOAP_ACTION_FORGETPASSWORD, envelope);
                // The reply must be a primitive holding JSON text; any other type throws and ends
                // in the catch.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                AppLog.i(TAG, Constant.SOAP_ACTION_FORGETPASSWORD + " Response :-" + response);
                // Reset only after a reply has arrived, so a parse error leaves the field null.
                forgetPasswordModel = null;
                Gson gson = new GsonBuilder().create();
                forgetPasswordModel = gson.fromJson(String.valueOf(response), ForgetPasswrodModel.class);
            } catch (Exception e) {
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
            // When the call or its parsing failed, no alert appears and the user stays on the
            // form.
            if (forgetPasswordModel != null) {
                // Success 1 pairs the message with code 200, so OK closes the screen; any other
                // value uses 100 and keeps the form open for a retry.
                if (forgetPasswordModel.getSuccess() == 1) {
                    showAlertDialog(getString(R.string.app_name), forgetPasswordModel.getMessages(), 200);
                } else {
                    showAlertDialog(getString(R.string.app_name), forgetPasswordModel.getMessages(), 100);
                }
            }
        }
    }
}
