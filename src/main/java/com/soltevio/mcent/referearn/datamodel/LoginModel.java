/*
 * Decodes a login reply from JSON with Gson into a message, a Success code and one nested user
 * record, which Gson fills in the same pass. Keys must match the field names exactly. Absent keys
 * leave strings and the user record null, ints at 0 and the boolean false.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

public class LoginModel {


    private String Messages;
    private int Success;

    /**
     * Typed as a single UserListBean, so the JSON value must be an object; a JSON array here makes
     * Gson throw JsonSyntaxException. It is null when the key is missing, so check it before
     * reading user fields.
     */
    private UserListBean UserList;

    /**
     * Null or empty input returns null, not a model.
     */
    public static LoginModel objectFromData(String str) {

        return new Gson().fromJson(str, LoginModel.class);
    }

    public String getMessages() {
        return Messages;
    }

    public int getSuccess() {
        return Success;
    }

    public UserListBean getUserList() {
        return UserList;
    }

    public void setMessages(String Messages) {
        this.Messages = Messages;
    }

    public void setSuccess(int Success) {
        this.Success = Success;
    }

    public void setUserList(UserListBean UserList) {
        this.UserList = UserList;
    }

    public static class UserListBean {

        private int UserId;
        private String LoginId;
        private String EmailId;
        private String MobileNo;
        /**
         * False when absent, the same as an explicit false.
         */
        private boolean IsOTPVerify;
        private String IMEINo;
        private int UserTypeId;
        /**
         * Read as an int, so a version value such as "1.2" in the JSON makes Gson throw.
         */
        private int Appversion;

        public static UserListBean objectFromData(String str) {

            return new Gson().fromJson(str, UserListBean.class);
        }

        public int getUserId() {
            return UserId;
        }

        public String getLoginId() {
            return LoginId;
        }

        public String getEmailId() {
            return EmailId;
        }

        public String getMobileNo() {
            return MobileNo;
        }

        public boolean isIsOTPVerify() {
            return IsOTPVerify;
        }

        public String getIMEINo() {
            return IMEINo;
        }

        public int getUserTypeId() {
            return UserTypeId;
        }

        public int getAppversion() {
            return Appversion;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public void setLoginId(String LoginId) {
            this.LoginId = LoginId;
        }

        public void setEmailId(String EmailId) {
            this.EmailId = EmailId;
        }

        public void setMobileNo(String MobileNo) {
            this.MobileNo = MobileNo;
        }

        public void setIsOTPVerify(boolean IsOTPVerify) {
            this.IsOTPVerify = IsOTPVerify;
        }

        public void setIMEINo(String IMEINo) {
            this.IMEINo = IMEINo;
        }

        public void setUserTypeId(int UserTypeId) {
            this.UserTypeId = UserTypeId;
        }

        public void setAppversion(int Appversion) {
            this.Appversion = Appversion;
        }
    }
}
