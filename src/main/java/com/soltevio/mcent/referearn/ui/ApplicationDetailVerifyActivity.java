/*
 * Shows one offer passed in through the launching intent, with its rate, image and bulleted notes,
 * and lets the user ask the server to verify it. Tapping the verify label runs VerifyRequest,
 * which reads the stored user id, checks whether the offer's package is installed as a non-system
 * app and sends both to a SOAP service. The JSON reply is parsed into verifyResult on the
 * background thread and then shown in a dialog on the UI thread. A success dialog carries id 200,
 * which onOKButtonPressed turns into a back press, and going back clears the static flag on
 * ApplicationListActivity so the list reloads.
 */
package com.soltevio.mcent.referearn.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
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
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;
import com.soltevio.mcent.referearn.BaseActivity;
import com.soltevio.mcent.referearn.Constant;
import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.application.ReferEarnApplication;
import com.soltevio.mcent.referearn.datamodel.ApplicationListModel;
import com.soltevio.mcent.referearn.datamodel.UpdateVerifyModel;
import com.soltevio.mcent.referearn.util.AppLog;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ApplicationDetailVerifyActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_details);
        initiwidget();
    }

    TextView priceView, descriptionView;
    ProgressDialog progressDialog;
    /**
     * Set once in initiwidget from the "obj" extra; every later step, including the background
     * request, reads it, so the activity cannot work without that extra.
     */
    ApplicationListModel.ApplicationListBean selectedApp = null;
    TextView installButton;
    ImageView appImage;
    /**
     * Written by the background task and read by handleVerifyResult after it; null means the call
     * or the parsing failed.
     */
    UpdateVerifyModel verifyResult = null;
    InterstitialAd interstitialAd;
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("4CA607A865C7F47FA022862B5E025ED5")
                .build();
        interstitialAd.loadAd(adRequest);
    }
    @Override
    public void initiwidget() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("4CA607A865C7F47FA022862B5E025ED5").build();
        mAdView.loadAd(adRequest);
        // getExtras() and the cast assume the launcher put a serializable ApplicationListBean
        // under "obj".
        selectedApp = (ApplicationListModel.ApplicationListBean) getIntent().getExtras().getSerializable("obj");
        priceView = (TextView) findViewById(R.id.textviewPrice);
        String rate=selectedApp.getAppRate();
        // Drops everything from the last dot: "12.50" becomes "12", while "12" (no dot) and ".5"
        // (dot at index 0) are shown unchanged.
        int rateDot=rate.lastIndexOf(".");

        if(rateDot > 0) {
            rate=rate.substring(0,rateDot);
        }
        priceView.setText("\u20B9 "+rate);
        appImage = (ImageView) findViewById(R.id.imageviewApp);
        descriptionView = (TextView) findViewById(R.id.textviewDescription);
        installButton = (TextView) findViewById(R.id.buttonInstall);
        installButton.setText("Verify");
        installButton.setOnClickListener(this);
        Picasso.with(this).load(selectedApp.getImagePath()).into(appImage);
        // Notes arrive as one '#'-separated string, so "Install#Open" becomes "• Install", a blank
        // line, then "• Open". An empty string still gives one bullet with no text.
        String[] noteParts = selectedApp.getAppNotes().split("#");
        int length = noteParts.length;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < length; i++) {
            if (i == 0)
                buf.append("\u2022 " + noteParts[i]);
            else
                buf.append("\n\n\u2022 " + noteParts[i]);
        }
        if (buf != null)
            descriptionView.setText(buf.toString());
    }
    /**
     * Returns "1" if the package is installed as a user app and "0" otherwise. It is a string
     * because it is sent directly as the AppStatusId property, and it scans the full installed
     * package list on each call.
     */
    public synchronized String installedApps(String pkg) {
        List<PackageInfo> apps = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < apps.size(); i++) {
            PackageInfo p = apps.get(i);
            // Apps flagged FLAG_SYSTEM are skipped, so a matching preinstalled system package
            // still gives "0".
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                if (pkg.equals(p.applicationInfo.packageName)) {
                    return "1";
                }
            }
        }
        return "0";
    }



    /**
     * Clearing the flag after the back press makes ApplicationListActivity fetch its list again in
     * its next onResume.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ApplicationListActivity.isExcuted = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * 200 is the id given to the success dialog, so confirming a successful verify closes this
     * screen; other ids leave it open.
     */
    @Override
    public void onOKButtonPressed(int id) {
        switch (id) {
            case 200:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        if (installButton.equals(v)) {
            if (isNetworkAvailable(this)) {
                new VerifyRequest().execute();
            } else {
                showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
            }
        }
    }

    /**
     * Runs one verify round trip: onPreExecute shows a non-cancellable spinner, doInBackground
     * calls callVerifyService, and onPostExecute passes to handleVerifyResult. The result travels
     * through the verifyResult field rather than the returned string, which is always null.
     */
    private class VerifyRequest extends AsyncTask<String, Void, String> {
        protected String callVerifyService(String... params) {
            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_VERIFYPENDING);
            SharedPreferences sharedPref =getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            String userId = sharedPref.getString("USERID", "");
            request.addProperty("UserId", userId);
            request.addProperty("AppID", ""+selectedApp.getAppID());
            request.addProperty("AppStatusId", ""+installedApps(selectedApp.getPackageName()));
            AppLog.i(TAG, "Request :-" + request);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // dotNet switches ksoap2 to the encoding style used by .NET SOAP services.
            envelope.dotNet = true;
            // Cleared before the call, so a fault or a failed call leaves no earlier result.
            verifyResult = null;
            try {
                HttpTransportSE transport = new HttpTransportSE(ReferEarnApplication.getServerURL());
                transport.call(Constant.SOAP_ACTION_VERIFYPENDING, envelope);
                // A fault is only logged; the cast below then fails and the exception is caught,
                // leaving verifyResult null so the failure dialog is shown.
                if (envelope.getResponse() instanceof SoapFault) {
                    SoapFault fault = (SoapFault) envelope.getResponse();
                    AppLog.i(TAG, Constant.SOAP_ACTION_VERIFYPENDING + " SoapFault :-" + fault);
                }
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                String responseText = String.valueOf(response);
                AppLog.i(TAG, Constant.SOAP_ACTION_VERIFYPENDING + " Response :-" + responseText);
                Gson gson = new GsonBuilder().create();
                // The SOAP reply is a single primitive whose text is JSON, parsed into
                // UpdateVerifyModel.
                verifyResult = gson.fromJson(responseText, UpdateVerifyModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ApplicationDetailVerifyActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.text_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        }
        /**
         * Runs on the UI thread after the background call. The spinner is dismissed first so the
         * alert is not hidden behind it.
         */
        protected void handleVerifyResult(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            try {
                if (verifyResult != null) {
                    // Only success equal to 1 gets id 200, which closes the screen when confirmed;
                    // any other value shows the server's message with id 100 and keeps the user
                    // here.
                    if(verifyResult.getSuccess()==1) {
                        showAlertDialog(getString(R.string.app_name), verifyResult.getMessages(), 200);
                    }else{
                        showAlertDialog(getString(R.string.app_name), verifyResult.getMessages(), 100);
                    }

                } else {
                    // Null here covers network errors, a SOAP fault and unparseable JSON alike.
                    showAlertDialog(getString(R.string.app_name), getString(R.string.request_failed), 100);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected String doInBackground(String... params) {
            return callVerifyService(params);
        }
        @Override
        protected void onPostExecute(String result) {
            handleVerifyResult(result);
        }
    }
}
