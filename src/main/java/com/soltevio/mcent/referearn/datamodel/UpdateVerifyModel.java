/*
 * Parses a JSON reply into a Success code, a user id, an OTP and a message through Gson, field for
 * field the same as SupportModel and ProfileModel.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

public class UpdateVerifyModel {

    /**
     * A missing or JSON null key leaves 0 in the three ints and null in Messages, so a 0 here may
     * only mean the key was absent.
     */
    private int Success;
    private int RUserId;
    private int OTP;
    private String Messages;

    public static UpdateVerifyModel objectFromData(String str) {

        return new Gson().fromJson(str, UpdateVerifyModel.class);
    }

    public int getSuccess() {
        return Success;
    }

    public void setSuccess(int Success) {
        this.Success = Success;
    }

    public int getRUserId() {
        return RUserId;
    }

    public void setRUserId(int RUserId) {
        this.RUserId = RUserId;
    }

    public int getOTP() {
        return OTP;
    }

    public void setOTP(int OTP) {
        this.OTP = OTP;
    }

    public String getMessages() {
        return Messages;
    }

    public void setMessages(String Messages) {
        this.Messages = Messages;
    }
}
