/*
 * Mutable holder of the hex-string fields that LDUnionPayServiceAPI.setBTCInfo copies before init
 * builds the BTC string. Most fields start with fixed defaults, but batchNum and seId start null
 * and must be set: init returns -1 while batchNum is null, and it reads characters out of seId.
 */
package com.landicorp.android.landibandb3sdk.unionpay;

/**
 * BTC信息
 */
public class BTCInfo {
    //常量标识
    private String constantMark = "1812";
    //协议版本号
    private String protocalVersionNo = "0105";
    //COS信息
    private String cosInfo = "0001";
    //硬件配置标志
    private String hardwareConfigurationFlag = "03020000";
    //发卡行
    private String carrierIssuer = "4C616B616C61";
    //安全载体类型
    private String securityCarrierType = "424C57";
    //业务实现模式
    private String businessImplementationModel = "01";
    //SE制造商
    private String SEManufacturer = "03";


    //批次号
    private String batchNum;
    /**
     * init needs at least 20 characters here; it takes the character at index 9 and those at
     * indexes 12 through 18.
     */
    private String seId;

    public String getConstantMark() {
        return constantMark;
    }

    public void setConstantMark(String constantMark) {
        this.constantMark = constantMark;
    }

    public String getProtocalVersionNo() {
        return protocalVersionNo;
    }

    public void setProtocalVersionNo(String protocalVersionNo) {
        this.protocalVersionNo = protocalVersionNo;
    }

    public String getCosInfo() {
        return cosInfo;
    }

    public void setCosInfo(String cosInfo) {
        this.cosInfo = cosInfo;
    }

    public String getHardwareConfigurationFlag() {
        return hardwareConfigurationFlag;
    }

    public void setHardwareConfigurationFlag(String hardwareConfigurationFlag) {
        this.hardwareConfigurationFlag = hardwareConfigurationFlag;
    }

    public String getCarrierIssuer() {
        return carrierIssuer;
    }

    public void setCarrierIssuer(String carrierIssuer) {
        this.carrierIssuer = carrierIssuer;
    }

    public String getSecurityCarrierType() {
        return securityCarrierType;
    }

    public void setSecurityCarrierType(String securityCarrierType) {
        this.securityCarrierType = securityCarrierType;
    }

    public String getBusinessImplementationModel() {
        return businessImplementationModel;
    }

    public void setBusinessImplementationModel(String businessImplementationModel) {
        this.businessImplementationModel = businessImplementationModel;
    }

    public String getSEManufacturer() {
        return SEManufacturer;
    }

    public void setSEManufacturer(String SEManufacturer) {
        this.SEManufacturer = SEManufacturer;
    }

    public String getBatchNum() {
        return batchNum;
    }

    /**
     * While this is null, init returns -1; any non-null value is appended without checks.
     */
    public void setBatchNum(String batchNum) {
        this.batchNum = batchNum;
    }

    public String getSeId() {
        return seId;
    }

    public void setSeId(String seId) {
        this.seId = seId;
    }
}
