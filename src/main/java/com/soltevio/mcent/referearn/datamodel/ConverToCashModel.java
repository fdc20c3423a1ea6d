/*
 * Decodes a JSON object with the payable and held balances, a list of notes and a list of payment
 * types. objectFromData passes the string to Gson, which fills both nested bean lists in one pass
 * by matching keys to the field names. Missing keys leave the balances at 0.0 and the lists null.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

import java.util.List;

public class ConverToCashModel {

    /**
     * Stored as a double, so a value such as 0.1 is held only approximately, and sums may show
     * small rounding errors.
     */
    private double PayableAmount;

    private double HoldAmount;


    private List<NotesListBean> NotesList;

    private List<PaymentTypeListBean> PaymentTypeList;

    /**
     * Null or empty input returns null rather than an empty model.
     */
    public static ConverToCashModel objectFromData(String str) {

        return new Gson().fromJson(str, ConverToCashModel.class);
    }


    public double getPayableAmount() {
        return PayableAmount;
    }


    public double getHoldAmount() {
        return HoldAmount;
    }


    public List<NotesListBean> getNotesList() {
        return NotesList;
    }

    public List<PaymentTypeListBean> getPaymentTypeList() {
        return PaymentTypeList;
    }



    public void setPayableAmount(double PayableAmount) {
        this.PayableAmount = PayableAmount;
    }

    public void setHoldAmount(double HoldAmount) {
        this.HoldAmount = HoldAmount;
    }

    public void setNotesList(List<NotesListBean> NotesList) {
        this.NotesList = NotesList;
    }

    public void setPaymentTypeList(List<PaymentTypeListBean> PaymentTypeList) {
        this.PaymentTypeList = PaymentTypeList;
    }

    public static class PaymentTypeListBean {

        private int PaymentTypeId;

        private String PaymentTypeName;

        public static PaymentTypeListBean objectFromData(String str) {

            return new Gson().fromJson(str, PaymentTypeListBean.class);
        }

        public int getPaymentTypeId() {
            return PaymentTypeId;
        }

        public String getPaymentTypeName() {
            return PaymentTypeName;
        }

        public void setPaymentTypeId(int PaymentTypeId) {
            this.PaymentTypeId = PaymentTypeId;
        }

        public void setPaymentTypeName(String PaymentTypeName) {
            this.PaymentTypeName = PaymentTypeName;
        }

        @Override
        public String toString() {
            // Makes the item show as its name wherever the object is turned into text, for
            // instance in a list adapter that calls toString. It returns null when the JSON had no
            // PaymentTypeName, and String.valueOf would then produce the text null.
            return this.PaymentTypeName;
        }
    }

    /**
     * Matches the note beans in the other models field for field, yet is a separate nested type.
     */
    public static class NotesListBean {

        private String Note;

        private int NotesId;

        private String NotesAddedDate;

        public static NotesListBean objectFromData(String str) {

            return new Gson().fromJson(str, NotesListBean.class);
        }

        public String getNote() {
            return Note;
        }

        public int getNotesId() {
            return NotesId;
        }

        public String getNotesAddedDate() {
            return NotesAddedDate;
        }

        public void setNote(String Note) {
            this.Note = Note;
        }

        public void setNotesId(int NotesId) {
            this.NotesId = NotesId;
        }

        public void setNotesAddedDate(String NotesAddedDate) {
            this.NotesAddedDate = NotesAddedDate;
        }
    }
}
