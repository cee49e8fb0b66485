/*
 * Device record, either built empty and filled through setters or read in one step from a database
 * Cursor row. The Cursor constructor looks up each column by name, and every field except seid
 * comes from that row. Authorization is stored as an int and exposed as a boolean. Without a
 * Cursor, sn, seid, typeCode and organization start empty, bindFlag starts as "0", and the other
 * fields stay null until set.
 */
package cn.com.fenvetix.platform.watch.bean;

import android.database.Cursor;

public class LKLDeviceInfo {
    /** 设备SN */
    private String sn = "";
    /** 设备SEID */
    private String seid = "";
    /** 设备名称 */
    private String name;
    /** 设备地址 */
    private String address;
    /** 设备绑定用户ID */
    private String userId;
    /** 绑定标识 */
    private String bindFlag = "0";
    /** 设备类型码 */
    private String typeCode = "";
    /** profile区版本 */
    private String profileVer;
    /** 固件版本 */
    private String firmwareVersion;
    /** 机构 */
    private String organization = "";
    /**
     * Five generic string slots, stored and returned unchanged; nothing in this class gives them a
     * meaning.
     */
    private String value0;
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    /** 上次同步数据时间 */
    private String syncTime;
    /** KSN */
    private String ksn;
    /** 授权标识 */
    private int isAuthoritied;

    /**
     * Leaves every field at its declared default.
     */
    public LKLDeviceInfo() {}

    /** 从数据库游标读取设备信息 */
    public LKLDeviceInfo(Cursor local) {
        // The caller positions the cursor on a row first and still owns it, since this constructor
        // neither moves nor closes it. Every column read here must exist in the query, because
        // getColumnIndex returns -1 for an unknown name.
        sn = local.getString(local.getColumnIndex("sn"));
        // The SEID has no column, so a row-built object always has an empty SEID until setSeid is
        // called.
        seid = "";
        name = local.getString(local.getColumnIndex("name"));
        address = local.getString(local.getColumnIndex("address"));
        userId = local.getString(local.getColumnIndex("userId"));
        syncTime = local.getString(local.getColumnIndex("syncTime"));
        ksn = local.getString(local.getColumnIndex("ksn"));
        // Values read from the row replace the declared defaults, so a NULL column leaves null in
        // place of "" for sn, typeCode or organization, and in place of "0" for bindFlag.
        typeCode = local.getString(local.getColumnIndex("typeCode"));
        organization = local.getString(local.getColumnIndex("organization"));
        // Kept as the raw stored int, so any value other than 1 later reads as not authorized.
        isAuthoritied = local.getInt(local.getColumnIndex("isAuthoritied"));
        bindFlag = local.getString(local.getColumnIndex("bindFlag"));
        firmwareVersion = local.getString(local.getColumnIndex("firmwareVersion"));
        profileVer = local.getString(local.getColumnIndex("profileVer"));        
        value0 = local.getString(local.getColumnIndex("value0"));
        value1 = local.getString(local.getColumnIndex("value1"));
        value2 = local.getString(local.getColumnIndex("value2"));
        value3 = local.getString(local.getColumnIndex("value3"));
        value4 = local.getString(local.getColumnIndex("value4"));
    }

    public String getKsn() {
        return ksn;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }


    /**
     * True only for exactly 1: a stored 0 or 2 both give false.
     */
    public boolean isAuthoritied() {
        return isAuthoritied == 1;
    }

    /**
     * Writes only 1 or 0, so a value set here survives a round trip through isAuthoritied
     * unchanged.
     */
    public void setIsAuthoritied(boolean isAuthoritied) {
        this.isAuthoritied = isAuthoritied ? 1 : 0;
    }

    public String getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getSeid() {
        return seid;
    }

    public void setSeid(String seid) {
        this.seid = seid;
    }

    public String getSN() {
        return sn;
    }

    public void setSN(String sn) {
        this.sn = sn;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfileVer() {
        return profileVer;
    }

    public void setProfileVer(String id) {
        this.profileVer = id;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public String getBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(String bindFlag) {
        this.bindFlag = bindFlag;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getValue0() {
        return value0;
    }

    public void setValue0(String value0) {
        this.value0 = value0;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getValue4() {
        return value4;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }


}
