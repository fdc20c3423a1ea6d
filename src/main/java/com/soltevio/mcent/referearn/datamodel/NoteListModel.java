/*
 * Parses a JSON object whose NotesList array holds note records into a list of NotesListBean
 * through Gson, matching keys to field names exactly as spelled. Each bean carries an id, a date
 * kept as raw text and the note text.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

import java.util.List;

public class NoteListModel {

    /**
     * Null when the key is absent or JSON null, while an empty array gives an empty list, so
     * callers must check for null before iterating.
     */
    private List<NotesListBean> NotesList;

    public static NoteListModel objectFromData(String str) {

        return new Gson().fromJson(str, NoteListModel.class);
    }

    public List<NotesListBean> getNotesList() {
        return NotesList;
    }

    public void setNotesList(List<NotesListBean> NotesList) {
        this.NotesList = NotesList;
    }

    public static class NotesListBean {

        private int NotesId;
        /**
         * Raw string; no date parsing happens here.
         */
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
