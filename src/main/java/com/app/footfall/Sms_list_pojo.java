/*
 * A Gson model for one recipient mobile number read from the "Mobile" key; selected is a local
 * flag that starts false until setSelected changes it.
 */
package com.app.footfall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sms_list_pojo {

    @SerializedName("Mobile")
    @Expose
    private String Mobile;

    private boolean selected;

    public String getMobile() {
        return Mobile;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
