/*
 * Holds a record that links a user id to a magazine's id, name, type and cover link. String
 * setters trim whitespace and leave null as null, and toString prints all six fields.
 */
package com.drarinor.magazine.model;

import java.io.Serializable;

/**
 * Uses java.io.Serializable rather than Parcelable. No serialVersionUID is declared, so Java
 * computes one from the class structure, and adding or changing fields changes it.
 */
public class MagSubscribe implements Serializable {
    private Integer objectId;

    private String userId;

    private Integer magId;

    private String magName;

    private String magType;

    private String magCover;

    public Integer getObjectId() {
        return objectId;
    }

    public void setObjectId(Integer objectId) {
        this.objectId = objectId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? null : userId.trim();
    }

    public Integer getMagId() {
        return magId;
    }

    public void setMagId(Integer magId) {
        this.magId = magId;
    }

    public String getMagName() {
        return magName;
    }

    public void setMagName(String magName) {
        this.magName = magName == null ? null : magName.trim();
    }

    public String getMagType() {
        return magType;
    }

    public void setMagType(String magType) {
        this.magType = magType == null ? null : magType.trim();
    }

    public String getMagCover() {
        return magCover;
    }

    public void setMagCover(String magCover) {
        this.magCover = magCover == null ? null : magCover.trim();
    }

    @Override
    public String toString() {
        // Integer fields print bare and strings print in single quotes, e.g.
        // MagSubscribe{objectId=1, userId='u1', magId=7, ...}, and a null prints as null.
        return "MagSubscribe{" +
                "objectId=" + objectId +
                ", userId='" + userId + '\'' +
                ", magId=" + magId +
                ", magName='" + magName + '\'' +
                ", magType='" + magType + '\'' +
                ", magCover='" + magCover + '\'' +
                '}';
    }
}
