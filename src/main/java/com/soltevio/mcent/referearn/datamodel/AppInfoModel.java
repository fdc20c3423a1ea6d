/*
 * Plain holder for a package name and a last-used time, both kept as strings; unlike the other
 * models here, it has no objectFromData factory.
 */
package com.soltevio.mcent.referearn.datamodel;

public class AppInfoModel {

    private String PackageName;
    private String LastUsedTime;

    public String getLastUsedTime() {
        return LastUsedTime;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setLastUsedTime(String LastUsedTime) {
        this.LastUsedTime = LastUsedTime;
    }

    public void setPackageName(String PackageName) {
        this.PackageName = PackageName;
    }
}
