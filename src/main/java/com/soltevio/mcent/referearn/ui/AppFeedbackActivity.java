/*
 * Shows a feedback screen: on start it fetches a list of notes from a SOAP service and shows them
 * as bullets. It then lets the user pick a star rating, asking for a suggestion only for ratings
 * of 3 or less, and sends the rating and comment to the service. Both background tasks share the
 * progressDialog field, and RateRequest hands its parsed reply to the UI thread through rateModel.
 * Error dialogs use id 100, which onOKButtonPressed ignores. The thank-you dialog uses id 200, so
 * pressing OK on it opens the store page for ratings above 3 and then closes the screen.
 */
package com.soltevio.mcent.referearn.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltevio.mcent.referearn.BaseActivity;
import com.soltevio.mcent.referearn.Constant;
import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.application.ReferEarnApplication;
import com.soltevio.mcent.referearn.datamodel.AppResponseModel;
import com.soltevio.mcent.referearn.datamodel.RateModel;
import com.soltevio.mcent.referearn.util.AppLog;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AppFeedbackActivity extends BaseActivity implements View.OnClickListener{

    RatingBar ratingBar;
    EditText suggestionEdit;
    Button submitButton;
    TextView ratingStatusView,notesView;
    InterstitialAd interstitialAd;
    /**
     * Shared by both tasks: each onPreExecute replaces it, and each result handler dismisses
     * whichever dialog it holds at that moment.
     */
    ProgressDialog progressDialog;
    /**
     * Written by RateRequest on the background thread and read in its result handler; it stays
     * null when the fetch fails, and the notes view is then left as the layout set it.
     */
    RateModel rateModel=null;

    /**
     * Editor for the "YOUR_PREF_NAME" preferences, which are separate from the preferences named
     * by app_name that hold USERID; only a stored rating of 4 or 5 writes to it.
     */
    SharedPreferences.Editor prefsEditor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_feedback);
        initiwidget();
        // Assigned after initiwidget, which is safe because FeedbackRequest, the only user of the
        // editor, starts only from a button click after onCreate has returned.
        prefsEditor = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE).edit();
    }

    @Override
    public void initiwidget() {

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("4CA607A865C7F47FA022862B5E025ED5").build();
        mAdView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));
        requestNewInterstitial();

        notesView=(TextView)findViewById(R.id.textviewnotes);

        suggestionEdit = (EditText) findViewById(R.id.edittextOptional);
        submitButton = (Button) findViewById(R.id.buttonSubmit);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        ratingStatusView = (TextView) findViewById(R.id.textviewRatingStatus);
        submitButton.setOnClickListener(this);
        ratingBar.setVisibility(View.VISIBLE);
        ratingStatusView.setVisibility(View.VISIBLE);
        // low ratings ask for a suggestion, high ratings hide the field
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override

            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Worked thresholds: 4.5 gives "Loved it", 4 gives "Liked it" (4 > 4 is false), 3
                // gives "It's OK", 1.5 gives "Disliked it" and exactly 1 gives "Hated it". A value
                // between 0 and 1 matches no branch, so the label and field keep their previous
                // state.
                if (ratingBar.getRating() > 4) {
                    ratingStatusView.setText("Loved it");
                    suggestionEdit.setVisibility(View.GONE);
                } else if (ratingBar.getRating() > 3) {
                    ratingStatusView.setText("Liked it");
                    suggestionEdit.setVisibility(View.GONE);
                } else if (ratingBar.getRating() > 2) {
                    ratingStatusView.setText("It's OK");
                    suggestionEdit.setVisibility(View.VISIBLE);
                } else if (ratingBar.getRating()>1) {
                    ratingStatusView.setText("Disliked it");
                    suggestionEdit.setVisibility(View.VISIBLE);
                } else if (ratingBar.getRating()==1) {
                    ratingStatusView.setText("Hated it");
                    suggestionEdit.setVisibility(View.VISIBLE);
                }
            }
        });
        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Feedback");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Without a network the notes are never fetched, and the alert uses id 100, so closing it
        // triggers nothing.
        if (isNetworkAvailable(this))
            new RateRequest().execute();
        else {
            showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("4CA607A865C7F47FA022862B5E025ED5").build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onClick(View view) {
        // submitButton is the only view given this listener, so clicks from any other view are
        // ignored.
        if (submitButton.equals(view)) {
            onSubmitButtonPressed();
        }
    }

    /**
     * On button pressed
     */
    private void onSubmitButtonPressed() {

        // A rating below 1, including the untouched 0, blocks submission before any network check.
        if (ratingBar.getRating() < 1) {
            showAlertDialog(getString(R.string.app_name), "Please provide your rate.", 100);
        } else {
            // The suggestion is required only while the field is visible, so a 2-star rating with
            // a blank field is refused, while a 5-star rating hides the field and goes through
            // blank.
            if (suggestionEdit.getText().toString().equals("")&& suggestionEdit.getVisibility()==View.VISIBLE) {
                showAlertDialog(getString(R.string.app_name), "Please provide your suggestion.", 100);
            }
            else {
                // The rating is sent as float text, e.g. 4 stars becomes "4.0", and the field's
                // text is sent even when the field is hidden.
                if (isNetworkAvailable(this))
                    new FeedbackRequest().execute(suggestionEdit.getText().toString(),""+ratingBar.getRating());
                else {
                    showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
                }
            }
        }
    }

    @Override
    public void onOKButtonPressed(int id) {
        // Only id 200 acts here, and only the thank-you dialog uses it; OK on error dialogs (id
        // 100) leaves the screen open.
        if (id==200) {
            // The condition holds for any rating above 3, e.g. 3.5, 4 or 5, which then opens the
            // app's store page.
            if (ratingBar.getRating() > 4 || ratingBar.getRating() > 3) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.soltevio.mcent.referearn"));
                startActivity(intent);
            }
            // Runs for every rating once the thank-you dialog is confirmed, so the screen closes
            // whether or not the store page was opened.
            finish();

        }
    }

    /**
     * handle menu item click event
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The superclass still receives the home event after onBackPressed.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Send request to web service
     */
    private class FeedbackRequest extends AsyncTask<String, Integer, String> {


        /**
         * Runs on the background thread. Returns the service reply when it reports Success 1, and
         * null when the call fails or the reply is an error.
         */
        protected String sendFeedback(String... params) {
            // params must hold the comment first and the rating text second, matching the order in
            // onSubmitButtonPressed.
            String comment = params[0];
            String rating=params[1];

            SoapPrimitive resultString = null;

            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_GETINSERTAPPLICATIONRATE);
            request.addProperty("ApplicationRates",""+rating);
            request.addProperty("Comments", comment);
            // USERID is read from the preferences named by app_name, and an empty string is sent
            // when it is absent.
            request.addProperty("UserId", sharedPreferences.getString("USERID", ""));

            AppLog.i(AppFeedbackActivity.class.getSimpleName(), Constant.SOAP_ACTION_GETINSERTAPPLICATIONRATE + " request :-" + request);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // This flag makes ksoap2 encode the request in the form that .NET services expect.
            envelope.dotNet = true;
            try {
                new HttpTransportSE(ReferEarnApplication.getServerURL()).call(Constant.SOAP_ACTION_GETINSERTAPPLICATIONRATE, envelope);
                // A reply that is not a primitive, such as a fault, makes this cast throw; the
                // catch below then leads to a null return.
                resultString = (SoapPrimitive) envelope.getResponse();
                AppLog.i(AppFeedbackActivity.class.getSimpleName(), Constant.SOAP_ACTION_GETINSERTAPPLICATIONRATE + " Response :-" + resultString);
                // The reply text is parsed as JSON, and only a success value of 1 is passed on;
                // any other value, a parse failure or a network error returns null.
                if (AppResponseModel.objectFromData(String.valueOf(resultString)).getSuccess() == 1) {
                    return String.valueOf(resultString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Handle feedback results
         *
         * @param result
         */
        protected void handleFeedbackResult(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            // A rating that was not stored gets no thanks and is not flagged as given.
            if (result == null) {
                showAlertDialog(getString(R.string.app_name), getString(R.string.request_failed), 100);
                return;
            }

            // Only whole ratings of 4 or 5 set pref_check_rate1 to "true", and only after the
            // server has accepted the rating.
            if (ratingBar.getRating() == 4 || ratingBar.getRating()==5){
                try {
                    prefsEditor.putString("pref_check_rate1", "true");
                    prefsEditor.commit();

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Id 200 links this dialog to onOKButtonPressed, which opens the store page and closes
            // the screen.
            showAlertDialog(getString(R.string.app_name), "Thank you very much for provide your valueable feedback.", 200);
        }

        @Override
        protected String doInBackground(String... params) {
            return sendFeedback(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleFeedbackResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progress bar implementation
            try {
                // Any failure while building or showing the dialog is only printed, and the
                // request still runs.
                progressDialog = new ProgressDialog(AppFeedbackActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.text_loading));
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class RateRequest extends AsyncTask<String, Integer, String> {

        /**
         * Always returns null; the parsed reply travels to showRates through rateModel instead.
         */
        protected String fetchRates(String... params) {

            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_GETAPPLICATIONRATES);
            request.addProperty("UserId", getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).getString("USERID", ""));

            AppLog.i(TAG, "Request :-" + request);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            try {
                new HttpTransportSE(ReferEarnApplication.getServerURL()).call(Constant.SOAP_ACTION_GETAPPLICATIONRATES, envelope);
                SoapPrimitive resultString = (SoapPrimitive) envelope.getResponse();
                AppLog.i(TAG, Constant.SOAP_ACTION_GETAPPLICATIONRATES + " Response :-" + resultString);
                // Cleared only after the call has returned, so if fromJson throws, rateModel stays
                // null and showRates skips the notes.
                rateModel =null;
                Gson gson = new GsonBuilder().create();
                rateModel = gson.fromJson(String.valueOf(resultString),RateModel.class);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void showRates(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            //	handle result
            if(rateModel!=null) {
                // Each note gets a bullet, with a blank line between entries; notes "A" and "B"
                // become "• A\n\n• B".
                int notesSize=rateModel.getNotesList().size();
                StringBuffer b=new StringBuffer();
                for(int i=0; i<notesSize; i++) {
                    if(i==0)
                        b.append("\u2022 "+rateModel.getNotesList().get(i).getNote());
                    else
                        b.append("\n\n\u2022 "+rateModel.getNotesList().get(i).getNote());
                }
                notesView.setText(b.toString());

            }
        }

        @Override
        protected String doInBackground(String... params) {
            return fetchRates(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showRates(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progress bar implementation
            progressDialog = new ProgressDialog(AppFeedbackActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.text_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        }
    }
}
