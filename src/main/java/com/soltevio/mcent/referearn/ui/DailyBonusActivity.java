/*
 * Daily bonus screen. When a network is up, DailyBonusRequest fetches GetDailyBonus through
 * requestForUser on a background thread and stores the reply in dailyBonusModel. onPostExecute
 * then writes the total, joins the notes into one text and gives the bonus list to
 * DailyBonusAdapter. Each of the three parts is filled only when the reply holds it.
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
import com.soltevio.mcent.referearn.adapter.DailyBonusAdapter;
import com.soltevio.mcent.referearn.datamodel.DailyBonusModel;

/**
 * Lists the user's daily bonuses with their total.
 */
public class DailyBonusActivity extends BaseActivity {

    /**
     * totalText shows the summed bonus; notesText shows all the notes joined into one string.
     */
    TextView totalText, notesText;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Written on the background thread and read in onPostExecute; null after a failed call or
     * parse.
     */
    DailyBonusModel dailyBonusModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_bonus);
        initiwidget();
    }

    @Override
    public void initiwidget() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Daily Bonus");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        totalText = (TextView) findViewById(R.id.textviewTotal);
        notesText = (TextView) findViewById(R.id.textviewnotes);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);

        // The request starts only when a network is connected; otherwise a no-internet alert with
        // code 100 is shown and nothing loads.
        if (isNetworkAvailable(this)) {
            new DailyBonusRequest().execute();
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

    private class DailyBonusRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            dailyBonusModel = requestForUser(Constant.METHOD_GETDAILYBONUS, Constant.SOAP_ACTION_GETDAILYBONUS, DailyBonusModel.class);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // If the request failed, nothing is shown: not even the total is written.
            if (dailyBonusModel == null) {
                return;
            }
            totalText.setText("Total daily bonus : \u20B9 " + dailyBonusModel.getTotalDailyBonus());
            // The notes list is optional, and when it is missing notesText keeps its layout text.
            if (dailyBonusModel.getNotesList() != null) {
                StringBuffer notes = new StringBuffer();
                for (int i = 0; i < dailyBonusModel.getNotesList().size(); i++) {
                    // The first note gets only the marker in front of it; each later note gets two
                    // line breaks and then the marker. So notes A and B become marker A, a blank
                    // line, then marker B.
                    notes.append(i == 0 ? "\u2022 " : "\n\n\u2022 ").append(dailyBonusModel.getNotesList().get(i).getNote());
                }
                notesText.setText(notes.toString());
            }
            // The adapter and layout manager are attached only when the reply includes a bonus
            // list.
            if (dailyBonusModel.getDailyBonusList() != null) {
                DailyBonusAdapter adapter = new DailyBonusAdapter(DailyBonusActivity.this,
                        dailyBonusModel.getDailyBonusList(), DailyBonusActivity.this);
                recyclerView.setLayoutManager(new LinearLayoutManager(DailyBonusActivity.this));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
