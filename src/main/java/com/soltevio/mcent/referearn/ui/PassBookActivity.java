package com.soltevio.mcent.referearn.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltevio.mcent.referearn.BaseActivity;
import com.soltevio.mcent.referearn.Constant;
import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.adapter.PassbookAdapter;
import com.soltevio.mcent.referearn.application.ReferEarnApplication;
import com.soltevio.mcent.referearn.datamodel.PassbookModel;
import com.soltevio.mcent.referearn.util.AppLog;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Lists the user's payment requests.
 */
public class PassBookActivity extends BaseActivity {

    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    PassbookModel passbookModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passbook);
        initiwidget();
    }

    @Override
    public void initiwidget() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Passbook");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);

        if (isNetworkAvailable(this)) {
            new PassbookRequest().execute();
        } else {
            showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
        }
    }

    @Override
    public void onOKButtonPressed(int requestCode) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private class PassbookRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PassBookActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.text_loading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_GETPASSBOOK);
            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            request.addProperty("UserId", sharedPref.getString("USERID", ""));
            AppLog.i(TAG, "Request :-" + request);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            envelope.dotNet = true;
            try {
                HttpTransportSE transport = new HttpTransportSE(ReferEarnApplication.getServerURL());
                transport.call(Constant.SOAP_ACTION_GETPASSBOOK, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                AppLog.i(TAG, Constant.SOAP_ACTION_GETPASSBOOK + " Response :-" + response);
                passbookModel = null;
                Gson gson = new GsonBuilder().create();
                passbookModel = gson.fromJson(String.valueOf(response), PassbookModel.class);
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
            if (passbookModel != null && passbookModel.getPassbookList() != null) {
                PassbookAdapter adapter = new PassbookAdapter(PassBookActivity.this, passbookModel.getPassbookList(), PassBookActivity.this);
                recyclerView.setLayoutManager(new LinearLayoutManager(PassBookActivity.this));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
