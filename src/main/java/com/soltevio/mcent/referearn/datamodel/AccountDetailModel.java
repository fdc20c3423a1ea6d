/*
 * Decodes an account summary from a JSON string with Gson. objectFromData builds the top-level
 * object, and Gson fills the nested DashBoardListBean list in the same pass, reading each field by
 * reflection rather than through the setters. JSON keys must match the capitalised field names
 * exactly, so renaming a field means its value is no longer filled. Keys absent from the JSON
 * leave strings and the list null, booleans false and numbers zero.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

import java.util.List;

public class AccountDetailModel {


    /**
     * Kept as a string, so any numeric use needs the caller to parse it first.
     */
    private String AppRate;
    private boolean IsUpdateRequired;
    private boolean IsRating;
    private int VersionId;
    private String Link;
    private String ReferralBonus;

    /**
     * Null when the key is missing and empty when the JSON sends an empty array, so check both
     * before indexing.
     */
    private List<DashBoardListBean> DashBoardList;

    /**
     * Makes a fresh Gson instance on each call. A null or empty string yields null rather than an
     * object, and malformed JSON throws JsonSyntaxException, so callers must handle both.
     */
    public static AccountDetailModel objectFromData(String str) {

        return new Gson().fromJson(str, AccountDetailModel.class);
    }

    public String getAppRate() {
        return AppRate;
    }

    public List<DashBoardListBean> getDashBoardList() {
        return DashBoardList;
    }

    public String getLink() {
        return Link;
    }

    public String getReferralBonus() {
        return ReferralBonus;
    }

    public int getVersionId() {
        return VersionId;
    }

    public boolean isIsRating() {
        return IsRating;
    }

    public boolean isIsUpdateRequired() {
        return IsUpdateRequired;
    }

    public void setAppRate(String AppRate) {
        this.AppRate = AppRate;
    }

    public void setDashBoardList(List<DashBoardListBean> DashBoardList) {
        this.DashBoardList = DashBoardList;
    }

    public void setIsRating(boolean IsRating) {
        this.IsRating = IsRating;
    }

    public void setIsUpdateRequired(boolean IsUpdateRequired) {
        this.IsUpdateRequired = IsUpdateRequired;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public void setReferralBonus(String ReferralBonus) {
        this.ReferralBonus = ReferralBonus;
    }

    public void setVersionId(int VersionId) {
        this.VersionId = VersionId;
    }

    /**
     * Each entry carries money figures as doubles and application counts as ints. A missing key
     * reads back as 0 or 0.0, which cannot be told apart from a real zero.
     */
    public static class DashBoardListBean {
        private double TotalAmount;
        private double PayableAmount;
        private double HoldAmount;
        private int InstallApplication;
        private int HoldApplication;
        private int RejectApplication;

        public static DashBoardListBean objectFromData(String str) {

            return new Gson().fromJson(str, DashBoardListBean.class);
        }

        public double getTotalAmount() {
            return TotalAmount;
        }

        public double getPayableAmount() {
            return PayableAmount;
        }

        public double getHoldAmount() {
            return HoldAmount;
        }

        public int getInstallApplication() {
            return InstallApplication;
        }

        public int getHoldApplication() {
            return HoldApplication;
        }

        public int getRejectApplication() {
            return RejectApplication;
        }

        public void setTotalAmount(double TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        public void setPayableAmount(double PayableAmount) {
            this.PayableAmount = PayableAmount;
        }

        public void setHoldAmount(double HoldAmount) {
            this.HoldAmount = HoldAmount;
        }

        public void setInstallApplication(int InstallApplication) {
            this.InstallApplication = InstallApplication;
        }

        public void setHoldApplication(int HoldApplication) {
            this.HoldApplication = HoldApplication;
        }

        public void setRejectApplication(int RejectApplication) {
            this.RejectApplication = RejectApplication;
        }
    }
}
