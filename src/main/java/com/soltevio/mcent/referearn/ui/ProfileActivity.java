/*
 * Profile screen. On opening, ProfileRequest loads GetProfile through requestForUser, and the
 * first profile fills the login id text and the three edit fields. Submit checks the fields; then
 * UpdateProfileRequest sends UserId from the preferences with FirstName, LastName and EmailId in
 * an UpdateProfile call and parses the reply into ProfileModel. The reply's message is shown, and
 * on success its code 200 lets onOKButtonPressed close the screen. Loading and saving keep their
 * results in separate model fields but share progressDialog.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltevio.mcent.referearn.BaseActivity;
import com.soltevio.mcent.referearn.Constant;
import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.application.ReferEarnApplication;
import com.soltevio.mcent.referearn.datamodel.GetProfileModel;
import com.soltevio.mcent.referearn.datamodel.ProfileModel;
import com.soltevio.mcent.referearn.util.AppLog;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Shows the user's profile and saves changes to the names and email. The login id is shown only.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    TextView loginIdText;
    EditText firstNameEditText, lastNameEditText, emailEditText;
    Button submitButton;
    ProgressDialog progressDialog;
    /**
     * Result of the load, written in the background and read in ProfileRequest.onPostExecute.
     */
    GetProfileModel getProfileModel = null;
    /**
     * Result of the save; its Success value decides the alert code.
     */
    ProfileModel profileModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initiwidget();
    }

    @Override
    public void initiwidget() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Profile");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loginIdText = (TextView) findViewById(R.id.textviewLoginId);
        firstNameEditText = (EditText) findViewById(R.id.edittextFirstName);
        lastNameEditText = (EditText) findViewById(R.id.edittextLastName);
        emailEditText = (EditText) findViewById(R.id.edittextEmail);
        submitButton = (Button) findViewById(R.id.buttonSubmit);
        submitButton.setOnClickListener(this);

        // Only the load depends on the network here. Submit stays active, and the same checks run
        // on whatever the user types.
        if (isNetworkAvailable(this)) {
            new ProfileRequest().execute();
        } else {
            showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
        }
    }

    @Override
    public void onClick(View view) {
        if (submitButton.equals(view)) {
            // The checks run in order, first name, then last name, then email, and only the first
            // failure is reported.
            if (firstNameEditText.getText().toString().equals("")) {
                showAlertDialog(getString(R.string.app_name), "Please provide first name.", 100);
            } else if (lastNameEditText.getText().toString().equals("")) {
                showAlertDialog(getString(R.string.app_name), "Please provide last name.", 100);
            } else if (!emailEditText.getText().toString().equals("") && !SupportActivity.isValidEmail(emailEditText.getText().toString())) {
                showAlertDialog(getString(R.string.app_name), "Please provide valid email address.", 100);
            } else if (isNetworkAvailable(this)) {
                // The argument order (first name, last name, email) must match params[0] to
                // params[2] in UpdateProfileRequest.doInBackground.
                new UpdateProfileRequest().execute(firstNameEditText.getText().toString(),
                        lastNameEditText.getText().toString(), emailEditText.getText().toString());
            } else {
                showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
            }
        }
    }

    @Override
    public void onOKButtonPressed(int requestCode) {
        // 200 follows a saved profile and closes the screen.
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

    private class ProfileRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread; a null result leaves the form as the layout defines it.
            getProfileModel = requestForUser(Constant.METHOD_GETPROFILE, Constant.SOAP_ACTION_GETPROFILE, GetProfileModel.class);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Only the first profile in the list is used, and a missing or empty list leaves every
            // field unchanged.
            if (getProfileModel != null && getProfileModel.getProfileList() != null && getProfileModel.getProfileList().size() > 0) {
                GetProfileModel.ProfileListBean profile = getProfileModel.getProfileList().get(0);
                loginIdText.setText("Login id : " + profile.getLoginId());
                firstNameEditText.setText(profile.getFirstName());
                lastNameEditText.setText(profile.getLastName());
                emailEditText.setText(profile.getEmailId());
            }
        }
    }

    private class UpdateProfileRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_UPDATEPROFILE);
            // The same preferences file and key as requestForUser, so the user id is an empty
            // string if none was stored.
            request.addProperty("UserId", getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).getString("USERID", ""));
            request.addProperty("FirstName", params[0]);
            request.addProperty("LastName", params[1]);
            request.addProperty("EmailId", params[2]);
            AppLog.i(TAG, "Request :-" + request);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            try {
                HttpTransportSE transport = new HttpTransportSE(ReferEarnApplication.getServerURL());
                transport.call(Constant.SOAP_ACTION_UPDATEPROFILE, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                AppLog.i(TAG, Constant.SOAP_ACTION_UPDATEPROFILE + " Response :-" + response);
                // Reset once a reply has arrived, so a parse error leaves null and no alert is
                // shown.
                profileModel = null;
                Gson gson = new GsonBuilder().create();
                profileModel = gson.fromJson(String.valueOf(response), ProfileModel.class);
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
            if (profileModel != null) {
                // Success 1 maps to 200, which closes the screen after OK; any other value maps to
                // 100 and leaves the form open for another try.
                showAlertDialog(getString(R.string.app_name), profileModel.getMessages(), profileModel.getSuccess() == 1 ? 200 : 100);
            }
        }
    }
}
