/*
 * Parses a registration reply through Gson into a Success code, a user id, an OTP and a message,
 * keeping the id and the OTP as text.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

public class RegistrationModel {

    private int Success;
    /**
     * A String here but an int in ProfileModel, SupportModel and UpdateVerifyModel. A JSON number
     * 42 is kept as "42", and a quoted "0123" keeps its leading zero.
     */
    private String RUserId;
    private String OTP;
    private String Messages;

    public static RegistrationModel objectFromData(String str) {

        return new Gson().fromJson(str, RegistrationModel.class);
    }

    public int getSuccess() {
        return Success;
    }

    public void setSuccess(int Success) {
        this.Success = Success;
    }

    public String getRUserId() {
        return RUserId;
    }

    public void setRUserId(String RUserId) {
        this.RUserId = RUserId;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public String getMessages() {
        return Messages;
    }

    public void setMessages(String Messages) {
        this.Messages = Messages;
    }
}
