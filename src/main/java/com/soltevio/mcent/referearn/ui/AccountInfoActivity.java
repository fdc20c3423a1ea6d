/*
 * Account screen. When a network is up, initiwidget starts two background requests together.
 * GetMyAccount fills the four amount texts, and GetMyAccountInformation fills the RecyclerView
 * through ApplicationStatusListAdapter. Each AsyncTask fetches through requestForUser in
 * doInBackground and stores the parsed model in an activity field; onPostExecute then reads that
 * field on the main thread. Both tasks assign the same progressDialog field.
 */
package com.soltevio.mcent.referearn.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.soltevio.mcent.referearn.BaseActivity;
import com.soltevio.mcent.referearn.Constant;
import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.adapter.ApplicationStatusListAdapter;
import com.soltevio.mcent.referearn.datamodel.AppStatusListModel;
import com.soltevio.mcent.referearn.datamodel.MyAccountModel;

/**
 * Shows the account's application, referral and other-bonus amounts and the status of each claimed
 * offer.
 */
public class AccountInfoActivity extends BaseActivity {

    /**
     * The first three texts show the application, referral and other-bonus parts; earningText
     * shows the three top-level totals.
     */
    TextView applicationText, referralText, otherBonusText, earningText;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Set by AccountRequest on its background thread and read in onPostExecute; it stays null when
     * the call or the parsing fails.
     */
    MyAccountModel myAccountModel = null;
    /**
     * Filled by StatusRequest in the same way; null means no status list is shown.
     */
    AppStatusListModel appStatusListModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        initiwidget();
    }

    @Override
    public void initiwidget() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Account Info");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        applicationText = (TextView) findViewById(R.id.textviewApplication);
        referralText = (TextView) findViewById(R.id.textviewReferral);
        otherBonusText = (TextView) findViewById(R.id.textviewOtherBonus);
        earningText = (TextView) findViewById(R.id.textviewEarning);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);

        // Both loads start only when a network is connected. Without one, the screen stays as the
        // layout defines it, behind the alert.
        if (isNetworkAvailable(this)) {
            new AccountRequest().execute();
            new StatusRequest().execute();
        } else {
            // Code 100 makes onOKButtonPressed do nothing, so the user stays on this screen.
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

    /**
     * The String parameter and result types are not used; the data travels through myAccountModel
     * instead.
     */
    private class AccountRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread, because Android refuses network I/O on the main thread.
            myAccountModel = requestForUser(Constant.METHOD_GETMYACCOUNT, Constant.SOAP_ACTION_GETMYACCOUNT, MyAccountModel.class);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Null means the request or its parsing failed, so every text keeps its layout
            // contents.
            if (myAccountModel == null) {
                return;
            }
            MyAccountModel.ApplicationAccountListBean application = myAccountModel.getApplicationAccountList();
            // Each part may be missing from the reply. A missing part leaves its text unchanged,
            // and the other parts are still filled.
            if (application != null) {
                // Builds a four-line block: a heading, then the payable, hold and total amounts,
                // then the installed, hold, rejected and total counts on one line. For example,
                // amounts 10, 5 and 15 with counts 2, 1, 0 and 3 give "Installed : 2  Hold : 1
                // Rejected : 0  Total : 3" as the last line.
                applicationText.setText("Application\nPayable : " + application.getApplicationPayableAmount()
                        + "\nHold : " + application.getApplicationHoldAmount()
                        + "\nTotal : " + application.getApplicationTotalAmount()
                        + "\nInstalled : " + application.getInstallApplicationCount()
                        + "  Hold : " + application.getHoldApplicationCount()
                        + "  Rejected : " + application.getRejectApplicationCount()
                        + "  Total : " + application.getTotalApplicationCount());
            }
            MyAccountModel.ReferralAccountListBean referral = myAccountModel.getReferralAccountList();
            if (referral != null) {
                referralText.setText("Referral\nPayable : " + referral.getReferralPayableAmount()
                        + "\nHold : " + referral.getReferralHoldAmount()
                        + "\nTotal : " + referral.getReferralTotalAmount()
                        + "\nInstalled : " + referral.getInstallReferralAppCount()
                        + "  Hold : " + referral.getHoldReferralAppCount()
                        + "  Rejected : " + referral.getRejectReferralAppCount()
                        + "  Total : " + referral.getTotalReferralAppCount());
            }
            MyAccountModel.OtherBonusAccountListBean otherBonus = myAccountModel.getOtherBonusAccountList();
            if (otherBonus != null) {
                otherBonusText.setText("Other bonus\nPayable : " + otherBonus.getOtherBonusPayableAmount()
                        + "\nHold : " + otherBonus.getOtherBonusHoldAmount()
                        + "\nTotal : " + otherBonus.getOtherBonusTotalAmount());
            }
            // The top-level totals are written whenever a model exists, even if all three parts
            // were missing.
            earningText.setText("Payable earning : " + myAccountModel.getPayableEarning()
                    + "\nHold earning : " + myAccountModel.getHoldEarning()
                    + "\nTotal earning : " + myAccountModel.getTotalEarning());
        }
    }

    /**
     * Loads the per-offer status list. Like AccountRequest, it passes its data through a field
     * rather than through the AsyncTask result.
     */
    private class StatusRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            appStatusListModel = requestForUser(Constant.METHOD_GETMYACCOUNTINFORMATION, Constant.SOAP_ACTION_GETMYACCOUNTINFORMATION, AppStatusListModel.class);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Both the model and its list must be present before an adapter is made; an empty list
            // is still handed to the adapter.
            if (appStatusListModel != null && appStatusListModel.getMyAccountInformationList() != null) {
                ApplicationStatusListAdapter adapter = new ApplicationStatusListAdapter(AccountInfoActivity.this,
                        appStatusListModel.getMyAccountInformationList(), AccountInfoActivity.this);
                // The layout manager is attached only here, so the RecyclerView gets one only when
                // data has arrived.
                recyclerView.setLayoutManager(new LinearLayoutManager(AccountInfoActivity.this));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
