/*
 * Gives every screen its shared behaviour. A subclass builds its views in initiwidget and learns
 * through onOKButtonPressed which alert was confirmed. Before starting service work it checks
 * isNetworkAvailable. requestForUser builds a SOAP 1.1 call that carries the stored USERID, sends
 * it to the address held by ReferEarnApplication and reads the JSON text of the reply with Gson.
 * Screens call it from AsyncTask background work and keep showProgressDialog up until the work
 * ends.
 */
package com.soltevio.mcent.referearn;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.GsonBuilder;
import com.soltevio.mcent.referearn.application.ReferEarnApplication;
import com.soltevio.mcent.referearn.util.AppLog;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Base of every screen: the log tag, the alert whose OK reports its code back, and the network check.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * getClass() runs on the real instance, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Looks up and sets up the screen's views.
     */
    public abstract void initiwidget();

    /**
     * Called when OK is pressed on an alert shown by showAlertDialog with this code.
     */
    public abstract void onOKButtonPressed(int requestCode);

    /**
     * Subclasses choose what happens after OK by the code they pass; for example, 200 closes the
     * forgot-password and profile screens, and 100 does nothing.
     */
    public void showAlertDialog(String title, String message, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // With cancel turned off, the back key cannot close the alert, so OK is the only way to
        // leave it.
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed first; then the subclass is told which alert it was.
                dialog.dismiss();
                onOKButtonPressed(requestCode);
            }
        });
        builder.show();
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means there is no connection at all; a known network that is not
        // connected also returns false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Calls a service method whose one parameter is the stored user id. Returns its reply read into
     * the model, or null when the call or the reading fails.
     */
    protected <T> T requestForUser(String method, String soapAction, Class<T> model) {
        SoapObject request = new SoapObject(Constant.NAMESPACE, method);
        // Reads from the preferences file named after the app; if no USERID has been stored, an
        // empty string is sent.
        request.addProperty("UserId", getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE).getString("USERID", ""));
        AppLog.i(TAG, "Request :-" + request);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // dotNet makes ksoap2 write the parameters in the form a .NET-style service expects.
        envelope.dotNet = true;
        try {
            HttpTransportSE transport = new HttpTransportSE(ReferEarnApplication.getServerURL());
            transport.call(soapAction, envelope);
            // The reply must be a single primitive holding JSON text. Any other type throws
            // ClassCastException, which falls into the catch and gives null.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            AppLog.i(TAG, soapAction + " Response :-" + response);
            return new GsonBuilder().create().fromJson(String.valueOf(response), model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the blocking spinner that a screen keeps up during a service call.
     */
    protected ProgressDialog showProgressDialog() {
        // The caller keeps the returned dialog and dismisses it when its work ends; because it
        // cannot be cancelled, the user cannot close it earlier.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.text_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        return progressDialog;
    }
}
