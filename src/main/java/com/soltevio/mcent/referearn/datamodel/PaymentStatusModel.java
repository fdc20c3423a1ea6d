/*
 * Parses a short JSON reply with a boolean flag and a message into this object through Gson.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

public class PaymentStatusModel {

    /**
     * False when the key is missing or JSON null. Gson also accepts a JSON string here and reads
     * it with Boolean.parseBoolean, so "true" gives true and any other text, such as "yes", gives
     * false.
     */
    private boolean PaymentStatus;
    private String Messages;

    public static PaymentStatusModel objectFromData(String str) {

        return new Gson().fromJson(str, PaymentStatusModel.class);
    }

    public boolean isPaymentStatus() {
        return PaymentStatus;
    }

    public void setPaymentStatus(boolean PaymentStatus) {
        this.PaymentStatus = PaymentStatus;
    }

    public String getMessages() {
        return Messages;
    }

    public void setMessages(String Messages) {
        this.Messages = Messages;
    }
}
