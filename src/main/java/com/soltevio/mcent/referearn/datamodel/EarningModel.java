/*
 * Decodes a JSON object with two lists, one of earning totals and one of per-install status rows.
 * A single Gson call in objectFromData builds both nested bean types by matching keys to the field
 * names. Absent keys leave either list null and numeric fields at 0.0.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

import java.util.List;

public class EarningModel {


    private List<EarningListBean> EarningList;

    private List<EarningStatusListBean> EarningStatusList;

    /**
     * Null or empty input gives null rather than an empty model, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static EarningModel objectFromData(String str) {

        return new Gson().fromJson(str, EarningModel.class);
    }

    public List<EarningListBean> getEarningList() {
        return EarningList;
    }

    public List<EarningStatusListBean> getEarningStatusList() {
        return EarningStatusList;
    }

    public void setEarningList(List<EarningListBean> EarningList) {
        this.EarningList = EarningList;
    }

    public void setEarningStatusList(List<EarningStatusListBean> EarningStatusList) {
        this.EarningStatusList = EarningStatusList;
    }

    public static class EarningListBean {

        /**
         * The three doubles are read straight from the JSON. TotalEarning is not computed from the
         * hold and install figures here, so any mismatch comes from the data.
         */
        private double ReferralHoldEarning;

        private double ReferralInstallEarning;

        private double TotalEarning;

        /**
         * Parses a single earning entry from a JSON object string on its own.
         */
        public static EarningListBean objectFromData(String str) {

            return new Gson().fromJson(str, EarningListBean.class);
        }

        public double getReferralHoldEarning() {
            return ReferralHoldEarning;
        }

        public double getReferralInstallEarning() {
            return ReferralInstallEarning;
        }

        public double getTotalEarning() {
            return TotalEarning;
        }

        public void setReferralHoldEarning(double ReferralHoldEarning) {
            this.ReferralHoldEarning = ReferralHoldEarning;
        }

        public void setReferralInstallEarning(double ReferralInstallEarning) {
            this.ReferralInstallEarning = ReferralInstallEarning;
        }

        public void setTotalEarning(double TotalEarning) {
            this.TotalEarning = TotalEarning;
        }
    }

    public static class EarningStatusListBean {

        /**
         * InstallOn is the raw string from the JSON, and nothing here parses it as a date.
         */
        private String InstallOn;

        /**
         * ClaimType is text as sent; its values are not defined here.
         */
        private String ClaimType;

        private String UserName;

        public static EarningStatusListBean objectFromData(String str) {

            return new Gson().fromJson(str, EarningStatusListBean.class);
        }

        public String getInstallOn() {
            return InstallOn;
        }

        public String getClaimType() {
            return ClaimType;
        }

        public String getUserName() {
            return UserName;
        }

        public void setInstallOn(String InstallOn) {
            this.InstallOn = InstallOn;
        }

        public void setClaimType(String ClaimType) {
            this.ClaimType = ClaimType;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }
    }
}
