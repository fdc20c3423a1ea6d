/*
 * Parses a JSON reply into a Success code, a user id, an OTP and a message through Gson. Its
 * fields and types match ProfileModel and UpdateVerifyModel, yet the classes are separate and not
 * interchangeable.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

public class SupportModel {

    private int Success;
    private int RUserId;
    private int OTP;
    private String Messages;

    /**
     * Returns null for null or empty input. A non-numeric string under an int key makes it throw
     * JsonSyntaxException.
     */
    public static SupportModel objectFromData(String str) {

        return new Gson().fromJson(str, SupportModel.class);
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
