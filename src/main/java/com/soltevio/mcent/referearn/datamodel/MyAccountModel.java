/*
 * Maps an account-summary JSON reply onto plain objects with Gson. The top-level object holds
 * three nested blocks (applications, other bonus and referrals) and three overall earning amounts.
 * Callers pass the whole response string to objectFromData. Gson then matches JSON keys to field
 * names exactly as spelled, creates the nested static classes and fills their fields, and the
 * getters return what was parsed. Nothing here computes, checks or links one figure to another.
 * Each objectFromData call builds a fresh Gson instance, so no state is shared between calls.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

public class MyAccountModel {

    /**
     * Gson matches each JSON key to the field name verbatim, capital first letter included.
     * Renaming a field, for example to applicationAccountList, leaves it null after parsing
     * instead of failing.
     */
    private ApplicationAccountListBean ApplicationAccountList;
    private OtherBonusAccountListBean OtherBonusAccountList;
    private ReferralAccountListBean ReferralAccountList;
    /**
     * Doubles stay 0.0 when the key is absent or JSON null, so a missing amount and a real zero
     * look the same to callers.
     */
    private double PayableEarning;
    private double HoldEarning;
    /**
     * Stored as received; nothing here checks it against PayableEarning plus HoldEarning.
     */
    private double TotalEarning;

    /**
     * Returns null for a null or empty string and throws JsonSyntaxException for malformed JSON.
     * Unknown keys are ignored and absent ones keep Java defaults, so the three nested beans can
     * come back null and callers must check them before reading their amounts.
     */
    public static MyAccountModel objectFromData(String str) {

        return new Gson().fromJson(str, MyAccountModel.class);
    }

    /**
     * Returns the parsed object itself, not a copy, so changes made through its setters are seen
     * by anyone else holding this model.
     */
    public ApplicationAccountListBean getApplicationAccountList() {
        return ApplicationAccountList;
    }

    public void setApplicationAccountList(ApplicationAccountListBean ApplicationAccountList) {
        this.ApplicationAccountList = ApplicationAccountList;
    }

    public OtherBonusAccountListBean getOtherBonusAccountList() {
        return OtherBonusAccountList;
    }

    public void setOtherBonusAccountList(OtherBonusAccountListBean OtherBonusAccountList) {
        this.OtherBonusAccountList = OtherBonusAccountList;
    }

    public ReferralAccountListBean getReferralAccountList() {
        return ReferralAccountList;
    }

    public void setReferralAccountList(ReferralAccountListBean ReferralAccountList) {
        this.ReferralAccountList = ReferralAccountList;
    }

    public double getPayableEarning() {
        return PayableEarning;
    }

    public void setPayableEarning(double PayableEarning) {
        this.PayableEarning = PayableEarning;
    }

    public double getHoldEarning() {
        return HoldEarning;
    }

    public void setHoldEarning(double HoldEarning) {
        this.HoldEarning = HoldEarning;
    }

    public double getTotalEarning() {
        return TotalEarning;
    }

    public void setTotalEarning(double TotalEarning) {
        this.TotalEarning = TotalEarning;
    }

    /**
     * Static, so Gson can create it without an enclosing MyAccountModel instance. It is filled
     * only when the reply carries an ApplicationAccountList object.
     */
    public static class ApplicationAccountListBean {

        private double ApplicationPayableAmount;
        private double ApplicationHoldAmount;
        private double ApplicationTotalAmount;
        /**
         * The counts are ints. A JSON value with a fraction such as 3.5 fails the whole parse with
         * JsonSyntaxException, while a quoted whole number such as "3" is read as 3.
         */
        private int InstallApplicationCount;
        private int RejectApplicationCount;
        private int HoldApplicationCount;
        /**
         * Kept as received; nothing ties it to the install, reject and hold counts above.
         */
        private int TotalApplicationCount;

        /**
         * Parses a string holding just this block, with the same null, default and error behaviour
         * as the outer objectFromData.
         */
        public static ApplicationAccountListBean objectFromData(String str) {

            return new Gson().fromJson(str, ApplicationAccountListBean.class);
        }

        public double getApplicationPayableAmount() {
            return ApplicationPayableAmount;
        }

        public void setApplicationPayableAmount(double ApplicationPayableAmount) {
            this.ApplicationPayableAmount = ApplicationPayableAmount;
        }

        public double getApplicationHoldAmount() {
            return ApplicationHoldAmount;
        }

        public void setApplicationHoldAmount(double ApplicationHoldAmount) {
            this.ApplicationHoldAmount = ApplicationHoldAmount;
        }

        public double getApplicationTotalAmount() {
            return ApplicationTotalAmount;
        }

        public void setApplicationTotalAmount(double ApplicationTotalAmount) {
            this.ApplicationTotalAmount = ApplicationTotalAmount;
        }

        public int getInstallApplicationCount() {
            return InstallApplicationCount;
        }

        public void setInstallApplicationCount(int InstallApplicationCount) {
            this.InstallApplicationCount = InstallApplicationCount;
        }

        public int getRejectApplicationCount() {
            return RejectApplicationCount;
        }

        public void setRejectApplicationCount(int RejectApplicationCount) {
            this.RejectApplicationCount = RejectApplicationCount;
        }

        public int getHoldApplicationCount() {
            return HoldApplicationCount;
        }

        public void setHoldApplicationCount(int HoldApplicationCount) {
            this.HoldApplicationCount = HoldApplicationCount;
        }

        public int getTotalApplicationCount() {
            return TotalApplicationCount;
        }

        public void setTotalApplicationCount(int TotalApplicationCount) {
            this.TotalApplicationCount = TotalApplicationCount;
        }
    }

    /**
     * Holds only amounts and no counts, unlike the application and referral blocks; the same exact
     * key spelling applies.
     */
    public static class OtherBonusAccountListBean {

        private double OtherBonusPayableAmount;
        private double OtherBonusHoldAmount;
        private double OtherBonusTotalAmount;

        public static OtherBonusAccountListBean objectFromData(String str) {

            return new Gson().fromJson(str, OtherBonusAccountListBean.class);
        }

        public double getOtherBonusPayableAmount() {
            return OtherBonusPayableAmount;
        }

        public void setOtherBonusPayableAmount(double OtherBonusPayableAmount) {
            this.OtherBonusPayableAmount = OtherBonusPayableAmount;
        }

        public double getOtherBonusHoldAmount() {
            return OtherBonusHoldAmount;
        }

        public void setOtherBonusHoldAmount(double OtherBonusHoldAmount) {
            this.OtherBonusHoldAmount = OtherBonusHoldAmount;
        }

        public double getOtherBonusTotalAmount() {
            return OtherBonusTotalAmount;
        }

        public void setOtherBonusTotalAmount(double OtherBonusTotalAmount) {
            this.OtherBonusTotalAmount = OtherBonusTotalAmount;
        }
    }

    /**
     * Field names here say ReferralApp rather than the Application wording of the sibling block,
     * so the JSON keys must follow this spelling for the counts to fill.
     */
    public static class ReferralAccountListBean {

        private double ReferralPayableAmount;
        private double ReferralHoldAmount;
        private double ReferralTotalAmount;
        private int InstallReferralAppCount;
        private int RejectReferralAppCount;
        private int HoldReferralAppCount;
        private int TotalReferralAppCount;

        /**
         * Null or empty input gives null, as in the outer objectFromData.
         */
        public static ReferralAccountListBean objectFromData(String str) {

            return new Gson().fromJson(str, ReferralAccountListBean.class);
        }

        public double getReferralPayableAmount() {
            return ReferralPayableAmount;
        }

        public void setReferralPayableAmount(double ReferralPayableAmount) {
            this.ReferralPayableAmount = ReferralPayableAmount;
        }

        public double getReferralHoldAmount() {
            return ReferralHoldAmount;
        }

        public void setReferralHoldAmount(double ReferralHoldAmount) {
            this.ReferralHoldAmount = ReferralHoldAmount;
        }

        public double getReferralTotalAmount() {
            return ReferralTotalAmount;
        }

        public void setReferralTotalAmount(double ReferralTotalAmount) {
            this.ReferralTotalAmount = ReferralTotalAmount;
        }

        public int getInstallReferralAppCount() {
            return InstallReferralAppCount;
        }

        public void setInstallReferralAppCount(int InstallReferralAppCount) {
            this.InstallReferralAppCount = InstallReferralAppCount;
        }

        public int getRejectReferralAppCount() {
            return RejectReferralAppCount;
        }

        public void setRejectReferralAppCount(int RejectReferralAppCount) {
            this.RejectReferralAppCount = RejectReferralAppCount;
        }

        public int getHoldReferralAppCount() {
            return HoldReferralAppCount;
        }

        public void setHoldReferralAppCount(int HoldReferralAppCount) {
            this.HoldReferralAppCount = HoldReferralAppCount;
        }

        public int getTotalReferralAppCount() {
            return TotalReferralAppCount;
        }

        public void setTotalReferralAppCount(int TotalReferralAppCount) {
            this.TotalReferralAppCount = TotalReferralAppCount;
        }
    }
}
