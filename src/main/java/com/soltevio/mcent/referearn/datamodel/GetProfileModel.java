/*
 * Decodes a JSON object holding a list of profile entries, each with names, an email, a login id
 * and a numeric user id. objectFromData hands the string to Gson, which fills the list by matching
 * keys to the field names.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

import java.util.List;

public class GetProfileModel {


    /**
     * Null when the key is missing and possibly empty, so check both before reading the first
     * entry.
     */
    private List<ProfileListBean> ProfileList;

    public static GetProfileModel objectFromData(String str) {

        return new Gson().fromJson(str, GetProfileModel.class);
    }

    public List<ProfileListBean> getProfileList() {
        return ProfileList;
    }

    public void setProfileList(List<ProfileListBean> ProfileList) {
        this.ProfileList = ProfileList;
    }

    public static class ProfileListBean {

        private String LastName;
        private String FirstName;
        private String EmailId;
        private String LoginId;
        /**
         * An int, so a missing key reads as 0, and a value above 2147483647 makes Gson throw.
         */
        private int UserId;

        public static ProfileListBean objectFromData(String str) {

            return new Gson().fromJson(str, ProfileListBean.class);
        }

        public String getLastName() {
            return LastName;
        }

        public String getFirstName() {
            return FirstName;
        }

        public String getEmailId() {
            return EmailId;
        }

        public String getLoginId() {
            return LoginId;
        }

        public int getUserId() {
            return UserId;
        }

        public void setLastName(String LastName) {
            this.LastName = LastName;
        }

        public void setFirstName(String FirstName) {
            this.FirstName = FirstName;
        }

        public void setEmailId(String EmailId) {
            this.EmailId = EmailId;
        }

        public void setLoginId(String LoginId) {
            this.LoginId = LoginId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }
    }
}
