/*
 * Gson model for one category, mapping the JSON key "Title" to a field with a plain getter and
 * setter.
 */
package com.app.footfall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cat_s  {

    @SerializedName("Title")
    @Expose
    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
