package com.meihu;

/**
 * The server's address and API paths, each with the parameters it takes.
 */
public class Api {
    public static final String HOST = "https://app.sample-host.example";
    // phone, type (0 register, 1 reset), udid
    public static final String SEND_CODE = "/api/sendcode";
    // udid, phone, password, code
    public static final String REGISTER = "/api/register";
    // phone, password, code
    public static final String LOGIN = "/api/login";
    // udid, openid, platform, sex, name
    public static final String OPENID_LOGIN = "/api/openid";
    // phone, code, password
    public static final String RESET_PASSWORD = "/api/resetpsw";
    // nickname, sex, age
    public static final String COMPLETE_INFO = "/api/completeinfo";
    // nickname, age
    public static final String EDIT_INFO = "/api/editinfo";
    // name, idcard
    public static final String REAL_AUTH = "/api/realauth";
    // userid; the caller is recorded as a visitor
    public static final String PERSON = "/api/person";
    // userid
    public static final String PHOTOS = "/api/photos";
    // none: the users who viewed the caller's profile
    public static final String VISITORS = "/api/visitors";
    // offset, limit, sex, search
    public static final String RECOMMEND = "/api/recommend";
}
