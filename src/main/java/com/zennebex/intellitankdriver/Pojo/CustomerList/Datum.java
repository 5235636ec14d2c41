/*
 * Gson fills one customer entry by writing each key named in @SerializedName into its field; the
 * getters read those values and the setters let callers overwrite them after parsing. Every field
 * is a boxed or reference type, so a key the reply leaves out stays null instead of taking a
 * default.
 */
package com.zennebex.intellitankdriver.Pojo.CustomerList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One customer of the app/dropdowns reply; user_name must be present, the list search reads it.
 */
public class Datum {

    /**
     * Boxed, so a missing user_id is null, and unboxing it to int then throws
     * NullPointerException.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    /**
     * Kept as the raw string from the reply; nothing here checks it against a set of known types.
     */
    @SerializedName("user_type")
    @Expose
    private String userType;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
