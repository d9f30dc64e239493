package com.meihu;

/**
 * The server's address and API paths.
 */
public class eq {
    public static final String HOST = "https://app.sample-host.example";
    // Send a code: phone, type (0 register, 1 reset), udid.
    public static final String a = "/api/sendcode";
    // Register: udid, phone, password, code.
    public static final String b = "/api/register";
    // Log in: phone, password, code.
    public static final String c = "/api/login";
    // Third-party login: udid, openid, platform, sex, name.
    public static final String d = "/api/openid";
    // Reset the password: phone, code, password.
    public static final String e = "/api/resetpsw";
    // Complete the profile: nickname, sex, age.
    public static final String f = "/api/completeinfo";
    // Edit the profile: nickname, age.
    public static final String g = "/api/editinfo";
    // Real-name review: name, idcard.
    public static final String h = "/api/realauth";
    // A user's profile: userid; the caller is recorded as a visitor.
    public static final String i = "/api/person";
    // A user's photos: userid.
    public static final String j = "/api/photos";
    // The users who viewed the caller's profile.
    public static final String k = "/api/visitors";
    // Recommended people: offset, limit, sex, search.
    public static final String Y = "/api/recommend";
}
