/*
 * Decodes a JSON object with a bonus total, a list of dated bonus entries and a list of notes. One
 * Gson call in objectFromData fills both nested lists by matching keys to the field names. Every
 * bonus figure here is kept as a string, unlike the double amounts in other models, so callers
 * must parse them before doing any arithmetic.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

import java.util.List;

public class DailyBonusModel {


    /**
     * Stored as the text sent; this class does not check it against the sum of the entries'
     * amounts.
     */
    private String TotalDailyBonus;

    private List<DailyBonusListBean> DailyBonusList;

    private List<NotesListBean> NotesList;

    /**
     * Null or empty input gives null, and malformed JSON throws JsonSyntaxException.
     */
    public static DailyBonusModel objectFromData(String str) {

        return new Gson().fromJson(str, DailyBonusModel.class);
    }

    public String getTotalDailyBonus() {
        return TotalDailyBonus;
    }

    public List<DailyBonusListBean> getDailyBonusList() {
        return DailyBonusList;
    }

    public List<NotesListBean> getNotesList() {
        return NotesList;
    }

    public void setTotalDailyBonus(String TotalDailyBonus) {
        this.TotalDailyBonus = TotalDailyBonus;
    }

    public void setDailyBonusList(List<DailyBonusListBean> DailyBonusList) {
        this.DailyBonusList = DailyBonusList;
    }

    public void setNotesList(List<NotesListBean> NotesList) {
        this.NotesList = NotesList;
    }

    public static class DailyBonusListBean {

        private String DailyBonusDate;
        private String DailyBonusDetails;
        /**
         * A JSON number is still accepted here, because Gson reads a numeric token into a String
         * field as its text; for example, 25.5 becomes "25.5".
         */
        private String DailyBonusAmount;
        /**
         * Raw status text; its possible values are not defined in this class.
         */
        private String Status;

        public static DailyBonusListBean objectFromData(String str) {

            return new Gson().fromJson(str, DailyBonusListBean.class);
        }

        public String getDailyBonusDate() {
            return DailyBonusDate;
        }

        public String getDailyBonusDetails() {
            return DailyBonusDetails;
        }

        public String getDailyBonusAmount() {
            return DailyBonusAmount;
        }

        public String getStatus() {
            return Status;
        }

        public void setDailyBonusDate(String DailyBonusDate) {
            this.DailyBonusDate = DailyBonusDate;
        }

        public void setDailyBonusDetails(String DailyBonusDetails) {
            this.DailyBonusDetails = DailyBonusDetails;
        }

        public void setDailyBonusAmount(String DailyBonusAmount) {
            this.DailyBonusAmount = DailyBonusAmount;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }
    }

    /**
     * Another copy of the note shape, separate from the ones in the other models, so lists of them
     * are not interchangeable.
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
