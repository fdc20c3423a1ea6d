/*
 * Shows one offer passed in as the serializable "obj" extra: its price with the decimal part
 * removed, its image, its name and its '#'-separated notes as bullet points. The install button
 * sends a claim (user id, app id and the full rate) to a SOAP service on a background task. The
 * reply is parsed into the response field, which the task reads back on the UI thread: a success
 * value of 1 opens the offer's store link, and anything else shows the server's message or a
 * generic failure. Leaving the screen resets ApplicationListActivity.isExcuted.
 */
package com.soltevio.mcent.referearn.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.soltevio.mcent.referearn.BaseActivity;
import com.soltevio.mcent.referearn.Constant;
import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.application.ReferEarnApplication;
import com.soltevio.mcent.referearn.datamodel.AppResponseModel;
import com.soltevio.mcent.referearn.datamodel.ApplicationListModel;
import com.soltevio.mcent.referearn.util.AppLog;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ApplicationDetailActivity extends BaseActivity implements View.OnClickListener {

    ImageView appImage;
    TextView descriptionView, installButton,priceView;
    ProgressDialog progressDialog;
    /**
     * Set once in initiwidget; both the display code and the claim request read from it.
     */
    ApplicationListModel.ApplicationListBean application = null;
    /**
     * Holds the parsed claim reply between the background call and the UI-thread handler; null
     * means the request failed.
     */
    AppResponseModel response = null;

    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_details);
        initiwidget();
    }

    /**
     * Initialized widget(s)
     */
    @Override
    public void initiwidget() {



        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("4CA607A865C7F47FA022862B5E025ED5").build();
        mAdView.loadAd(adRequest);

        // Requires the launching intent to carry extras with an ApplicationListBean under "obj";
        // otherwise this line or the first use of application throws.
        application = (ApplicationListModel.ApplicationListBean) getIntent().getExtras().getSerializable("obj");

        priceView=(TextView)findViewById(R.id.textviewPrice);

        // drop the decimal part of the rate
        String rate=application.getAppRate();
        // Worked examples: "12.50" has its dot at index 2 and becomes "12"; "12" has no dot (-1)
        // and ".5" has its dot at index 0, and both are left unchanged.
        int rateDot=rate.lastIndexOf(".");
        if(rateDot>0)
            rate=rate.substring(0,rateDot);

        priceView.setText("\u20B9 "+rate);

        appImage = (ImageView) findViewById(R.id.imageviewApp);
        descriptionView = (TextView) findViewById(R.id.textviewDescription);
        installButton = (TextView) findViewById(R.id.buttonInstall);
        installButton.setOnClickListener(this);

        // show application image
        Picasso.with(this).load(application.getImagePath()).into(appImage);
        TextView txtAppName = (TextView) findViewById(R.id.txtAppName);
        txtAppName.setText(application.getName());

        // Worked example: "Install#Open daily" becomes "• Install\n\n• Open daily". Trailing '#'
        // characters add no empty bullets, because split drops trailing empty strings.
        String[] noteParts=application.getAppNotes().split("#");
        int arraySize=noteParts.length;
        StringBuffer b = new StringBuffer();
        for(int i=0;i<arraySize;i++) {
            if(i==0)
                b.append("\u2022 "+noteParts[i]);
            else
                b.append("\n\n\u2022 "+noteParts[i]);
        }

        if(b!=null)
            descriptionView.setText(b.toString());

    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("4CA607A865C7F47FA022862B5E025ED5").build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onClick(View view) {
        // The claim runs only with a network; without one, the alert's id 100 causes no follow-up
        // action.
        if (installButton.equals(view)) {
            if (isNetworkAvailable(this))
                new ClaimRequest().execute();
            else {
                showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared after the superclass has handled the back press; the toolbar home item also
        // reaches this method through onOptionsItemSelected.
        ApplicationListActivity.isExcuted=false;
    }

    /**
     * handle menu item click event
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * No dialog on this screen needs a follow-up action when OK is pressed.
     */
    @Override
    public void onOKButtonPressed(int id) {
    }

    private class ClaimRequest extends AsyncTask<String, Integer, String> {

        protected String claimApplication(String... params) {

            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_INSERTUSERAPPLICATIONMAPPINGDETAIL);
            request.addProperty("UserId", getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).getString("USERID", ""));
            request.addProperty("AppID",""+application.getAppID());
            // The claim sends the rate text as received, e.g. "12.50", not the trimmed value shown
            // in priceView.
            request.addProperty("ClaimAmount",""+application.getAppRate());


            AppLog.i(TAG, "Request :-" + request);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            // Cleared before the call, so a failed call leaves no earlier claim's reply behind.
            response=null;
            try {
                new HttpTransportSE(ReferEarnApplication.getServerURL()).call(Constant.SOAP_ACTION_INSERTUSERAPPLICATIONMAPPINGDETAIL, envelope);

                // A fault is only logged. The cast below then throws into the catch, leaving
                // response null, so the user is told that the request failed.
                if (envelope.getResponse() instanceof SoapFault) {
                    SoapFault fault = (SoapFault) envelope.getResponse();
                    AppLog.i(TAG, Constant.SOAP_ACTION_INSERTUSERAPPLICATIONMAPPINGDETAIL + " SoapFault :-" + fault);
                }


                SoapPrimitive resultString = (SoapPrimitive) envelope.getResponse();

                Gson gson = new Gson();
                // If the reply is not valid JSON, fromJson throws before the assignment, so
                // response stays null.
                response = gson.fromJson(String.valueOf(resultString),AppResponseModel.class);

                AppLog.i(TAG, Constant.SOAP_ACTION_INSERTUSERAPPLICATIONMAPPINGDETAIL  + " Response :-" + resultString);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the UI thread after claimApplication and reads the response field that it set.
         */
        protected void showClaimResult(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            //	handle result
            if(response!=null) {


                // A success value of 1 opens the store link; any other value shows the server's
                // message.
                if(response.getSuccess()==1) {
                    try {
                        // Any failure here, such as a link that no installed app can open, is only
                        // printed, and the user stays on this screen.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(application.getPlayStoreLink()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                    showAlertDialog(getString(R.string.app_name),  response.getMessages(), 100);
            } else {
                showAlertDialog(getString(R.string.app_name), getString(R.string.request_failed), 100);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return claimApplication(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showClaimResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progress bar implementation
            progressDialog = new ProgressDialog(ApplicationDetailActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.text_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        }
    }
}
