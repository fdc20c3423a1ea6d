/*
 * Binds offers into the rows of a RecyclerView and puts ad rows between them. getItemCount,
 * getItemViewType and onBindViewHolder share one row layout, so changing the ad spacing means
 * changing all three together: the count formula, the modulus test and the row-to-index
 * subtraction. Tapping an offer branches on its claim status: -1 opens the detail screen, 4 opens
 * the verification screen, and any other value shows a dialog instead. Both screens receive the
 * offer bean and the notes text given to the constructor.
 */
package com.soltevio.mcent.referearn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;
import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.datamodel.ApplicationListModel;
import com.soltevio.mcent.referearn.ui.ApplicationDetailActivity;
import com.soltevio.mcent.referearn.ui.ApplicationDetailVerifyActivity;

import java.util.List;

/**
 * Lists offers, with a native ad row at every fourth position. The ad rows come between the list
 * entries, and getItemCount counts them too.
 */
public class ApplicationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ApplicationListModel.ApplicationListBean> itemList;
    private Activity mActivity;
    /**
     * Passed on unchanged as the "notes" extra to whichever detail screen a tap opens.
     */
    String notes;

    public ApplicationListAdapter(Context context, List<ApplicationListModel.ApplicationListBean> itemList, Activity activity,String notes) {
        mContext = context;
        this.itemList = itemList;
        this.mActivity = activity;
        this.notes=notes;
    }

    /**
     * An empty list yields zero rows, since Java's integer division truncates (0 - 1) / 3 to 0.
     */
    @Override
    public int getItemCount() {
        // One ad row after each three offers past the first: 4 offers take 5 rows, 7 take 9.
        return itemList.size() + (itemList.size() - 1) / 3;
    }

    /**
     * These values must match the tests in onCreateViewHolder; a type returned by getItemViewType
     * but not handled there would leave the holder null.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_NATIVE = 1;

    @Override
    public int getItemViewType(int position) {
        // Position 0 is excluded because 0 % 4 == 0, so the first row is always an item. With 10
        // entries, positions 4, 8 and 12 are ads.
        if(position!=0 && position%4==0){
            return VIEW_TYPE_NATIVE;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int row) {
        // The offer's index in the list: the row less the ad rows above it.
        final int position = row - row / 4;

        // Only item rows reach this branch; for them the subtraction maps row 5 to offer 4 (5 - 5
        // / 4) and row 9 to offer 7 (9 - 2).
        if (holder instanceof ApplicationListAdapter.MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder) holder;
            // The rate string is parsed as a float and cast to int, dropping the fraction: "12.75"
            // shows as 12. Text that is not a number makes Float.parseFloat throw
            // NumberFormatException while binding.
            int rate_int = (int)Float.parseFloat(itemList.get(position).getAppRate());
            myHolder.textviewPrice.setText("\u20b9 " + rate_int);
            myHolder.textviewAppName.setText(itemList.get(position).getName());
            myHolder.textviewDescription.setText(itemList.get(position).getDiscription());
            myHolder.textviewStatus.setText(itemList.get(position).getClaimType());
            myHolder.textviewStatus.setTypeface(Typeface.DEFAULT_BOLD);
            // Picasso loads the image asynchronously into the logo view, so the row can appear
            // before its image.
            Picasso.with(mActivity).load(itemList.get(position).getImagePath()).into(myHolder.appLogo);
            // The listener is replaced on every bind, and the final position captured here is the
            // offer index for this binding, so a recycled card never opens the offer it showed
            // before.
            myHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Status -1 is checked first; the whole bean goes in the "obj" extra for the
                    // detail screen.
                    if (itemList.get(position).getClaimStatusID() == -1) {
                        ApplicationListModel.ApplicationListBean applicationBean = itemList.get(position);
                        Intent i=new Intent(mActivity, ApplicationDetailActivity.class);
                        i.putExtra("obj", applicationBean);
                        i.putExtra("notes", notes);
                        mActivity.startActivity(i);
                    } else if (itemList.get(position).getClaimStatusID() == 4) {
                        ApplicationListModel.ApplicationListBean applicationBean = itemList.get(position);
                        Intent i=new Intent(mActivity, ApplicationDetailVerifyActivity.class);
                        i.putExtra("obj",applicationBean);
                        i.putExtra("notes",notes);
                        mActivity.startActivity(i);
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setMessage("You have already installed this app.");
                        builder.setTitle(mActivity.getString(R.string.app_name));
                        builder.setIcon(R.mipmap.ic_launcher);
                        builder.setCancelable(true);
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            });

        }else if (holder instanceof NativeViewHolder) {
            // A new ad request is built and loaded each time an ad row is bound, so scrolling an
            // ad row back into view loads it again.
            NativeViewHolder nHolder = (NativeViewHolder)holder;
            //test device
            AdRequest request  =  new AdRequest.Builder()
                    .addTestDevice("9A432278D0F74F1D8581AC44F62BFD15")
                    .build();
            nHolder.adView.loadAd(request);
          }
    }

    private static final int AD_TYPE = 0;
    private static final int CONTENT_TYPE = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for an unknown view type, which getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_appinfo, parent, false);
            viewHolder = new MyViewHolder(v);
        }
        else if (viewType == VIEW_TYPE_NATIVE) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_native, parent, false);
            viewHolder = new NativeViewHolder(v);

        }
        return viewHolder;
    }

    /**
     * Holds the views of one row_appinfo row, looked up once when the row is created so binding
     * avoids repeated findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textviewAppName, textviewPrice, textviewDescription, textviewRating;

        CardView cardView;
        ImageView appLogo;
        public TextView textviewStatus;

        public MyViewHolder(View view) {
            super(view);
            textviewAppName = (TextView) view.findViewById(R.id.textviewAppName);
            textviewPrice = (TextView) view.findViewById(R.id.textviewPrice);
            textviewDescription = (TextView) view.findViewById(R.id.textviewDescription);
            textviewRating = (TextView) view.findViewById(R.id.textviewRating);
            textviewStatus = (TextView) view.findViewById(R.id.textviewStatus);
             cardView = (CardView) view.findViewById(R.id.card_view);
            appLogo = (ImageView) view.findViewById(R.id.ImageviewAppLogo);

        }
    }

    /**
     * Holds the ad view of one row_native row.
     */
    private class NativeViewHolder extends RecyclerView.ViewHolder {
        public NativeExpressAdView adView;

        public NativeViewHolder(View itemView) {
            super(itemView);
            adView = (NativeExpressAdView) itemView.findViewById(R.id.adView);
        }
    }

}
