/*
 * Decodes a JSON object holding one list of per-application entries, each with an install date, a
 * status, a details text and a rupee amount. Gson fills the whole list in the single call made by
 * objectFromData. Keys must match the field names exactly.
 */
package com.soltevio.mcent.referearn.datamodel;

import com.google.gson.Gson;

import java.util.List;

public class AppStatusListModel {

    /**
     * Null if the key is missing; entry order follows the JSON array.
     */
    private List<MyAccountInformationListBean> MyAccountInformationList;

    public static AppStatusListModel objectFromData(String str) {

        return new Gson().fromJson(str, AppStatusListModel.class);
    }

    public List<MyAccountInformationListBean> getMyAccountInformationList() {
        return MyAccountInformationList;
    }

    public void setMyAccountInformationList(List<MyAccountInformationListBean> MyAccountInformationList) {
        this.MyAccountInformationList = MyAccountInformationList;
    }

    public static class MyAccountInformationListBean {
        /**
         * InstallDate and Status arrive as raw strings, and nothing here parses or validates them.
         */
        private String InstallDate;

        private String Status;
        private String ApplicationDetails;
        /**
         * Stored as a double, so amounts such as 0.1 are held only approximately; a missing key
         * reads back as 0.0.
         */
        private double Rupees;

        public static MyAccountInformationListBean objectFromData(String str) {

            return new Gson().fromJson(str, MyAccountInformationListBean.class);
        }


        public String getInstallDate() {
            return InstallDate;
        }

        public void setInstallDate(String InstallDate) {
            this.InstallDate = InstallDate;
        }


        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getApplicationDetails() {
            return ApplicationDetails;
        }

        public void setApplicationDetails(String ApplicationDetails) {
            this.ApplicationDetails = ApplicationDetails;
        }

        public double getRupees() {
            return Rupees;
        }

        public void setRupees(double Rupees) {
            this.Rupees = Rupees;
        }
    }
}
