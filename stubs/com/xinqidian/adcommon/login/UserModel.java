// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): the account's user data.
package com.xinqidian.adcommon.login;

public class UserModel {
    /** One account as the screens show it. */
    public static class DataBean {
        private String uname;
        private String mobile;
        /** 0 none, 1 gold, 2 silver, 3 diamond, 4 lifetime, 5 time-limited. */
        private int userLevel;
        /** Membership end, epoch milliseconds (0 = none). */
        private long expireDate;

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(int userLevel) {
            this.userLevel = userLevel;
        }

        public long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(long expireDate) {
            this.expireDate = expireDate;
        }
    }
}
