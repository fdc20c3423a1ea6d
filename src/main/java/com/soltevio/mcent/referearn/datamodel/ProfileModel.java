/*
 * Parses a JSON reply into a numeric Success code, a user id, an OTP and a message through Gson,
 * one field per key of the same spelling.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

public class ProfileModel {

    /**
     * 0 when the key is absent, so a missing code cannot be told apart from a code of 0.
     */
    private int Success;
    private int RUserId;
    /**
     * Held as an int, so a leading zero is lost: a quoted "0123" becomes 123. RegistrationModel
     * keeps this value as a String instead.
     */
    private int OTP;
    private String Messages;

    public static ProfileModel objectFromData(String str) {

        return new Gson().fromJson(str, ProfileModel.class);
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
