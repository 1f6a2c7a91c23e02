/*
 * Room entity for one browsing-history row: the article's dirId, magazine name, issue, title and a
 * creation time kept as text. Room fills the id on insert, so a new row is built with id left at
 * its default of zero.
 */
package com.drarinor.magazine.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 浏览记录: one row per article opened.
 */
@Entity
public class ScanHistory {
    /**
     * With autoGenerate, an id of 0 on insert lets the database assign the next value. Later rows
     * get larger ids, so sorting by id descending lists the newest first.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    /**
     * An Integer rather than an int, so a row may hold no article id.
     */
    private Integer dirId;
    private String magName;
    private String issue;
    private String title;
    /**
     * Stored as a plain string; its format is whatever the caller puts in.
     */
    private String createdTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Integer getDirId() {
        return dirId;
    }

    public void setDirId(Integer dirId) {
        this.dirId = dirId;
    }

    public String getMagName() {
        return magName;
    }

    public void setMagName(String magName) {
        this.magName = magName;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
