/*
 * Holds the recommended-people reply as plain fields: a list of PersonBean, each carrying the id,
 * nickname, icon path, sex, age and isauth value of one person.
 */
package com.quaviro.quliao.bean.response;

import java.util.List;

// The recommended people, as the server sends them.
public class DisPersonResponse {
    private List<PersonBean> list;

    public List<PersonBean> getList() {
        return list;
    }

    /**
     * Sex and isauth stay strings as the server sends them; only age is a number.
     */
    public static class PersonBean {
        private String userid;
        private String nickname;
        private String icon;
        private String sex;
        private int age;
        private String isauth;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIcon() {
            return icon;
        }

        public String getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public String getIsauth() {
            return isauth;
        }
    }
}
