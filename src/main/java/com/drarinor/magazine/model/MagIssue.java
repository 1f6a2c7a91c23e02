/*
 * Holds one magazine issue: numeric and string ids, the magazine id and name, year, issue label
 * and cover link. String setters trim surrounding whitespace and pass null through. The Parcel
 * constructor used by CREATOR assigns what it reads directly, without trimming. writeToParcel and
 * that constructor must keep the same field order.
 */
package com.drarinor.magazine.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MagIssue implements Parcelable {
    private Integer issueId;

    private String oldIssueId;

    private Integer magId;

    private Integer issueYear;

    private String issue;

    private String magName;

    private String issueCover;

    public Integer getIssueId() {
        return issueId;
    }

    public void setIssueId(Integer issueId) {
        this.issueId = issueId;
    }

    public String getOldIssueId() {
        return oldIssueId;
    }

    public void setOldIssueId(String oldIssueId) {
        this.oldIssueId = oldIssueId == null ? null : oldIssueId.trim();
    }

    public Integer getMagId() {
        return magId;
    }

    public void setMagId(Integer magId) {
        this.magId = magId;
    }

    public Integer getIssueYear() {
        return issueYear;
    }

    public void setIssueYear(Integer issueYear) {
        this.issueYear = issueYear;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        // Trim example: " No.5 " is stored as "No.5". Null is kept as null, and a string of only
        // spaces becomes empty.
        this.issue = issue == null ? null : issue.trim();
    }

    public String getMagName() {
        return magName;
    }

    public void setMagName(String magName) {
        this.magName = magName == null ? null : magName.trim();
    }

    public String getIssueCover() {
        return issueCover;
    }

    public void setIssueCover(String issueCover) {
        this.issueCover = issueCover == null ? null : issueCover.trim();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Integers go through writeValue so nulls are preserved. MagIssue(Parcel) reads these
        // seven writes back in exactly this order, so a change on one side needs the same change
        // on the other.
        dest.writeValue(this.issueId);
        dest.writeString(this.oldIssueId);
        dest.writeValue(this.magId);
        dest.writeValue(this.issueYear);
        dest.writeString(this.issue);
        dest.writeString(this.magName);
        dest.writeString(this.issueCover);
    }

    public int describeContents() {
        return 0;
    }

    public MagIssue() {
    }

    /**
     * Fields are set directly rather than through the trimming setters, so strings arrive exactly
     * as they were written.
     */
    protected MagIssue(Parcel in) {
        this.issueId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.oldIssueId = in.readString();
        this.magId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.issueYear = (Integer) in.readValue(Integer.class.getClassLoader());
        this.issue = in.readString();
        this.magName = in.readString();
        this.issueCover = in.readString();
    }

    public static final Parcelable.Creator<MagIssue> CREATOR = new Parcelable.Creator<MagIssue>() {
        @Override
        public MagIssue createFromParcel(Parcel source) {
            return new MagIssue(source);
        }

        @Override
        public MagIssue[] newArray(int size) {
            return new MagIssue[size];
        }
    };
}
