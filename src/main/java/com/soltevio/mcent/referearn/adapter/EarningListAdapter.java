/*
 * Lists earning status entries one per row in the earning layout. Each bind writes the entry's
 * claim type, install date and user name into the three text views, overwriting what a recycled
 * row showed before. The adapter holds the list object passed in, so the row count follows that
 * list's size at each call.
 */
package com.soltevio.mcent.referearn.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.datamodel.EarningModel;

import java.util.List;

public class EarningListAdapter extends RecyclerView.Adapter<EarningListAdapter.MyViewHolder> {

    private Context mContext;
    private List<EarningModel.EarningStatusListBean> itemList;
    private Activity mActivity;

    public EarningListAdapter(Context context, List<EarningModel.EarningStatusListBean> itemList, Activity activity) {
        mContext = context;
        this.itemList = itemList;
        this.mActivity = activity;

    }

    /**
     * One row per entry, with no ad rows between them.
     */
    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.textviewStatus.setText(itemList.get(position).getClaimType());
        holder.textviewInstallOn.setText(itemList.get(position).getInstallOn());
        holder.textviewUsername.setText(itemList.get(position).getUserName());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, since RecyclerView adds the row view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_earning, parent, false);
            return new MyViewHolder(v);
    }
    /**
     * Looks up the three text views and the card once per created row so each bind only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textviewUsername, textviewInstallOn, textviewStatus;

        CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            textviewUsername = (TextView) view.findViewById(R.id.textviewUsername);
            textviewInstallOn = (TextView) view.findViewById(R.id.textviewInstallOn);
            textviewStatus = (TextView) view.findViewById(R.id.textviewStatus);
            cardView = (CardView) view.findViewById(R.id.card_view);

        }
    }
}
