package com.meihu;

/**
 * The server's address and API paths.
 */
public class Api {
    public static final String HOST = "https://app.sample-host.example";
    // Send a code: phone, type (0 register, 1 reset), udid.
    public static final String SEND_CODE = "/api/sendcode";
    // Register: udid, phone, password, code.
    public static final String REGISTER = "/api/register";
    // Log in: phone, password, code.
    public static final String LOGIN = "/api/login";
    // Third-party login: udid, openid, platform, sex, name.
    public static final String OPENID_LOGIN = "/api/openid";
    // Reset the password: phone, code, password.
    public static final String RESET_PASSWORD = "/api/resetpsw";
    // Complete the profile: nickname, sex, age.
    public static final String COMPLETE_INFO = "/api/completeinfo";
    // Edit the profile: nickname, age.
    public static final String EDIT_INFO = "/api/editinfo";
    // Real-name review: name, idcard.
    public static final String REAL_AUTH = "/api/realauth";
    // A user's profile: userid; the caller is recorded as a visitor.
    public static final String PERSON = "/api/person";
    // A user's photos: userid.
    public static final String PHOTOS = "/api/photos";
    // The users who viewed the caller's profile.
    public static final String VISITORS = "/api/visitors";
    // Recommended people: offset, limit, sex, search.
    public static final String RECOMMEND = "/api/recommend";
}
