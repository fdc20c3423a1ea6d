package com.soltevio.mcent.referearn.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.soltevio.mcent.referearn.BaseActivity;
import com.soltevio.mcent.referearn.Constant;
import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.adapter.PassbookAdapter;
import com.soltevio.mcent.referearn.datamodel.PassbookModel;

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
            progressDialog = showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            passbookModel = requestForUser(Constant.METHOD_GETPASSBOOK, Constant.SOAP_ACTION_GETPASSBOOK, PassbookModel.class);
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
