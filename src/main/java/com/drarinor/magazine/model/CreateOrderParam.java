/*
 * Holds the inputs for creating an order: a user id, an amount and a day count. It has plain
 * getters and setters and a toString that prints all three.
 */
package com.drarinor.magazine.model;

public class CreateOrderParam {

    private String userId;
    /**
     * Both numbers are boxed Integers, so either may be null, and no setter checks or converts
     * them.
     */
    private Integer rechargeAmount;
    private Integer rechargeDays;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(Integer rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public Integer getRechargeDays() {
        return rechargeDays;
    }

    public void setRechargeDays(Integer rechargeDays) {
        this.rechargeDays = rechargeDays;
    }

    @Override
    public String toString() {
        // Only userId is wrapped in quotes, e.g. CreateOrderParam{userId='u1', rechargeAmount=30,
        // rechargeDays=90}.
        return "CreateOrderParam{" +
                "userId='" + userId + '\'' +
                ", rechargeAmount=" + rechargeAmount +
                ", rechargeDays=" + rechargeDays +
                '}';
    }
}
