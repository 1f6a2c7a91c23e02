/*
 * Data holder for one article search hit: its dirId, title, content, magazine name and issue, each
 * with a getter and setter.
 */
package com.drarinor.magazine.model;

/**
 * An article search hit. Title and content may carry <em> marks around the keyword.
 */
public class MagDirVo {
    /**
     * An Integer rather than an int, so a hit may arrive without an id and read as null.
     */
    private Integer dirId;
    /**
     * Title and content are kept exactly as received; any marks stay in the text for the display
     * code to handle.
     */
    private String title;
    private String content;
    private String magName;
    private String issue;

    public Integer getDirId() {
        return dirId;
    }

    public void setDirId(Integer dirId) {
        this.dirId = dirId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
}
