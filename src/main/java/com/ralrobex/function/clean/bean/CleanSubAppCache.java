/*
 * Describes one app's cache location: owning package, path, display text, warning level, age
 * threshold, counted size, file and folder totals, and child paths. isExpired judges a file
 * against the dayBefore threshold, and getDisplayTitle appends that day count with a localized
 * suffix. copy, which clone also uses, yields a field-by-field duplicate that owns a separate
 * child list.
 */
package com.ralrobex.function.clean.bean;

import android.content.Context;

import com.garvira.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Cloneable lets the super.clone call in copy run; Object.clone throws CloneNotSupportedException
 * for classes that do not implement it.
 */
public class CleanSubAppCache extends CleanSubItem implements Cloneable {
    private String dbKey;
    private String packageName; // 携带该缓存的软件包名
    private String path; // 缓存路径
    private int textId;
    private String title; // 在UI上显示的文本
    private String desc;
    private int warnLevel; // 垃圾风险级别
    private int dayBefore; // 几天前
    private int contentType; // 垃圾内容类型
    private int version;
    private boolean checked;
    private long size;
    private int folderCount;
    private int fileCount;
    /**
     * getChildList returns this list itself, so callers can modify it; copy replaces it in the
     * duplicate so the two objects never share it.
     */
    private ArrayList<String> childList = new ArrayList<String>();

    /**
     * Delegates to copy, so the exception is never thrown from here; a failed clone shows up as a
     * null return instead.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public CleanSubAppCache() {
        super(CleanSubItemType.APP);
    }

    public String getDbKey() {
        return dbKey;
    }

    public void setDbKey(String dbKey) {
        this.dbKey = dbKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void addChild(String child) {
        childList.add(child);
    }

    public List<String> getChildList() {
        return childList;
    }

    /**
     * Returns true when the file was last modified more than dayBefore days ago. With dayBefore 3
     * the threshold is 259,200,000 ms, so a file modified four days ago counts as expired. A
     * nonexistent file reports lastModified 0 and so counts as expired, and with dayBefore 0 any
     * file modified before now does.
     */
    public boolean isExpired(File file) {
        if (file == null) {
            return false;
        }

        long nowTime = System.currentTimeMillis();
        // The long literal promotes the product to long, so large day counts do not overflow int
        // arithmetic.
        return (nowTime - file.lastModified()) > getDayBefore() * (24 * 60 * 60 * 1000L);
    }

    /**
     * Strips only one trailing separator, for example "/a/b/" becomes "/a/b" and "/a/b//" becomes
     * "/a/b/"; a null path throws NullPointerException.
     */
    public String getBasePath() {

        if (path.endsWith(File.separator)) {
            return path.substring(0, path.length() - 1);

        }

        return path;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * With dayBefore 7 the result is the title, a space, "7", a space, then the localized days-ago
     * text; with zero or negative values only the title is returned.
     */
    public String getDisplayTitle(Context context) {
        if (dayBefore > 0) {
            return getTitle() + " " + getDayBefore() + " " +
                    context.getApplicationContext().getString(R.string.clean_days_ago);
        }

        return getTitle();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }


    public int getWarnLevel() {
        return warnLevel;
    }

    public void setWarnLevel(int warnLevel) {
        this.warnLevel = warnLevel;
    }

    /**
     * Levels below 10 count as low warning, so 9 is low and 10 is not.
     */
    @Override
    public boolean isLowWarn() {
        return warnLevel < 10;
    }

    public int getDayBefore() {
        return dayBefore;
    }

    public void setDayBefore(int dayBefore) {
        this.dayBefore = dayBefore;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * Reports the owning package rather than the name field inherited from CleanItem.
     */
    @Override
    public String getName() {
        return packageName;
    }


    public void setVersion(int version) {
        this.version = version;
    }

    public int getFolderCount() {
        return folderCount;
    }

    public void setFolderCount(int folderCount) {
        this.folderCount = folderCount;
    }

    public int getFileCount() {
        return fileCount;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    /**
     * super.clone copies every field shallowly, which is enough for the strings and primitives, so
     * only childList is rebuilt. On CloneNotSupportedException the stack trace is printed and null
     * is returned.
     */
    public CleanSubAppCache copy() {
        CleanSubAppCache out = null;
        try {
            out = (CleanSubAppCache) super.clone();
            out.childList = new ArrayList<String>(childList);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return out;
    }

    /**
     * The labels use m-prefixed names that differ from the field names, so tools that parse this
     * output must match those labels.
     */
    @Override
    public String toString() {
        return "CleanSubAppCacheBean{" +
                "mDBKey='" + dbKey + '\'' +
                ", mPackageName='" + packageName + '\'' +
                ", mPath='" + path + '\'' +
                ", mTextId=" + textId +
                ", mTitle='" + title + '\'' +
                ", mDesc='" + desc + '\'' +
                ", mWarnLv=" + warnLevel +
                ", mDayBefore=" + dayBefore +
                ", mContentType=" + contentType +
                ", mVersion=" + version +
                ", mIsChecked=" + checked +
                ", mSize=" + size +
                ", mFolderCount=" + folderCount +
                ", mFileCount=" + fileCount +
                ", mChildList=" + childList +
                '}';
    }
}
