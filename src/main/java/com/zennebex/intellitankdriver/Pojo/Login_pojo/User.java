/*
 * Gson fills the logged-in user's id and first name; id is boxed, so a reply without it yields
 * null rather than 0, and unboxing that null throws.
 */
package com.zennebex.intellitankdriver.Pojo.Login_pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("first_name")
    @Expose
    private String firstName;

    public Integer getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }
}
