/*
 * Decodes a password-reset reply from JSON with Gson. Unlike the similar reply models, OTP and
 * RUserId are strings here, so a JSON number for either is kept as its text; for example, 4821
 * becomes "4821".
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

public class ForgetPasswrodModel {


    private String Messages;
    private String OTP;
    private String RUserId;
    private int Success;

    /**
     * Null or empty input returns null.
     */
    public static ForgetPasswrodModel objectFromData(String str) {

        return new Gson().fromJson(str, ForgetPasswrodModel.class);
    }

    public String getMessages() {
        return Messages;
    }

    public String getOTP() {
        return OTP;
    }

    public String getRUserId() {
        return RUserId;
    }

    public int getSuccess() {
        return Success;
    }

    public void setMessages(String Messages) {
        this.Messages = Messages;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public void setRUserId(String RUserId) {
        this.RUserId = RUserId;
    }

    public void setSuccess(int Success) {
        this.Success = Success;
    }
}
