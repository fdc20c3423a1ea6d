/*
 * Lists the offers available to the stored user and shows their running total in the action bar.
 * Each onResume starts AccountRequest to refresh the total and, unless the static isExcuted flag
 * is set, ApplicationListRequest to fetch offers and notes. Both call the SOAP server off the UI
 * thread, parse its JSON reply into a field and then update views on the UI thread. isExcuted is
 * set once a non-empty list is shown, so returning here skips the refetch, and
 * ApplicationDetailVerifyActivity clears it on back to force one.
 */
package com.soltevio.mcent.referearn.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltevio.mcent.referearn.BaseActivity;
import com.soltevio.mcent.referearn.Constant;
import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.adapter.ApplicationListAdapter;
import com.soltevio.mcent.referearn.application.ReferEarnApplication;
import com.soltevio.mcent.referearn.datamodel.AccountDetailModel;
import com.soltevio.mcent.referearn.datamodel.ApplicationListModel;
import com.soltevio.mcent.referearn.util.AppLog;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ApplicationListActivity extends BaseActivity {
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    InterstitialAd interstitialAd;
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("4CA607A865C7F47FA022862B5E025ED5")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initiwidget();
        // Reset after the widgets are set up so that a newly created instance always loads the
        // list in the onResume that follows, even if an earlier instance left the static flag
        // true.
        isExcuted=false;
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
     * Written on the worker thread by fetchApplications and read in showApplications; null means
     * the request or the parsing failed.
     */
    ApplicationListModel applicationList = null;
    /**
     * Holds the last parsed dashboard reply; unlike applicationList it is not cleared before the
     * network call.
     */
    AccountDetailModel dashBoardData = null;
    TextView notesView;
    StringBuffer filterText = new StringBuffer();
    /**
     * Static, so it is shared between instances and with ApplicationDetailVerifyActivity, which
     * resets it on back.
     */
    public static boolean isExcuted=false;

    @Override
    public void initiwidget() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        notesView = (TextView) findViewById(R.id.textviewNotes);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("4CA607A865C7F47FA022862B5E025ED5").build();
        mAdView.loadAd(adRequest);
        toolbar.setTitle("List of Offers");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

    }
    ApplicationListAdapter adapter;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_application_list, menu);
        MenuItem item = menu.findItem(R.id.item);
        if (item != null) {
            // The menu item's action view is used as a text button; until AccountRequest finishes
            // it shows a zero amount.
            amountButton = (AppCompatButton) item.getActionView();
            amountButton.setText("RS 0.0");
            amountButton.setTextColor(Color.WHITE);
            amountButton.setBackgroundColor(Color.TRANSPARENT);
        }
        return true;
    }

    @Override
    public void onOKButtonPressed(int id) {
        switch (id) {
            default:
                break;
        }
    }
    /**
     * Stays null until onCreateOptionsMenu runs; showTotalAmount writes to it.
     */
    AppCompatButton amountButton;
    @Override
    protected void onResume() {
        super.onResume();
        // Without a network neither request runs and only an alert with id 100 is shown.
        if (isNetworkAvailable(this)) {
            if(!isExcuted) {
                new ApplicationListRequest().execute();
            }
            // The total is refreshed on every resume, even when the list itself is kept.
            new AccountRequest().execute();
        } else {
            showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
        }
    }

    /**
     * One fetch of the offer list: a non-cancellable spinner shows in onPreExecute,
     * fetchApplications runs in doInBackground and showApplications in onPostExecute. The result
     * is passed through applicationList; the returned string is always null.
     */
    private class ApplicationListRequest extends AsyncTask<String, Void, String> {
        protected String fetchApplications(String... params) {
            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_GETAPPLICATION);
            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            String userId = sharedPref.getString("USERID", "");
            request.addProperty("UserId", userId);
            AppLog.i(TAG, "Request :-" + request);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            // Cleared before the call so a failed request is seen as null rather than as the
            // previous list.
            applicationList = null;
            try {
                HttpTransportSE transport = new HttpTransportSE(ReferEarnApplication.getServerURL());
                transport.call(Constant.SOAP_ACTION_GETAPPLICATION, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                String responseText = String.valueOf(response);
                AppLog.i(TAG, Constant.SOAP_ACTION_GETAPPLICATION + " Response :-" + responseText);
                Gson gson = new GsonBuilder().create();
                applicationList = gson.fromJson(responseText, ApplicationListModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ApplicationListActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.text_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setProgress(0);
            progressDialog.show();
        }
        protected void showApplications(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (applicationList != null) {
                // An empty list is not shown and leaves isExcuted false, so the next resume asks
                // again; the notes are still displayed below.
                if (applicationList.getApplicationList().size() > 0) {
                    filterText = new StringBuffer();
                    // filterText is reset to an empty buffer, so the adapter always starts with an
                    // empty filter string.
                    adapter = new ApplicationListAdapter(ApplicationListActivity.this, applicationList.getApplicationList(), ApplicationListActivity.this, filterText.toString());
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ApplicationListActivity.this);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                    // From here on onResume no longer refetches the list until the flag is
                    // cleared.
                    isExcuted=true;
                }
                StringBuffer note = new StringBuffer();
                if (applicationList != null) {
                    // Notes are numbered from 1, each prefixed as "1) ", "2) " in the order the
                    // server sent them.
                    int len = applicationList.getNotesList().size();
                    for (int i = 0; i < len; i++) {
                        note.append((i + 1) + ") " + applicationList.getNotesList().get(i).getNote());
                    }
                    notesView.setText(note.toString());
                }
            } else {
                showAlertDialog(getString(R.string.app_name), getString(R.string.request_failed), 100);
            }
        }
        @Override
        protected String doInBackground(String... params) {
            return fetchApplications(params);
        }
        @Override
        protected void onPostExecute(String result) {
            showApplications(result);
        }
    }
    /**
     * Fetches the dashboard for the stored user and writes its first entry's total into the
     * action-bar button. It has no progress dialog, so it runs alongside ApplicationListRequest
     * without blocking the screen, and its result goes through dashBoardData.
     */
    private class AccountRequest extends AsyncTask<String, Void, String> {
        protected String fetchDashBoard(String... params) {
            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_GETDASHBOARDDATA);
            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            // The device token comes from a separate preferences file, "ah_firebase", under key
            // "regId"; it is sent as an empty string when none has been stored.
            SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE); // getting firebase
            String regId = pref.getString("regId", "");
            String userId = sharedPref.getString("USERID", "");
            request.addProperty("UserId", userId);
            request.addProperty("DeviceToken", regId);
            AppLog.i(TAG, "Request :-" + request);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            try {
                HttpTransportSE transport = new HttpTransportSE(ReferEarnApplication.getServerURL());
                transport.call(Constant.SOAP_ACTION_GETDASHBOARDDATA, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                String responseText = String.valueOf(response);
                AppLog.i(TAG, Constant.SOAP_ACTION_GETDASHBOARDDATA + " Response :-" + responseText);
                Gson gson = new GsonBuilder().create();
                // Only reached after the call and the response cast succeed, so a failed request
                // keeps the previous dashboard data and the button keeps its old amount.
                dashBoardData = null;
                dashBoardData = gson.fromJson(responseText, AccountDetailModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected void showTotalAmount(String result) {
            super.onPostExecute(result);
            try {
                if (dashBoardData != null) {
                    // Only the first dashboard entry is used. Concatenating with "" turns whatever
                    // getTotalAmount returns into text before it is parsed as a float.
                    float amount=Float.parseFloat(""+dashBoardData.getDashBoardList().get(0).getTotalAmount());
                    // The cast truncates toward zero: a total of 245.75 shows as "₹ 245 ".
                    int total=(int)amount;
                    amountButton.setText("\u20B9 "+total+" ");
                }
            } catch (Exception e) {
                // An empty dashboard list, an unparseable total or a button not yet created ends
                // here, leaving the shown amount unchanged.
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            return fetchDashBoard(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showTotalAmount(result);
        }
    }
}
