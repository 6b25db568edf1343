/*
 * Holds one recommended item (title, several URLs, author details, tags, ad flags, grade and view
 * count) and lets Android pass it between components as a Parcelable. The parcel constructor and
 * writeToParcel must handle the same twenty fields in the same order, because a Parcel carries
 * values by position, not by name. CREATOR is how the platform rebuilds instances from a Parcel.
 */
package com.torteren.show.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecommendListBean implements Parcelable {


    private String id;
    private String title;
    private String smallUrl;
    private String visitUrl;
    private String movUrl;
    private boolean collectionFlag;
    private String authorAvatar;
    private String remark;
    private List<String> tags;
    private String authorId;
    private String videoTime;
    private int slideAdType;
    private boolean listAdType;
    private int comType;
    private boolean pay;
    private String showAdType;
    private String privateAdImgUrl;
    private int grade;
    private String authorName;  //作者的人名
    private String visitCount;  //观看的次数

    /**
     * Declared explicitly because the Parcel constructor exists; without it the class would have
     * no no-argument constructor.
     */
    public RecommendListBean() {
        super();
    }


    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must be inserted at the same
     * position in both, or every later value shifts.
     */
    protected RecommendListBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        smallUrl = in.readString();
        visitUrl = in.readString();
        movUrl = in.readString();
        // Booleans travel as a byte; any nonzero byte reads as true.
        collectionFlag = in.readByte() != 0;
        authorAvatar = in.readString();
        remark = in.readString();
        // Builds a new ArrayList from the written string list; a null list written by
        // writeStringList comes back as null.
        tags = in.createStringArrayList();
        authorId = in.readString();
        videoTime = in.readString();
        slideAdType = in.readInt();
        listAdType = in.readByte() != 0;
        comType = in.readInt();
        pay = in.readByte() != 0;
        showAdType = in.readString();
        privateAdImgUrl = in.readString();
        grade = in.readInt();
        authorName = in.readString();
        visitCount = in.readString();
    }

    /**
     * Required by the Parcelable contract: the platform calls createFromParcel to rebuild one item
     * and newArray to size arrays.
     */
    public static final Creator<RecommendListBean> CREATOR = new Creator<RecommendListBean>() {
        @Override
        public RecommendListBean createFromParcel(Parcel in) {
            return new RecommendListBean(in);
        }

        @Override
        public RecommendListBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new RecommendListBean[size];
        }
    };

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getShowAdType() {
        return showAdType;
    }

    public void setShowAdType(String showAdType) {
        this.showAdType = showAdType;
    }

    public String getPrivateAdImgUrl() {
        return privateAdImgUrl;
    }

    public void setPrivateAdImgUrl(String privateAdImgUrl) {
        this.privateAdImgUrl = privateAdImgUrl;
    }

    public boolean isPay() {
        return pay;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }

    public int getComType() {
        return comType;
    }

    public void setComType(int comType) {
        this.comType = comType;
    }

    public int getSlideAdType() {
        return slideAdType;
    }

    public void setSlideAdType(int slideAdType) {
        this.slideAdType = slideAdType;
    }

    public boolean isListAdType() {
        return listAdType;
    }

    public void setListAdType(boolean listAdType) {
        this.listAdType = listAdType;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getMovUrl() {
        return movUrl;
    }

    public void setMovUrl(String movUrl) {
        this.movUrl = movUrl;
    }

    public boolean isCollectionFlag() {
        return collectionFlag;
    }

    public void setCollectionFlag(boolean collectionFlag) {
        this.collectionFlag = collectionFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSmallUrl() {
        return smallUrl;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the layout that the Parcel constructor depends on.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(smallUrl);
        dest.writeString(visitUrl);
        dest.writeString(movUrl);
        // Encodes true as 1 and false as 0, matching the != 0 test on read.
        dest.writeByte((byte) (collectionFlag ? 1 : 0));
        dest.writeString(authorAvatar);
        dest.writeString(remark);
        // Writes the list's size and then each string; a null list is written as a length of -1,
        // which reads back as null.
        dest.writeStringList(tags);
        dest.writeString(authorId);
        dest.writeString(videoTime);
        dest.writeInt(slideAdType);
        dest.writeByte((byte) (listAdType ? 1 : 0));
        dest.writeInt(comType);
        dest.writeByte((byte) (pay ? 1 : 0));
        dest.writeString(showAdType);
        dest.writeString(privateAdImgUrl);
        dest.writeInt(grade);
        // authorName and visitCount are written last, matching the last two reads in the Parcel
        // constructor.
        dest.writeString(authorName);
        dest.writeString(visitCount);
    }
}
