/*
 * Turns a JSON object holding a PassbookList array into a list of PassbookListBean records through
 * Gson, one per array element and in the same order. Each record keeps the method, the status and
 * both dates as plain strings and only the cash amount as a number, so nothing here parses dates
 * or interprets statuses.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

import java.util.List;

public class PassbookModel {

    private List<PassbookListBean> PassbookList;

    public static PassbookModel objectFromData(String str) {

        return new Gson().fromJson(str, PassbookModel.class);
    }

    public List<PassbookListBean> getPassbookList() {
        return PassbookList;
    }

    public void setPassbookList(List<PassbookListBean> PassbookList) {
        this.PassbookList = PassbookList;
    }

    public static class PassbookListBean {
        private String PaymentMethod;
        private String RequestDate;
        /**
         * A String here, unlike the boolean of the same name in PaymentStatusModel; a JSON true is
         * read as the text "true".
         */
        private String PaymentStatus;
        /**
         * 0.0 when the key is missing or JSON null, which cannot be told apart from a real zero
         * amount.
         */
        private double Cash;
        /**
         * Null whenever the key is absent or JSON null.
         */
        private String PaymentDate;

        public static PassbookListBean objectFromData(String str) {

            return new Gson().fromJson(str, PassbookListBean.class);
        }

        public String getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(String PaymentMethod) {
            this.PaymentMethod = PaymentMethod;
        }

        public String getRequestDate() {
            return RequestDate;
        }

        public void setRequestDate(String RequestDate) {
            this.RequestDate = RequestDate;
        }

        public String getPaymentStatus() {
            return PaymentStatus;
        }

        public void setPaymentStatus(String PaymentStatus) {
            this.PaymentStatus = PaymentStatus;
        }

        public double getCash() {
            return Cash;
        }

        public void setCash(double Cash) {
            this.Cash = Cash;
        }

        public String getPaymentDate() {
            return PaymentDate;
        }

        public void setPaymentDate(String PaymentDate) {
            this.PaymentDate = PaymentDate;
        }
    }
}
