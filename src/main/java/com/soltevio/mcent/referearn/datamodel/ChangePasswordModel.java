/*
 * Has the same four-field reply shape as AppResponseModel and is decoded from JSON by Gson, but it
 * is a distinct class, so the two are not interchangeable.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

public class ChangePasswordModel {
    private String Messages;
    private int OTP;
    private int RUserId;
    private int Success;

    /**
     * Null or empty input gives null. Absent keys leave OTP, RUserId and Success at 0.
     */
    public static ChangePasswordModel objectFromData(String str) {

        return new Gson().fromJson(str, ChangePasswordModel.class);
    }

    public String getMessages() {
        return Messages;
    }

    public int getOTP() {
        return OTP;
    }

    public int getRUserId() {
        return RUserId;
    }

    public int getSuccess() {
        return Success;
    }

    public void setMessages(String Messages) {
        this.Messages = Messages;
    }

    public void setOTP(int OTP) {
        this.OTP = OTP;
    }

    public void setRUserId(int RUserId) {
        this.RUserId = RUserId;
    }

    public void setSuccess(int Success) {
        this.Success = Success;
    }
}
