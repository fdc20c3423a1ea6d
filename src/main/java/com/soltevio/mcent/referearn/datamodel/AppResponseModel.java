/*
 * Decodes a reply holding a message, an OTP, a user id and a Success code from JSON with Gson,
 * which matches keys to the capitalised field names.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

public class AppResponseModel {
    private String Messages;
    private int OTP;
    private int RUserId;
    private int Success;

    /**
     * Null or empty input gives null. Absent keys leave the ints at 0, so a missing Success looks
     * the same as a Success of 0.
     */
    public static AppResponseModel objectFromData(String str) {

        return new Gson().fromJson(str, AppResponseModel.class);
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
