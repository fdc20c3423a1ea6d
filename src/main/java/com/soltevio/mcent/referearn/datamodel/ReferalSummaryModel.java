/*
 * Parses a referral-summary JSON reply into one object through Gson: a top-level code, bonus and
 * count, plus three arrays that Gson fills as lists of this file's nested static bean classes.
 * Each JSON key must match a field name exactly as spelled, including RefralCode, so correcting
 * the spelling in Java alone would leave those fields null. Nothing here derives one value from
 * another. NoOfReferral, the list sizes and the per-item claim amounts are each stored as received
 * and never cross-checked.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

import java.util.List;

public class ReferalSummaryModel {

    /**
     * Spelled Refral to match the JSON key; the same spelling repeats in ReferralSummaryListBean.
     */
    private String RefralCode;
    /**
     * A String, not a number: a JSON number such as 50 is kept as its text "50", so callers must
     * parse it themselves before doing arithmetic.
     */
    private String RefralBonus;
    /**
     * Taken straight from the JSON, not from ReferralSummaryList.size(), so the two can differ.
     */
    private int NoOfReferral;
    /**
     * Declared as a list, so the JSON must supply an array here. A single object in its place
     * makes Gson throw JsonSyntaxException.
     */
    private List<UserReferralPaymentDetailBean> UserReferralPaymentDetail;
    /**
     * Null when the key is absent; the elements keep the order of the JSON array.
     */
    private List<ReferralSummaryListBean> ReferralSummaryList;
    private List<NotesListBean> NotesList;

    /**
     * Null or empty input returns null and malformed JSON throws JsonSyntaxException, so callers
     * must check the result before reading its lists.
     */
    public static ReferalSummaryModel objectFromData(String str) {

        return new Gson().fromJson(str, ReferalSummaryModel.class);
    }

    public String getRefralCode() {
        return RefralCode;
    }

    public void setRefralCode(String RefralCode) {
        this.RefralCode = RefralCode;
    }

    public String getRefralBonus() {
        return RefralBonus;
    }

    public void setRefralBonus(String RefralBonus) {
        this.RefralBonus = RefralBonus;
    }

    public int getNoOfReferral() {
        return NoOfReferral;
    }

    public void setNoOfReferral(int NoOfReferral) {
        this.NoOfReferral = NoOfReferral;
    }

    public List<UserReferralPaymentDetailBean> getUserReferralPaymentDetail() {
        return UserReferralPaymentDetail;
    }

    public void setUserReferralPaymentDetail(List<UserReferralPaymentDetailBean> UserReferralPaymentDetail) {
        this.UserReferralPaymentDetail = UserReferralPaymentDetail;
    }

    public List<ReferralSummaryListBean> getReferralSummaryList() {
        return ReferralSummaryList;
    }

    public void setReferralSummaryList(List<ReferralSummaryListBean> ReferralSummaryList) {
        this.ReferralSummaryList = ReferralSummaryList;
    }

    public List<NotesListBean> getNotesList() {
        return NotesList;
    }

    public void setNotesList(List<NotesListBean> NotesList) {
        this.NotesList = NotesList;
    }

    /**
     * The counts are ints and TotalEarning is a double; a missing key leaves 0 or 0.0.
     */
    public static class UserReferralPaymentDetailBean {

        private int AppReferral;
        private int HoldReferral;
        private double TotalEarning;

        public static UserReferralPaymentDetailBean objectFromData(String str) {

            return new Gson().fromJson(str, UserReferralPaymentDetailBean.class);
        }

        public int getAppReferral() {
            return AppReferral;
        }

        public void setAppReferral(int AppReferral) {
            this.AppReferral = AppReferral;
        }

        public int getHoldReferral() {
            return HoldReferral;
        }

        public void setHoldReferral(int HoldReferral) {
            this.HoldReferral = HoldReferral;
        }

        public double getTotalEarning() {
            return TotalEarning;
        }

        public void setTotalEarning(double TotalEarning) {
            this.TotalEarning = TotalEarning;
        }
    }

    public static class ReferralSummaryListBean {

        /**
         * An int: a JSON value with a fraction such as 2.5 fails the whole parse rather than being
         * rounded.
         */
        private int DaysCount;
        /**
         * This numeric id and the ClaimStatusType text arrive as separate keys, and nothing here
         * keeps the two consistent.
         */
        private int ClaimStatusID;
        private String UserName;
        private double ClaimAmount;
        private String ClaimStatusType;
        private String RefralCode;
        private int UserID;
        /**
         * Kept as raw text. DaysCount, next to it, is not computed from this date here.
         */
        private String ReferralRequestDate;

        public static ReferralSummaryListBean objectFromData(String str) {

            return new Gson().fromJson(str, ReferralSummaryListBean.class);
        }

        public int getDaysCount() {
            return DaysCount;
        }

        public void setDaysCount(int DaysCount) {
            this.DaysCount = DaysCount;
        }

        public int getClaimStatusID() {
            return ClaimStatusID;
        }

        public void setClaimStatusID(int ClaimStatusID) {
            this.ClaimStatusID = ClaimStatusID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public double getClaimAmount() {
            return ClaimAmount;
        }

        public void setClaimAmount(double ClaimAmount) {
            this.ClaimAmount = ClaimAmount;
        }

        public String getClaimStatusType() {
            return ClaimStatusType;
        }

        public void setClaimStatusType(String ClaimStatusType) {
            this.ClaimStatusType = ClaimStatusType;
        }

        public String getRefralCode() {
            return RefralCode;
        }

        public void setRefralCode(String RefralCode) {
            this.RefralCode = RefralCode;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getReferralRequestDate() {
            return ReferralRequestDate;
        }

        public void setReferralRequestDate(String ReferralRequestDate) {
            this.ReferralRequestDate = ReferralRequestDate;
        }
    }

    /**
     * A third copy of the note bean, separate from NoteListModel.NotesListBean and
     * RateModel.NotesListBean; a change to one does not reach the others.
     */
    public static class NotesListBean {

        private int NotesId;
        private String NotesAddedDate;
        private String Note;

        /**
         * Parses a single note object, returning null for null or empty input.
         */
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
