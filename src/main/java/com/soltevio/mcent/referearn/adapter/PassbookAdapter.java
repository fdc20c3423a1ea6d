/*
 * Lists payout requests one per row, reusing the single text view of the passbook row layout. Each
 * bind builds one plain-text block from the request date, cash amount, payment method and payment
 * status.
 */
package com.soltevio.mcent.referearn.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.datamodel.PassbookModel;

import java.util.List;

public class PassbookAdapter extends RecyclerView.Adapter<PassbookAdapter.MyViewHolder> {

    private Context mContext;
    private List<PassbookModel.PassbookListBean> itemList;
    private Activity mActivity;

    /**
     * The adapter keeps the list object itself rather than a copy, so changes to that list show up
     * once the adapter is notified.
     */
    public PassbookAdapter(Context context, List<PassbookModel.PassbookListBean> itemList, Activity activity) {
        mContext = context;
        this.itemList = itemList;
        this.mActivity = activity;

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Plain text, not HTML: the "\n\n" pairs put a blank line between fields, and the cash
        // value is appended as returned, with no parsing or currency sign.
        holder.textviewAppName.setText("Request Date : " + itemList.get(position).getRequestDate() + "\n\nAmount : " + itemList.get(position).getCash() + "\n\nPayment Method : " + itemList.get(position).getPaymentMethod() + "\n\nPayment Status : " + itemList.get(position).getPaymentStatus());

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_passbook, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textviewAppName;

        public MyViewHolder(View view) {
            super(view);
            textviewAppName = (TextView) view.findViewById(R.id.textviewAppName);

        }
    }

}
