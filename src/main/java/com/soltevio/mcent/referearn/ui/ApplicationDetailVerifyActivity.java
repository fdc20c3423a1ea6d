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
    ApplicationListModel.ApplicationListBean selectedApp = null;
    TextView installButton;
    ImageView appImage;
    UpdateVerifyModel verifyResult = null;
    InterstitialAd interstitialAd;
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("4CE8E7099330F3685C47D8743ABCB988")
                .build();
        interstitialAd.loadAd(adRequest);
    }
    @Override
    public void initiwidget() {
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("4CE8E7099330F3685C47D8743ABCB988").build();
        mAdView.loadAd(adRequest);
        selectedApp = (ApplicationListModel.ApplicationListBean) getIntent().getExtras().getSerializable("obj");
        priceView = (TextView) findViewById(R.id.textviewPrice);
        String rate=selectedApp.getAppRate();
        int i=rate.lastIndexOf(".");

        if(i > 0) {
            rate=rate.substring(0,i);
        }
        priceView.setText("\u20B9 "+rate);
        appImage = (ImageView) findViewById(R.id.imageviewApp);
        descriptionView = (TextView) findViewById(R.id.textviewDescription);
        installButton = (TextView) findViewById(R.id.buttonInstall);
        installButton.setText("Verify");
        installButton.setOnClickListener(this);
        Picasso.with(this).load(selectedApp.getImagePath()).into(appImage);
        String array[] = selectedApp.getAppNotes().split("#");
        int length = array.length;
        StringBuffer buf = new StringBuffer();
        for (int i1 = 0; i1 < length; i1++) {
            if (i1 == 0)
                buf.append("\u2022 " + array[i1]);
            else
                buf.append("\n\n\u2022 " + array[i1]);
        }
        if (buf != null)
            descriptionView.setText(buf.toString());
    }
    public synchronized String installedApps(String pkg) {
        List<PackageInfo> apps = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < apps.size(); i++) {
            PackageInfo p = apps.get(i);
            if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                p.applicationInfo.loadLabel(getPackageManager()).toString();
                if (pkg.equals(p.applicationInfo.packageName)) {
                    return "1";
                }
            }
        }
        return "0";
    }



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
                new AccountRequest().execute();
            } else {
                showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
            }
        }
    }

    private class AccountRequest extends AsyncTask<String, Void, String> {
        protected String callVerifyService(String... params) {
            SoapObject soapObject1 = new SoapObject(Constant.NAMESPACE, Constant.METHOD_VERIFYPENDING);
            SharedPreferences sharedPref =getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            String userId = sharedPref.getString("USERID", "");
            soapObject1.addProperty("UserId", userId);
            soapObject1.addProperty("AppID", ""+selectedApp.getAppID());
            soapObject1.addProperty("AppStatusId", ""+installedApps(selectedApp.getPackageName()));
            AppLog.i(TAG, "Request :-" + soapObject1);
            SoapSerializationEnvelope soapSerializationEnvelope1 = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapSerializationEnvelope1.setOutputSoapObject(soapObject1);
            soapSerializationEnvelope1.dotNet = true;
            // Cleared before the call, so a fault or a failed call leaves no earlier result.
            verifyResult = null;
            try {
                HttpTransportSE transportSE1 = new HttpTransportSE(ReferEarnApplication.getServerURL());
                transportSE1.call(Constant.SOAP_ACTION_VERIFYPENDING, soapSerializationEnvelope1);
                if (soapSerializationEnvelope1.getResponse() instanceof SoapFault) {
                    SoapFault fault = (SoapFault) soapSerializationEnvelope1.getResponse();
                    AppLog.i(TAG, Constant.SOAP_ACTION_VERIFYPENDING + " SoapFault :-" + fault);
                }
                SoapPrimitive soapPrimitive1 = (SoapPrimitive) soapSerializationEnvelope1.getResponse();
                String loginAuthResult = String.valueOf(soapPrimitive1);
                AppLog.i(TAG, Constant.SOAP_ACTION_VERIFYPENDING + " Response :-" + loginAuthResult);
                Gson gson = new GsonBuilder().create();
                verifyResult = gson.fromJson(loginAuthResult, UpdateVerifyModel.class);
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
        protected void handleVerifyResult(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            try {
                if (verifyResult != null) {
                    if(verifyResult.getSuccess()==1) {
                        showAlertDialog(getString(R.string.app_name), verifyResult.getMessages(), 200);
                    }else{
                        showAlertDialog(getString(R.string.app_name), verifyResult.getMessages(), 100);
                    }

                } else {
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
