/*
 * Shows account status entries one per row, all with the same layout. Binding hides the name,
 * price and logo views and writes every field of the entry into the description view as one block
 * of HTML: details, price, install date and status on separate lines.
 */
package com.soltevio.mcent.referearn.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevio.mcent.referearn.R;
import com.soltevio.mcent.referearn.datamodel.AppStatusListModel;

import java.util.List;

public class ApplicationStatusListAdapter extends RecyclerView.Adapter<ApplicationStatusListAdapter.MyViewHolder> {

    private Context mContext;
    private List<AppStatusListModel.MyAccountInformationListBean> itemList;
    private Activity mActivity;

    public ApplicationStatusListAdapter(Context context, List<AppStatusListModel.MyAccountInformationListBean> itemList, Activity activity) {
        mContext = context;
        this.itemList = itemList;
        this.mActivity = activity;

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Visibility is set on every bind and never set back to visible, so recycled rows all look
        // the same.
        holder.textviewPrice.setVisibility(View.GONE);
        holder.textviewAppName.setVisibility(View.GONE);
        // The field values are pasted into the markup unescaped, so any HTML in them is rendered
        // as markup; the <br> tags give the line breaks and the status line is set in bold.
        holder.textviewDescription.setText(Html.fromHtml("Details : " + itemList.get(position).getApplicationDetails() + "<br>Price : Rs " + itemList.get(position).getRupees() + "<br>Install Date : " + itemList.get(position).getInstallDate() + "<br><b>Status : " + itemList.get(position).getStatus() + "<b>"));
        // Caps the block at six lines; longer text, such as long details, is cut off.
        holder.textviewDescription.setMaxLines(6);
        holder.textviewDescription.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
        holder.appLogo.setVisibility(View.GONE);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView attaches row views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_appstatusinfo, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textviewAppName, textviewPrice, textviewDescription, textviewRating;

        CardView cardView;
        ImageView appLogo;

        public MyViewHolder(View view) {
            super(view);
            textviewAppName = (TextView) view.findViewById(R.id.textviewAppName);
            textviewPrice = (TextView) view.findViewById(R.id.textviewPrice);
            textviewDescription = (TextView) view.findViewById(R.id.textviewDescription);
            textviewRating = (TextView) view.findViewById(R.id.textviewRating);
            cardView = (CardView) view.findViewById(R.id.card_view);
            appLogo = (ImageView) view.findViewById(R.id.ImageviewAppLogo);

        }
    }

}
