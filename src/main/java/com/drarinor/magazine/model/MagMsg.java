/*
 * Holds one message for a user: id, user id, type, title, content, a read marker and a creation
 * time. Setters for the user id, title and content trim whitespace and keep null as null, while
 * createdTime and the Integer fields are stored as given. Parcelling writes the seven fields in
 * order, and MagMsg(Parcel), reached through CREATOR, reads them back in the same order.
 */
package com.drarinor.magazine.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MagMsg implements Parcelable {
    private Integer objectId;

    private String userId;

    private Integer msgType;

    private String msgTitle;

    private String msgContent;

    /**
     * An Integer rather than a boolean, so it can hold null or any number, and this class attaches
     * no meaning to particular values.
     */
    private Integer isRead;

    private String createdTime;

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

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle == null ? null : msgTitle.trim();
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        // Trims both ends, so "  hi " is kept as "hi", and a null content stays null.
        this.msgContent = msgContent == null ? null : msgContent.trim();
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this in step with MagMsg(Parcel): writeValue pairs with readValue for each Integer,
        // and writeString pairs with readString for each String, position by position.
        dest.writeValue(this.objectId);
        dest.writeString(this.userId);
        dest.writeValue(this.msgType);
        dest.writeString(this.msgTitle);
        dest.writeString(this.msgContent);
        dest.writeValue(this.isRead);
        dest.writeString(this.createdTime);
    }

    public int describeContents() {
        return 0;
    }

    public MagMsg() {
    }

    /**
     * Reads bypass the setters, so no trimming happens here.
     */
    protected MagMsg(Parcel in) {
        this.objectId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = in.readString();
        this.msgType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.msgTitle = in.readString();
        this.msgContent = in.readString();
        this.isRead = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createdTime = in.readString();
    }

    public static final Parcelable.Creator<MagMsg> CREATOR = new Parcelable.Creator<MagMsg>() {
        @Override
        public MagMsg createFromParcel(Parcel source) {
            return new MagMsg(source);
        }

        @Override
        public MagMsg[] newArray(int size) {
            return new MagMsg[size];
        }
    };
}
