/*
 * A Gson model for one recipient email read from the "Email" key; selected is a local flag that
 * starts false until setSelected changes it.
 */
package com.app.footfall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Email_list_pojo {

    @SerializedName("Email")
    @Expose
    private String Email;

    private boolean selected;

    public String getEmail() {
        return Email;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
