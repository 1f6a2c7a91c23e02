/*
 * Holds one magazine's listing data: id, category name, cover link, name, introduction and two
 * page links. It travels between Android components as a Parcelable: writeToParcel emits the seven
 * fields in a fixed order, and the protected Parcel constructor, called by CREATOR, consumes them
 * in that same order. Setters store values unchanged, and toString prints every field.
 */
package com.drarinor.magazine.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MagazineVo implements Parcelable {

    private Integer magId;  //杂志Id
    private String className;  //分类名称
    private String magCover;  //封面url
    private String magName;  //杂志名称
    private String magIntro;  //内容简介
    private String indexHref;  //新刊地址
    private String historyHref;  //期刊地址


    public Integer getMagId() {
        return magId;
    }

    public void setMagId(Integer magId) {
        this.magId = magId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMagCover() {
        return magCover;
    }

    public void setMagCover(String magCover) {
        this.magCover = magCover;
    }

    public String getMagName() {
        return magName;
    }

    public void setMagName(String magName) {
        this.magName = magName;
    }

    public String getMagIntro() {
        return magIntro;
    }

    public void setMagIntro(String magIntro) {
        this.magIntro = magIntro;
    }

    public String getIndexHref() {
        return indexHref;
    }

    public void setIndexHref(String indexHref) {
        this.indexHref = indexHref;
    }

    public String getHistoryHref() {
        return historyHref;
    }

    public void setHistoryHref(String historyHref) {
        this.historyHref = historyHref;
    }

    @Override
    public String toString() {
        // The printed label is MagazineVO, which differs in case from the class name, and strings
        // are quoted, e.g. MagazineVO{magId=3, className='x', ...}.
        return "MagazineVO{" +
                "magId=" + magId +
                ", className='" + className + '\'' +
                ", magCover='" + magCover + '\'' +
                ", magName='" + magName + '\'' +
                ", magIntro='" + magIntro + '\'' +
                ", indexHref='" + indexHref + '\'' +
                ", historyHref='" + historyHref + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // magId is written with writeValue so a null id survives. The other six fields are
        // strings, and readString gives null back for any null written here.
        dest.writeValue(this.magId);
        dest.writeString(this.className);
        dest.writeString(this.magCover);
        dest.writeString(this.magName);
        dest.writeString(this.magIntro);
        dest.writeString(this.indexHref);
        dest.writeString(this.historyHref);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public MagazineVo() {
    }

    /**
     * Reads must follow writeToParcel exactly. Inserting a field in only one of the two methods
     * shifts every later value, for example putting the className string into magCover.
     */
    protected MagazineVo(Parcel in) {
        this.magId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.className = in.readString();
        this.magCover = in.readString();
        this.magName = in.readString();
        this.magIntro = in.readString();
        this.indexHref = in.readString();
        this.historyHref = in.readString();
    }

    public static final Creator<MagazineVo> CREATOR = new Creator<MagazineVo>() {
        @Override
        public MagazineVo createFromParcel(Parcel source) {
            return new MagazineVo(source);
        }

        @Override
        public MagazineVo[] newArray(int size) {
            return new MagazineVo[size];
        }
    };
}
