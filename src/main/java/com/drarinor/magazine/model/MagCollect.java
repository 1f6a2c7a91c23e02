/*
 * Holds a record that links a user id to an article's id and title, its magazine's id and name,
 * the issue label and id, and a creation time string. Instances cross Android component boundaries
 * as Parcelables: writeToParcel flattens the nine fields in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Other instances
 * are built with the no-argument constructor plus setters.
 */
package com.drarinor.magazine.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MagCollect implements Parcelable {
    /**
     * The ids are primitive ints, so an unset one reads as 0 rather than null.
     */
    private int collectId;//收藏id
    private String userId;//用户的id
    private String dirTitle;//杂志文章的标题
    private int dirId;//文章的id
    private int magId;//杂志的id
    private String magName;//杂志的名称
    private String magIssue;//杂志期号
    private int issueId;//期号Id
    private String createdTime;//创建时间

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDirTitle() {
        return dirTitle;
    }

    public void setDirTitle(String dirTitle) {
        this.dirTitle = dirTitle;
    }

    /**
     * The field is an int but this pair uses Integer: the getter boxes the value, and passing null
     * to the setter throws NullPointerException on unboxing.
     */
    public Integer getDirId() {
        return dirId;
    }

    public void setDirId(Integer dirId) {
        this.dirId = dirId;
    }

    public int getMagId() {
        return magId;
    }

    public void setMagId(int magId) {
        this.magId = magId;
    }

    public String getMagName() {
        return magName;
    }

    public void setMagName(String magName) {
        this.magName = magName;
    }

    public String getMagIssue() {
        return magIssue;
    }

    public void setMagIssue(String magIssue) {
        this.magIssue = magIssue;
    }

    public int getIssueId() {
        return issueId;
    }

    public void setIssueId(int issueId) {
        this.issueId = issueId;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    /**
     * This write order is the contract with MagCollect(Parcel). Swapping any two lines, or adding
     * a field to only one side, shifts every later read onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.collectId);
        dest.writeString(this.userId);
        dest.writeString(this.dirTitle);
        dest.writeInt(this.dirId);
        dest.writeInt(this.magId);
        dest.writeString(this.magName);
        dest.writeString(this.magIssue);
        dest.writeInt(this.issueId);
        dest.writeString(this.createdTime);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    public MagCollect() {
    }

    protected MagCollect(Parcel in) {
        this.collectId = in.readInt();
        this.userId = in.readString();
        this.dirTitle = in.readString();
        this.dirId = in.readInt();
        this.magId = in.readInt();
        this.magName = in.readString();
        this.magIssue = in.readString();
        this.issueId = in.readInt();
        this.createdTime = in.readString();
    }

    public static final Parcelable.Creator<MagCollect> CREATOR = new Parcelable.Creator<MagCollect>() {
        @Override
        public MagCollect createFromParcel(Parcel source) {
            return new MagCollect(source);
        }

        @Override
        public MagCollect[] newArray(int size) {
            return new MagCollect[size];
        }
    };
}
