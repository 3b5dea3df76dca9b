/*
 * Shows email entries as checkboxes, with text filtering and select-all, and reports the current
 * selection as JSON. Two list references are kept: orignaldata is the full list the caller passed
 * in, and arrayList is what the rows show. filter switches arrayList between orignaldata and a
 * reused filteredList. Selection is stored on each Email_list_pojo, so it survives filtering and
 * rebinding. Every change, whether from a checkbox, selectAll or unselectall, ends in calculate,
 * which walks the full list and passes a JSON array of the selected addresses to the registered
 * listener.
 */
package com.app.footfall;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Check_email_lists_Adapter extends RecyclerView.Adapter<Check_email_lists_Adapter.ViewHolder> {
    Boolean isSelectedAll = false;
    private Check_email_lists_Adapter.OnRecyclerViewClickListener mOnClickListener = null;
    public Context context;
    /**
     * orignaldata is the caller's list itself, not a copy, so entries the caller adds to it show
     * up here after notifyDataSetChanged.
     */
    private List<Email_list_pojo> arrayList, orignaldata;
    ProgressDialog progressDialog;
    private List<Email_list_pojo> filteredList;

    public Check_email_lists_Adapter(Context context, ArrayList<Email_list_pojo> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        this.orignaldata = arrayList;
        this.filteredList = new ArrayList<Email_list_pojo>();

    }

    public void setOnItemClickListener(OnRecyclerViewClickListener listener) {
        this.mOnClickListener = listener;
    }

    @Override
    public Check_email_lists_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_list_ui, parent, false);
        return new Check_email_lists_Adapter.ViewHolder(v);
    }

    public void filter(String charText) {
        charText = charText.toLowerCase();
        filteredList.clear();
        if (charText.length() == 0) {
            arrayList = orignaldata;
        } else {
            for (Email_list_pojo s : orignaldata) {
                if (s.getEmail().toLowerCase().contains(charText)) {
                    filteredList.add(s);
                }
            }
            arrayList = filteredList;
        }
        notifyDataSetChanged();

    }

    /**
     * Marks only the rows currently shown, so under an active filter the hidden entries keep their
     * state, while calculate still reports from the full list.
     */
    public void selectAll(){
        isSelectedAll = true;
        for (Email_list_pojo item : arrayList) {
            item.setSelected(true);
        }
        notifyDataSetChanged();
        calculate();
    }

    public void unselectall(){
        isSelectedAll = false;
        for (Email_list_pojo item : arrayList) {
            item.setSelected(false);
        }
        notifyDataSetChanged();
        calculate();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A loading dialog is built and dismissed on every bind; the field keeps the most recent
        // one.
        progressDialog = ProgressDialog.show(context, null, null, false, true);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.layout_loading_dialog);
        progressDialog.setCancelable(false);
        progressDialog.dismiss();
        final  Email_list_pojo email_list_pojo = arrayList.get(position);
        // The old listener is removed before setChecked; otherwise a recycled checkbox would fire
        // the previous item's listener and change that item's selection.
        holder.check.setOnCheckedChangeListener(null);
        if(!email_list_pojo.isSelected()) {
            holder.check.setChecked(false);

        }else{
            holder.check.setChecked(true);
        }

        holder.check.setText(email_list_pojo.getEmail());

        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    email_list_pojo.setSelected(true);
                } else {
                    email_list_pojo.setSelected(false);
                }
                calculate();

            }
        });
    }

    /**
     * Builds the payload from orignaldata, not the filtered view, so selected items hidden by a
     * filter still count. Two selected entries give an array of two objects, each with one "Email"
     * key, and no selection gives "[]".
     */
    private void calculate() {
        JSONArray jsonArray = new JSONArray();
         for (int i = 0; i < orignaldata.size(); i++) {
             JSONObject jsonObject = new JSONObject();
            try {
                if (orignaldata.get(i).isSelected()) {
                    try {
                        jsonObject.put("Email", orignaldata.get(i).getEmail());
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
        // Without a registered listener, the selection is computed but not delivered.
        if (mOnClickListener != null) {
            mOnClickListener.onItemClick(jsonArray.toString());
          }
            }catch (Exception ex){}
    }

    @Override
    public int getItemCount() {
        // Counts the visible list, so the number of rows follows the current filter.
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.check);
        }
    }

    public interface OnRecyclerViewClickListener {

        /**
         * Receives the JSON text of the whole current selection, not a single item.
         */
        void onItemClick(String s);
    }
}
