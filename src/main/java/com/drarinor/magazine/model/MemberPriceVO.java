/*
 * Holds one price option: an id, a month count, two prices kept as strings, a remark, and created
 * and updated times as strings. It has only accessors and a toString. Unlike the Parcelable and
 * Serializable models here, it implements neither interface, so it cannot go into an Intent extra
 * directly.
 */
package com.drarinor.magazine.model;

public class MemberPriceVO {
    private Integer objectId;
    private Integer monthNum;
    /**
     * The prices are Strings, so any arithmetic or comparison needs parsing first, and no format
     * is enforced here.
     */
    private String linePrice;
    private String realPrice;
    private String priceRemark;
    private String createdTime;
    private String updatedTime;

    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public Integer getMonthNum() {
        return monthNum;
    }

    public void setMonthNum(Integer monthNum) {
        this.monthNum = monthNum;
    }

    public String getLinePrice() {
        return linePrice;
    }

    public void setLinePrice(String linePrice) {
        this.linePrice = linePrice;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getPriceRemark() {
        return priceRemark;
    }

    public void setPriceRemark(String priceRemark) {
        this.priceRemark = priceRemark;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    @Override
    public String toString() {
        // Unlike priceRemark and the times, the two prices print without quotes, e.g.
        // linePrice=99, realPrice=68.
        return "MemberPriceVO{" +
                "objectId=" + objectId +
                ", monthNum=" + monthNum +
                ", linePrice=" + linePrice +
                ", realPrice=" + realPrice +
                ", priceRemark='" + priceRemark + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", updatedTime='" + updatedTime + '\'' +
                '}';
    }
}
