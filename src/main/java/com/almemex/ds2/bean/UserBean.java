/*
 * Holds a user's id, name, profile fields and token. They are set only through the constructor and
 * there are no setters, so changing any field means building a new UserBean.
 */
package com.almemex.ds2.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
    private String userId;
    private String userName;
    private String nickname;
    private String picture;
    private String mobilePhone;
    private String gender;
    private String birthday;
    private String token;

    /**
     * Takes all eight fields as Strings in one fixed order: userId, userName, nickname, picture,
     * mobilePhone, gender, birthday, token. Since every argument has the same type, the compiler
     * won't catch two that are swapped.
     */
    public UserBean(String userId, String userName, String nickname, String picture, String mobilePhone,
                    String gender, String birthday, String token) {
        this.userId = userId;
        this.userName = userName;
        this.nickname = nickname;
        this.picture = picture;
        this.mobilePhone = mobilePhone;
        this.gender = gender;
        this.birthday = birthday;
        this.token = token;
    }

    /**
     * GlobalKit passes this value through String.valueOf, so a null id reaches the web page as the
     * text "null".
     */
    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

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

    public String getToken() {
        return token;
    }
}
