/*
 * Gson fills the four fields from their capitalised keys. All four are kept as strings, e.g.
 * Amount "499", so the adapter shows them and hands them to the payment step unchanged.
 */
package com.app.footfall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One SMS plan of getAllSmsplan.
 */
public class Sms_pack {

    @SerializedName("Title")
    @Expose
    private String Title;

    @SerializedName("Amount")
    @Expose
    private String Amount;

    @SerializedName("Totalsms")
    @Expose
    private String Totalsms;

    @SerializedName("Totalemail")
    @Expose
    private String Totalemail;

    public String getTitle() {
        return Title;
    }

    public String getAmount() {
        return Amount;
    }

    public String getTotalsms() {
        return Totalsms;
    }

    public String getTotalemail() {
        return Totalemail;
    }
}
