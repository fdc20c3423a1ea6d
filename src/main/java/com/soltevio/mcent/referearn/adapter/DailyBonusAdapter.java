/*
 * Shows daily bonus entries in a RecyclerView with ad rows between them; the three row methods
 * share one spacing and must change together. Each entry is rendered as one HTML block of date,
 * amount, details and bold status in the single text view of the passbook row layout, while each
 * ad row loads a native ad whenever it is bound.
 */
package com.soltevio.mcent.referearn.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.datamodel.DailyBonusModel;

import java.util.List;

/**
 * Lists daily bonus entries in the passbook row layout, with a native ad at every sixth position.
 * The ad rows come between the entries, and the item count includes them.
 */
public class DailyBonusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DailyBonusModel.DailyBonusListBean> itemList;
    private Activity mActivity;

    public DailyBonusAdapter(Context context, List<DailyBonusModel.DailyBonusListBean> itemList, Activity activity) {
        mContext = context;
        this.itemList = itemList;
        this.mActivity = activity;

    }

    /**
     * With an empty list, (0 - 1) / 5 truncates to 0, so no rows are shown; 11 entries give 11 + 2
     * = 13 rows.
     */
    @Override
    public int getItemCount() {
        // One ad row after each five entries past the first: 6 entries take 7 rows.
        return itemList.size() + (itemList.size() - 1) / 5;
    }

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_NATIVE = 1;

    @Override
    public int getItemViewType(int position) {
        // Row 0 is excluded since 0 % 6 == 0; with 12 entries the 14 rows put ads at 6 and 12.
        if(position!=0 && position%6==0){
            return VIEW_TYPE_NATIVE;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row) {
        // The entry's index in the list: the row less the ad rows above it.
        int position = row - row / 6;

        // Only entry rows get here; row 7 maps to entry 6 (7 - 7 / 6) and row 13 to entry 11 (13 -
        // 2).
        if(holder instanceof MyViewHolder){
            MyViewHolder myHolder=(MyViewHolder)holder;
            // The amount is parsed as a float and cast to int, dropping the fraction: "25.75"
            // shows as ₹ 25. A non-numeric value throws NumberFormatException.
            int amount_rate = (int) Float.parseFloat(itemList.get(position).getDailyBonusAmount());
            String amount="\u20b9 " + amount_rate;
            // Field values go into the HTML unescaped; the <br><br> pairs give the blank lines
            // between fields.
            myHolder.textviewAppName.setText(Html.fromHtml("Date : " + itemList.get(position).getDailyBonusDate() +"<br><br>Amount : " + amount + "<br><br>Bonus Detail : " + itemList.get(position).getDailyBonusDetails() + "<br><br><b>\n" +
                    "\n" +
                    "Status : " + itemList.get(position).getStatus() + "</b>"));
        }
        else if(holder instanceof NativeViewHolder){
            // A new request is built on each bind, so an ad row scrolled back into view loads
            // again.
            NativeViewHolder nHolder = (NativeViewHolder)holder;
            //test device
            AdRequest request  =  new AdRequest.Builder()
                    .addTestDevice("9A432278D0F74F1D8581AC44F62BFD15")
                    .build();
            nHolder.adView.loadAd(request);
        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Null is returned only for a view type that getItemViewType never produces.
        RecyclerView.ViewHolder viewHolder =null;

        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_passbook, parent, false);
            viewHolder = new MyViewHolder(v);
        }
        else if (viewType == VIEW_TYPE_NATIVE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_native, parent, false);
            viewHolder = new NativeViewHolder(v);
        }
        return viewHolder;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textviewAppName;

        public MyViewHolder(View view) {
            super(view);
            textviewAppName = (TextView) view.findViewById(R.id.textviewAppName);
         }
    }

    private class NativeViewHolder extends RecyclerView.ViewHolder {
        public NativeExpressAdView adView;

        public NativeViewHolder(View itemView) {
            super(itemView);
            adView = (NativeExpressAdView) itemView.findViewById(R.id.adView);
        }
    }

}
