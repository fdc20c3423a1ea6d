/*
 * Fetches two user-scoped service responses on background threads and fills the referral summary
 * screen with them. initiwidget binds the views and, only when the network is available, starts
 * ReferralSummaryRequest and then EarningRequest. Each task stores its parsed model in an activity
 * field from doInBackground, then reads that field in onPostExecute on the main thread. The two
 * requests run independently, so either half of the screen may fill first. A null model leaves its
 * views as laid out, and without network only an alert is shown.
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
import com.soltevio.mcent.referearn.adapter.EarningListAdapter;
import com.soltevio.mcent.referearn.datamodel.EarningModel;
import com.soltevio.mcent.referearn.datamodel.ReferalSummaryModel;

/**
 * Shows the user's referral code, the referral bonus and each referral with its earning.
 */
public class ReferalSummaryActivity extends BaseActivity {

    TextView referralCodeText, referralBonusText, referralCountText, referralPaymentText, notesText, earningText;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Written by ReferralSummaryRequest on its worker thread and read in its onPostExecute; when
     * it is still null there, every summary view is left untouched.
     */
    ReferalSummaryModel referalSummaryModel = null;
    /**
     * Written by EarningRequest on its worker thread and read in its onPostExecute; when it is
     * null there, neither the earning text nor the list is filled.
     */
    EarningModel earningModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal_summary);
        // Must follow setContentView, because every findViewById in initiwidget needs the inflated
        // layout.
        initiwidget();
    }

    @Override
    public void initiwidget() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Referral Summary");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        referralCodeText = (TextView) findViewById(R.id.textviewReferralCode);
        referralBonusText = (TextView) findViewById(R.id.textviewReferralBonus);
        referralCountText = (TextView) findViewById(R.id.textviewNoOfReferral);
        referralPaymentText = (TextView) findViewById(R.id.textviewReferralPayment);
        notesText = (TextView) findViewById(R.id.textviewnotes);
        earningText = (TextView) findViewById(R.id.textviewEarning);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);

        if (isNetworkAvailable(this)) {
            // Data is fetched only here, so the screen shows fresh values each time the activity
            // is created and never refreshes while open.
            new ReferralSummaryRequest().execute();
            new EarningRequest().execute();
        } else {
            // Request code 100 reaches the empty onOKButtonPressed, so closing this alert leaves
            // the screen empty.
            showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
        }
    }

    /**
     * Has no body because no alert on this screen needs an action after OK.
     */
    @Override
    public void onOKButtonPressed(int requestCode) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initiwidget arrives as android.R.id.home and behaves like the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private class ReferralSummaryRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // The result reaches onPostExecute through the field and not through the return value,
            // which is always null.
            referalSummaryModel = requestForUser(Constant.METHOD_GETREFERRALSUMMARY, Constant.SOAP_ACTION_GETREFERRALSUMMARY, ReferalSummaryModel.class);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog field is shared with EarningRequest, which may already have dismissed or
            // replaced it, so its state is checked first.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (referalSummaryModel == null) {
                return;
            }
            referralCodeText.setText("Your referral code : " + referalSummaryModel.getRefralCode());
            referralBonusText.setText("Referral bonus : \u20B9 " + referalSummaryModel.getRefralBonus());
            referralCountText.setText("Referrals : " + referalSummaryModel.getNoOfReferral());
            // Only the first payment detail is shown; a missing or empty list leaves the payment
            // text as laid out.
            if (referalSummaryModel.getUserReferralPaymentDetail() != null && referalSummaryModel.getUserReferralPaymentDetail().size() > 0) {
                ReferalSummaryModel.UserReferralPaymentDetailBean payment = referalSummaryModel.getUserReferralPaymentDetail().get(0);
                referralPaymentText.setText("Approved referrals : " + payment.getAppReferral()
                        + "\nHold referrals : " + payment.getHoldReferral()
                        + "\nTotal earning : " + payment.getTotalEarning());
            }
            if (referalSummaryModel.getNotesList() != null) {
                StringBuffer notes = new StringBuffer();
                for (int i = 0; i < referalSummaryModel.getNotesList().size(); i++) {
                    // The first note gets a bullet alone, and each later one is preceded by a
                    // blank line, so notes A and B render as "• A", a blank line, then "• B".
                    notes.append(i == 0 ? "\u2022 " : "\n\n\u2022 ").append(referalSummaryModel.getNotesList().get(i).getNote());
                }
                notesText.setText(notes.toString());
            }
        }
    }

    private class EarningRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            // Same hand-off as the summary task: the model goes into earningModel and the return
            // value is unused.
            earningModel = requestForUser(Constant.METHOD_GETEARNING, Constant.SOAP_ACTION_GETEARNING, EarningModel.class);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (earningModel == null) {
                return;
            }
            if (earningModel.getEarningList() != null && earningModel.getEarningList().size() > 0) {
                // Only the first entry of the earning list feeds the totals text.
                EarningModel.EarningListBean earning = earningModel.getEarningList().get(0);
                earningText.setText("Hold earning : " + earning.getReferralHoldEarning()
                        + "\nInstall earning : " + earning.getReferralInstallEarning()
                        + "\nTotal earning : " + earning.getTotalEarning());
            }
            if (earningModel.getEarningStatusList() != null) {
                // The adapter, layout manager and animator are set only when a status list
                // arrived; otherwise the RecyclerView has no adapter and shows nothing.
                EarningListAdapter adapter = new EarningListAdapter(ReferalSummaryActivity.this,
                        earningModel.getEarningStatusList(), ReferalSummaryActivity.this);
                recyclerView.setLayoutManager(new LinearLayoutManager(ReferalSummaryActivity.this));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
