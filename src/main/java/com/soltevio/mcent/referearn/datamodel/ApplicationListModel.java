/*
 * Decodes a JSON object holding an application catalogue and a list of notes. objectFromData hands
 * the whole string to Gson, which builds both lists of nested beans in one pass by matching keys
 * to the field names. The two lists are independent, and nothing here links a note to an
 * application. ApplicationListBean implements Serializable, so a single entry can be passed on
 * with Java serialization; the outer model and NotesListBean do not. Absent keys leave references
 * null and numbers zero.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class ApplicationListModel {

    /**
     * Either list is null when its key is missing from the JSON, so check before iterating.
     */
    private List<ApplicationListBean> ApplicationList;
    private List<NotesListBean> NotesList;

    /**
     * A null or empty string gives null, and malformed JSON throws JsonSyntaxException. Nothing is
     * cached, so each call parses the string again.
     */
    public static ApplicationListModel objectFromData(String str) {

        return new Gson().fromJson(str, ApplicationListModel.class);
    }

    public List<ApplicationListBean> getApplicationList() {
        return ApplicationList;
    }

    public List<NotesListBean> getNotesList() {
        return NotesList;
    }

    public void setApplicationList(List<ApplicationListBean> ApplicationList) {
        this.ApplicationList = ApplicationList;
    }

    public void setNotesList(List<NotesListBean> NotesList) {
        this.NotesList = NotesList;
    }

    /**
     * Each field name, Discription included, is the JSON key exactly as written, so renaming any
     * field stops Gson from filling it.
     */
    public static class ApplicationListBean implements Serializable {
        private String AppID;
        private int DaysCount;
        /**
         * The cost fields are doubles but ClaimAmount is an int, so a JSON value such as 12.5 for
         * ClaimAmount makes Gson throw instead of truncating it.
         */
        private double AppFinalCost;
        /**
         * Defaults to false when the key is absent, so a missing IsActive reads the same as an
         * inactive entry.
         */
        private boolean IsActive;
        private String AppNotes;
        private int ClaimAmount;
        private String ClaimType;
        private String PackageName;
        private String ImagePath;
        private int UserInstallCount;
        /**
         * Declared as Object, so Gson stores whatever JSON type arrives: a string stays a String,
         * a number becomes a Double and null stays null. Callers must check the runtime type
         * before casting.
         */
        private Object InstallRequestDate;
        private String Name;
        /**
         * Gets the same Object handling as InstallRequestDate.
         */
        private Object InstallTillDate;
        private int UserClickCount;
        private String AppRate;
        private String Discription;
        private int ClaimStatusID;
        private int Priority;
        private int SrNo;
        private String PlayStoreAccountName;
        private String PlayStoreLink;
        /**
         * AppTotalCost and AppFinalCost are read independently; nothing here derives one from the
         * other.
         */
        private double AppTotalCost;

        /**
         * Parses one entry on its own, from a JSON string holding a single application object
         * rather than the whole response.
         */
        public static ApplicationListBean objectFromData(String str) {

            return new Gson().fromJson(str, ApplicationListBean.class);
        }

        public String getAppID() {
            return AppID;
        }

        public int getDaysCount() {
            return DaysCount;
        }

        public double getAppFinalCost() {
            return AppFinalCost;
        }

        public boolean isIsActive() {
            return IsActive;
        }

        public String getAppNotes() {
            return AppNotes;
        }

        public int getClaimAmount() {
            return ClaimAmount;
        }

        public String getClaimType() {
            return ClaimType;
        }

        public String getPackageName() {
            return PackageName;
        }

        public String getImagePath() {
            return ImagePath;
        }

        public int getUserInstallCount() {
            return UserInstallCount;
        }

        public Object getInstallRequestDate() {
            return InstallRequestDate;
        }

        public String getName() {
            return Name;
        }

        public Object getInstallTillDate() {
            return InstallTillDate;
        }

        public int getUserClickCount() {
            return UserClickCount;
        }

        public String getAppRate() {
            return AppRate;
        }

        public String getDiscription() {
            return Discription;
        }

        public int getClaimStatusID() {
            return ClaimStatusID;
        }

        public int getPriority() {
            return Priority;
        }

        public int getSrNo() {
            return SrNo;
        }

        public String getPlayStoreAccountName() {
            return PlayStoreAccountName;
        }

        public String getPlayStoreLink() {
            return PlayStoreLink;
        }

        public double getAppTotalCost() {
            return AppTotalCost;
        }

        public void setAppID(String AppID) {
            this.AppID = AppID;
        }

        public void setDaysCount(int DaysCount) {
            this.DaysCount = DaysCount;
        }

        public void setAppFinalCost(double AppFinalCost) {
            this.AppFinalCost = AppFinalCost;
        }

        public void setIsActive(boolean IsActive) {
            this.IsActive = IsActive;
        }

        public void setAppNotes(String AppNotes) {
            this.AppNotes = AppNotes;
        }

        public void setClaimAmount(int ClaimAmount) {
            this.ClaimAmount = ClaimAmount;
        }

        public void setClaimType(String ClaimType) {
            this.ClaimType = ClaimType;
        }

        public void setPackageName(String PackageName) {
            this.PackageName = PackageName;
        }

        public void setImagePath(String ImagePath) {
            this.ImagePath = ImagePath;
        }

        public void setUserInstallCount(int UserInstallCount) {
            this.UserInstallCount = UserInstallCount;
        }

        public void setInstallRequestDate(Object InstallRequestDate) {
            this.InstallRequestDate = InstallRequestDate;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setInstallTillDate(Object InstallTillDate) {
            this.InstallTillDate = InstallTillDate;
        }

        public void setUserClickCount(int UserClickCount) {
            this.UserClickCount = UserClickCount;
        }

        public void setAppRate(String AppRate) {
            this.AppRate = AppRate;
        }

        public void setDiscription(String Discription) {
            this.Discription = Discription;
        }

        public void setClaimStatusID(int ClaimStatusID) {
            this.ClaimStatusID = ClaimStatusID;
        }

        public void setPriority(int Priority) {
            this.Priority = Priority;
        }

        public void setSrNo(int SrNo) {
            this.SrNo = SrNo;
        }

        public void setPlayStoreAccountName(String PlayStoreAccountName) {
            this.PlayStoreAccountName = PlayStoreAccountName;
        }

        public void setPlayStoreLink(String PlayStoreLink) {
            this.PlayStoreLink = PlayStoreLink;
        }

        public void setAppTotalCost(double AppTotalCost) {
            this.AppTotalCost = AppTotalCost;
        }
    }

    /**
     * Has the same fields as the note beans in ConverToCashModel and DailyBonusModel but is a
     * separate type, so a list of one cannot be assigned to a list of another.
     */
    public static class NotesListBean {
        private String Note;
        private int NotesId;
        /**
         * The date is kept as the raw string from the JSON, and nothing here parses it.
         */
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
