package com.soltevio.mcent.referearn.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltevio.mcent.referearn.BaseActivity;
import com.soltevio.mcent.referearn.Constant;
import com.soltevio.mcent.referearn.Constantvalue;
import com.soltevio.mcent.referearn.Pager.WelcomeDashBoardActivity;
import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.application.ReferEarnApplication;
import com.soltevio.mcent.referearn.datamodel.AccountDetailModel;
import com.soltevio.mcent.referearn.datamodel.AppInfoModel;
import com.soltevio.mcent.referearn.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Home screen. On create it reports the user-installed packages once. On every resume it refetches
 * the dashboard amounts and the version data from the SOAP service.
 */
public class DashBoardActivity extends BaseActivity implements View.OnClickListener {
	TextView rateText, referralText;
	LinearLayout appsLayout, accountInfoLayout, referralLayout, convertToCashLayout, bonusLayout, rateLayout, supportLayout, changePasswordLayout;
	ArrayList<String> packageNames = new ArrayList<>();
	AppCompatButton payableButton;
	AccountDetailModel accountDetail = null;
	ProgressDialog progressDialog;
	SharedPreferences.Editor prefsEditor;
	int ratedFlag = 0;

	InterstitialAd interstitialAd;

	/**
	 * Preloads an interstitial so it is ready when needed. The request is tagged with a test
	 * device id.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("4CE8E7099330F3685C47D8743ABCB988")
				.build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	public void initiwidget() {

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_unit_id));
		requestNewInterstitial();

		rateText = (TextView) findViewById(R.id.tv_fbliker);
		referralText = (TextView) findViewById(R.id.tv_player);


		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("4CE8E7099330F3685C47D8743ABCB988")
				.build();
		mAdView.loadAd(adRequest);
		supportLayout = (LinearLayout)findViewById(R.id.textviewSupport);
		changePasswordLayout = (LinearLayout)findViewById(R.id.textviewChangePassword);
		supportLayout.setOnClickListener(this);
		changePasswordLayout.setOnClickListener(this);

		appsLayout = (LinearLayout) findViewById(R.id.textviewApps);
		accountInfoLayout = (LinearLayout) findViewById(R.id.textviewAccountinfo);
		referralLayout = (LinearLayout) findViewById(R.id.textviewReferal);
		convertToCashLayout = (LinearLayout) findViewById(R.id.textviewConverttoCash);
		bonusLayout = (LinearLayout) findViewById(R.id.textviewbonus);
		rateLayout = (LinearLayout) findViewById(R.id.textviewRate);
		appsLayout.setOnClickListener(this);
		accountInfoLayout.setOnClickListener(this);
		referralLayout.setOnClickListener(this);
		convertToCashLayout.setOnClickListener(this);
		bonusLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		installedApps();

	}

	/**
	 * Collects every non-system package as "packageName$lastUpdateTime", for example
	 * "com.example.app$1500000000000". The list is only sent when a network is available at this
	 * moment; it is not retried later.
	 */
	public synchronized void installedApps() {
		PackageManager packageManager = getPackageManager();
		List<PackageInfo> pkgAppsList = packageManager.getInstalledPackages(0);
		for (int i = 0; i < pkgAppsList.size(); i++) {
			PackageInfo p = pkgAppsList.get(i);
			// only user-installed apps are collected
			if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				String appPackageName = p.applicationInfo.packageName;
				long appLastModificationTime = p.lastUpdateTime;
				AppInfoModel appInfoModel = new AppInfoModel();
				appInfoModel.setPackageName(appPackageName);
				appInfoModel.setLastUsedTime(appLastModificationTime + "");
				packageNames.add(appPackageName + "$" + appLastModificationTime);
				AppLog.i(LoginActivity.class.getSimpleName(), "appPackageName " + Integer.toString(i) + " " + appPackageName + " Last Used Time :" + appLastModificationTime);


			}
		}
		if (isNetworkAvailable(this)) {
			new PackageRequest().execute();

		}

	}

	@Override
	public void onBackPressed() {
		// The preference is reread on every back press, so a rating saved by rateDialog takes
		// effect even when ratedFlag was not set in memory. Nothing in this class ever resets
		// ratedFlag to 0.
		SharedPreferences ratePreferences = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE);
		String rated = ratePreferences.getString("pref_check_rate1", "false");
		if (rated.equals("true"))
		{
			ratedFlag = 1;

		}


		// The rating prompt replaces the exit dialog only when rating is enabled and not yet
		// given. Otherwise the plain exit confirmation is shown.
		if(Constantvalue.rate.equals("true"))
		{
			if(ratedFlag==0)
			{
				rateDialog();
			}
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
				builder.setTitle("Exit !");
				builder.setIcon(R.mipmap.ic_launcher);
				builder.setMessage("Are you sure you want to exit ?");
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				builder.show();
			}
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
			builder.setTitle("Exit !");
			builder.setIcon(R.mipmap.ic_launcher);
			builder.setMessage("Are you sure you want to exit ?");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			builder.show();
		}


	}




	@Override
	public void onClick(View view) {
		// Clicks are dispatched by comparing the clicked view with each stored layout in turn. The
		// payable button opens the same screen as the account info row.
		if (appsLayout.equals(view)) {
			Intent i = new Intent(DashBoardActivity.this, ApplicationListActivity.class);
			startActivity(i);
		} else if (accountInfoLayout.equals(view)) {
			Intent i = new Intent(DashBoardActivity.this, AccountInfoActivity.class);
			startActivity(i);
		} else if (referralLayout.equals(view)) {
			Intent i = new Intent(DashBoardActivity.this, ReferalSummaryActivity.class);
			startActivity(i);
		} else if (convertToCashLayout.equals(view)) {
			Intent i = new Intent(DashBoardActivity.this, ConvertToCashActivity.class);
			startActivity(i);
		} else if (bonusLayout.equals(view)) {
			Intent i = new Intent(DashBoardActivity.this, DailyBonusActivity.class);
			startActivity(i);
		} else if (payableButton.equals(view)) {
			Intent i = new Intent(DashBoardActivity.this, AccountInfoActivity.class);
			startActivity(i);
		} else if (rateLayout.equals(view))
		{
			SharedPreferences ratePreferences = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE);
			String rated = ratePreferences.getString("pref_check_rate1", "false");
			if (rated.equals("true"))
			{
				ratedFlag = 1;

			}



			// When rating is disabled, the "already given rate" message is shown whether or not
			// the user has rated.
			if(Constantvalue.rate.equals("true"))
			{


				if (ratedFlag == 0) {
					Intent i = new Intent(DashBoardActivity.this, AppFeedbackActivity.class);
					startActivity(i);
				} else {
					showAlertDialog(getString(R.string.app_name), "You have already given rate.", 100);
				}


			}
			else
			{

				showAlertDialog(getString(R.string.app_name), "You have already given rate.", 100);

			}


		}  else if (changePasswordLayout.equals(view)) {
			Intent i = new Intent(DashBoardActivity.this, ChangePasswordActivity.class);
			startActivity(i);
		} else if (supportLayout.equals(view)) {
			Intent i = new Intent(DashBoardActivity.this, SupportActivity.class);
			startActivity(i);
		}



	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_start_activity007);
		// initiwidget runs before prefsEditor is assigned below, so nothing it starts may call
		// rateDialog.
		initiwidget();

		SharedPreferences ratePreferences = getSharedPreferences("YOUR_PREF_NAME", MODE_PRIVATE);
		// rateDialog commits through this editor, so it must be set before any back press or rate
		// click can occur.
		prefsEditor = ratePreferences.edit();
		String rated = ratePreferences.getString("pref_check_rate1", "false");
		if (rated.equals("true"))
		{
			ratedFlag = 1;

		}



	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_application_dashboard, menu);
		MenuItem actionMenuItem = menu.findItem(R.id.item);
		if (actionMenuItem != null) {
			// This is the only place payableButton is assigned. It shows a placeholder until
			// AccountRequest finishes.
			payableButton = (AppCompatButton) actionMenuItem.getActionView();
			payableButton.setText("Payable RS 0.0");
			payableButton.setTextColor(Color.WHITE);
			payableButton.setBackgroundColor(Color.TRANSPARENT);
			payableButton.setOnClickListener(this);
		}

		return true;
	}

	@Override
	public void onOKButtonPressed(int requestCode) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.help) {
			Intent i = new Intent(DashBoardActivity.this, WelcomeDashBoardActivity.class);
			startActivity(i);
		} else if (id == R.id.itemprofile) {
			Intent i = new Intent(DashBoardActivity.this, ProfileActivity.class);
			startActivity(i);
		}

		// The super result is returned even for handled items, so the default handling still runs.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetching on each resume refreshes the amounts after returning from the screens opened
		// by the dashboard.
		if (isNetworkAvailable(DashBoardActivity.this)) {
			new AccountRequest().execute();
		} else {
			showAlertDialog(getString(R.string.app_name), getString(R.string.nointernet), 100);
		}
	}

	/**
	 * Fire-and-forget upload of packageNames. The server response is only logged, and the task
	 * always returns null.
	 */
	private class PackageRequest extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... urls) {

			String response = null;
			SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_INSERTUSERALLAPPLICATIONPACKAGE);
			// The user id comes from the preferences file named after app_name and is sent as an
			// empty string when it is absent.
			SharedPreferences sharedPreferences = getSharedPreferences(DashBoardActivity.this.getString(R.string.app_name), MODE_PRIVATE);
			// Entries are comma-joined, e.g. "a.b$1,c.d$2".
			request.addProperty("PackageName", TextUtils.join(",", packageNames));
			request.addProperty("UserId", sharedPreferences.getString("USERID", ""));
			AppLog.i(TAG, "Request :-" + request);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.dotNet = true;
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(ReferEarnApplication.getServerURL());
				androidHttpTransport.call(Constant.SOAP_ACTION_INSERTUSERALLAPPLICATIONPACKAGE, envelope);
				SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
				response = String.valueOf(sa);
				AppLog.i(TAG, Constant.SOAP_ACTION_INSERTUSERALLAPPLICATIONPACKAGE + " Response :-" + response);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);

		}

	}

	/**
	 * Shows a non-cancelable spinner during the call, then opens AppFeedbackActivity whether or
	 * not the call succeeded.
	 */
	private class RateRequest extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(DashBoardActivity.this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getString(R.string.text_loading));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setProgress(0);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {

			String response = null;
			SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_GETAPPLICATIONRATES);
			SharedPreferences sharedPreferences = getSharedPreferences(DashBoardActivity.this.getString(R.string.app_name), MODE_PRIVATE);
			request.addProperty("UserId", sharedPreferences.getString("USERID", ""));
			AppLog.i(TAG, "Request :-" + request);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.dotNet = true;
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(ReferEarnApplication.getServerURL());
				androidHttpTransport.call(Constant.SOAP_ACTION_GETAPPLICATIONRATES, envelope);
				SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
				response = String.valueOf(sa);
				AppLog.i(TAG, Constant.SOAP_ACTION_GETAPPLICATIONRATES + " Response :-" + response);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			// The null and showing checks stop dismiss from running on a dialog that was never
			// created or has already closed.
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(DashBoardActivity.this);

			alertDialog.setTitle(getString(R.string.app_name));
			alertDialog.setMessage("Rate us on the store.");
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.soltevio.mcent.referearn"));
					startActivity(i);
				}
			});
			Intent i = new Intent(DashBoardActivity.this, AppFeedbackActivity.class);
			startActivity(i);
		}

	}

	private class AccountRequest extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... urls) {
			String response = null;
			SoapObject request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_GETDASHBOARDDATA);
			SharedPreferences sharedPreferences = getSharedPreferences(DashBoardActivity.this.getString(R.string.app_name), MODE_PRIVATE);
			// The device token is read from the "ah_firebase" preferences and is sent as an empty
			// string when no token is stored.
			SharedPreferences tokenPreferences=DashBoardActivity.this.getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
			String gcmID = tokenPreferences.getString("regId", "");
			request.addProperty("UserId", sharedPreferences.getString("USERID", ""));
			request.addProperty("DeviceToken", gcmID);
			AppLog.i(TAG, "Request :-" + request);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			envelope.dotNet = true;
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(ReferEarnApplication.getServerURL());
				androidHttpTransport.call(Constant.SOAP_ACTION_GETDASHBOARDDATA, envelope);
				SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
				response = String.valueOf(sa);
				AppLog.i(TAG, Constant.SOAP_ACTION_GETDASHBOARDDATA + " Response :-" + response);
				Gson gson = new GsonBuilder().create();
				// Cleared only after a response has arrived. If the call itself throws, the
				// previous result stays in place and onPostExecute renders it again.
				accountDetail = null;
				accountDetail = gson.fromJson(response, AccountDetailModel.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
				if (accountDetail != null) {
					// Uses the first dashboard entry only. An empty list or a non-numeric value
					// throws, and the catch below leaves the remaining views unchanged. The int
					// cast truncates, so 12.75 is shown as 12.
					float payable = Float.parseFloat(accountDetail.getDashBoardList().get(0).getTotalAmount() + "");
					int payableAmount = (int) payable;

					payableButton.setText("\u20B9" + " " + payableAmount + " ");
					float rate = Float.parseFloat(accountDetail.getAppRate() + "");
					int rateAmount = (int) rate;
					rateText.setText("Rate(" + "\u20B9" + " " + rateAmount + ")");

					float referralBonus = Float.parseFloat(accountDetail.getReferralBonus() + "");
					int referralAmount = (int) referralBonus;
					referralText.setText("Referral(" + "\u20B9" + " " + referralAmount + ")");

					// Stays 0 if the package lookup fails, so the comparison below runs against 0.
					int versionCode = 0;
					try {
						versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (versionCode < accountDetail.getVersionId()) {
						// Kept for OK, as a later fetch may clear accountDetail while the dialog is open.
						final String link = accountDetail.getLink();
						AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
						builder.setTitle("Update !");
						builder.setIcon(R.mipmap.ic_launcher);
						builder.setMessage("App update is available.");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(link));
								startActivity(intent);
							}
						});
						// When an update is required, Cancel is left out and OK, which opens the
						// server link, is the only button.
						if (!accountDetail.isIsUpdateRequired()) {
							builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							});
						}

						builder.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


	public void rateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this);
		builder.setTitle("Rate Us !");
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setMessage("Please give 5 Rate");
		builder.setPositiveButton("Rate Now !", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// The flag is committed before the store is opened, so the app counts as rated
					// even if no store app can handle the intent. The next read of the preference
					// then sets ratedFlag to 1.
					prefsEditor.putString("pref_check_rate1", "true");
					prefsEditor.commit();

					// The market scheme needs an installed store app. Without one,
					// ActivityNotFoundException is caught and nothing opens.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplication().getPackageName())));

					ratedFlag = 1;
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}


			}
		});

		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
                	// Cancel closes the screen because this dialog replaces the exit confirmation
                	// on back.
                	finish();

			}
		});

		builder.show();
	}


}
