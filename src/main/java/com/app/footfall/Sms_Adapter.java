/*
 * Binds each Sms_pack in the list to a row inflated from sms_pack_ui, whose four TextViews are
 * looked up once per row by the ViewHolder. A row click forwards that plan's string values to the
 * listener registered through setOnItemClickListener.
 */
package com.app.footfall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Rows of the SMS plans; a tap hands the plan's amount, SMS count and email count to the listener.
 */
public class Sms_Adapter extends RecyclerView.Adapter<Sms_Adapter.ViewHolder> {
    /**
     * Stays null until a listener is set; clicks before that are ignored.
     */
    private Sms_Adapter.OnRecyclerViewClickListener mOnClickListener = null;
    public Context context;
    /**
     * Holds the caller's list by reference, so the caller must notify the adapter after changing
     * it.
     */
    private ArrayList<Sms_pack> arrayList;

    public Sms_Adapter(Context context, ArrayList<Sms_pack> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public void setOnItemClickListener(OnRecyclerViewClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public Sms_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sms_pack_ui, parent, false);
        return new Sms_Adapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The plan is captured for the click listener, and because each bind replaces that
        // listener, a recycled row always reports the plan it currently shows.
        final Sms_pack sms_pack = arrayList.get(position);
        holder.tv_title.setText(sms_pack.getTitle());
        // The values are shown as received, e.g. Totalsms "1500" becomes "1500 SMS" and Amount
        // "499" becomes "Rs. 499".
        holder.tv_sms.setText(sms_pack.getTotalsms() + " SMS");
        holder.tv_email.setText(sms_pack.getTotalemail() + " emails");
        holder.tv_amount.setText("Rs. " + sms_pack.getAmount());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(v, sms_pack.getAmount(), sms_pack.getTotalsms(), sms_pack.getTotalemail());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_sms, tv_email, tv_amount;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sms = itemView.findViewById(R.id.tv_sms);
            tv_email = itemView.findViewById(R.id.tv_email);
            tv_amount = itemView.findViewById(R.id.tv_amount);
        }
    }

    public interface OnRecyclerViewClickListener {

        void onItemClick(View v, String amount, String sms, String email);
    }
}
