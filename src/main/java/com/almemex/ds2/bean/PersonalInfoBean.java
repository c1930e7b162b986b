package com.almemex.ds2.bean;

import java.io.Serializable;

/**
 * The user's own profile as the personal info screen shows and edits it. gender is "1" male,
 * "2" female, "0" not set; birthday is yyyy-MM-dd.
 */
public class PersonalInfoBean implements Serializable {

    private String nickname;
    private String picture;
    private String mobilePhone;
    private String gender;
    private String birthday;
    private String signature;

    public String getNickname() {
        return nickname;
    }

    public String getPicture() {
        return picture;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSignature() {
        return signature;
    }
}
