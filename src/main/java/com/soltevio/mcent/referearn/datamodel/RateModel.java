/*
 * Parses a JSON reply carrying a rate amount, a rate status string and a NotesList array into this
 * object through Gson. The NotesList elements are built as this file's own nested NotesListBean.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

import java.util.List;

public class RateModel {

    /**
     * 0.0 when the key is missing or JSON null.
     */
    private double RateAmount;
    private String RateStatus;
    /**
     * Typed with RateModel.NotesListBean. That class has the same fields as the bean in
     * NoteListModel but is a separate class, so the two kinds of list cannot be assigned to each
     * other without copying.
     */
    private List<NotesListBean> NotesList;

    public static RateModel objectFromData(String str) {

        return new Gson().fromJson(str, RateModel.class);
    }

    public double getRateAmount() {
        return RateAmount;
    }

    public void setRateAmount(double RateAmount) {
        this.RateAmount = RateAmount;
    }

    public String getRateStatus() {
        return RateStatus;
    }

    public void setRateStatus(String RateStatus) {
        this.RateStatus = RateStatus;
    }

    public List<NotesListBean> getNotesList() {
        return NotesList;
    }

    public void setNotesList(List<NotesListBean> NotesList) {
        this.NotesList = NotesList;
    }

    /**
     * The fields must keep these exact names for Gson to fill the note ids, dates and texts;
     * NotesAddedDate stays unparsed text.
     */
    public static class NotesListBean {

        private int NotesId;
        private String NotesAddedDate;
        private String Note;

        public static NotesListBean objectFromData(String str) {

            return new Gson().fromJson(str, NotesListBean.class);
        }

        public int getNotesId() {
            return NotesId;
        }

        public void setNotesId(int NotesId) {
            this.NotesId = NotesId;
        }

        public String getNotesAddedDate() {
            return NotesAddedDate;
        }

        public void setNotesAddedDate(String NotesAddedDate) {
            this.NotesAddedDate = NotesAddedDate;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String Note) {
            this.Note = Note;
        }
    }
}
