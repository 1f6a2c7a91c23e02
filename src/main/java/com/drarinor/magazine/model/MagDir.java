/*
 * Holds one magazine article: its ids, the magazine and issue it belongs to, title, link, the
 * three counters, body text, brief and image links, plus a local selection flag. It is Parcelable:
 * writeToParcel writes the fields in a fixed order, and the protected Parcel constructor, used by
 * CREATOR, reads them in that identical order. Nullable Integers go through writeValue and
 * readValue so a null id or count survives the round trip. Strings and the image list use the
 * string-specific calls, which also carry null.
 */
package com.drarinor.magazine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MagDir implements Parcelable {
    private Integer dirId;//文章的id

    /**
     * Held as a String while dirId is an Integer, so the two ids are not interchangeable without
     * conversion.
     */
    private String oldDirId;//原来自带文章的id

    private Integer issueId;//期号的id

    private Integer magId;//杂志的id

    private String magName;//杂志的名称

    private Integer issueYear;//杂志期号的年份

    private String issue;//杂志期号

    private Integer dirType;//文档类型

    private String title;//文章的标题

    private String contentHref;//文章链接

    private Integer scanTimes;//浏览数

    private Integer commentTimes;//评论数

    private Integer recommTimes;//推荐数

    private String content;//正文内容

    private String brief;//简介

    private ArrayList<String> imagList;//图片链接

    /**
     * Not written to the parcel, so an instance rebuilt through CREATOR always has this flag
     * false, whatever the sender held.
     */
    private boolean isChecked = false;

    /**
     * Leaves every field null except isChecked, which starts false.
     */
    public MagDir() {
    }


    protected MagDir(Parcel in) {
        // readValue with Integer's class loader yields an Integer or null to match writeValue, and
        // the cast relies on the stream being read in writeToParcel's exact order.
        dirId = (Integer) in.readValue(Integer.class.getClassLoader());
        oldDirId = in.readString();
        issueId = (Integer) in.readValue(Integer.class.getClassLoader());
        magId = (Integer) in.readValue(Integer.class.getClassLoader());
        magName = in.readString();
        issueYear = (Integer) in.readValue(Integer.class.getClassLoader());
        issue = in.readString();
        dirType = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        contentHref = in.readString();
        scanTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        commentTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        recommTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        content = in.readString();
        brief = in.readString();
        // createStringArrayList returns a new list, or null when writeStringList was given null.
        imagList = in.createStringArrayList();
    }

    public Integer getDirId() {
        return dirId;
    }

    public void setDirId(Integer dirId) {
        this.dirId = dirId;
    }

    public String getOldDirId() {
        return oldDirId;
    }

    public void setOldDirId(String oldDirId) {
        this.oldDirId = oldDirId;
    }

    public Integer getIssueId() {
        return issueId;
    }

    public void setIssueId(Integer issueId) {
        this.issueId = issueId;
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
        this.magName = magName;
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
        this.issue = issue;
    }

    public Integer getDirType() {
        return dirType;
    }

    public void setDirType(Integer dirType) {
        this.dirType = dirType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentHref() {
        return contentHref;
    }

    public void setContentHref(String contentHref) {
        this.contentHref = contentHref;
    }

    public Integer getScanTimes() {
        return scanTimes;
    }

    public void setScanTimes(Integer scanTimes) {
        this.scanTimes = scanTimes;
    }

    public Integer getCommentTimes() {
        return commentTimes;
    }

    public void setCommentTimes(Integer commentTimes) {
        this.commentTimes = commentTimes;
    }

    public Integer getRecommTimes() {
        return recommTimes;
    }

    public void setRecommTimes(Integer recommTimes) {
        this.recommTimes = recommTimes;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object, and
     * setImagList likewise keeps the caller's list rather than a copy.
     */
    public ArrayList<String> getImagList() {
        return imagList;
    }

    public void setImagList(ArrayList<String> imagList) {
        this.imagList = imagList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write must line up with the read at the same position in MagDir(Parcel). writeValue
        // adds a type tag, so pairing it with a readString on the other side would misread the
        // rest of the stream.
        dest.writeValue(dirId);
        dest.writeString(oldDirId);
        dest.writeValue(issueId);
        dest.writeValue(magId);
        dest.writeString(magName);
        dest.writeValue(issueYear);
        dest.writeString(issue);
        dest.writeValue(dirType);
        dest.writeString(title);
        dest.writeString(contentHref);
        dest.writeValue(scanTimes);
        dest.writeValue(commentTimes);
        dest.writeValue(recommTimes);
        dest.writeString(content);
        dest.writeString(brief);
        dest.writeStringList(imagList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values are file descriptors.
        return 0;
    }

    public static final Creator<MagDir> CREATOR = new Creator<MagDir>() {
        @Override
        public MagDir createFromParcel(Parcel in) {
            return new MagDir(in);
        }

        @Override
        public MagDir[] newArray(int size) {
            return new MagDir[size];
        }
    };
}
