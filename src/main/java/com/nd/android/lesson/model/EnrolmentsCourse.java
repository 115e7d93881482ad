/*
 * Represents a course the user is enrolled in, read from JSON by Jackson and stored as an
 * ActiveAndroid table row through the Model base class. Only fields marked @Column are persisted,
 * and the cover list and last-view record are saved as JSON text. latestLiveTime, isRecommend and
 * courseCoverUrl live only in memory, while uid, resCount and hasOffLineCourseResource have no
 * JSON key and are set by callers. getCourseCoverUrl derives an image from the first cover, and
 * isLiveWillBegin measures latestLiveTime against the session clock.
 */
package com.nd.android.lesson.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnrolmentsCourse extends Model implements Serializable {

    @Column
    @JsonProperty("course_id")
    private long courseId;

    @Column
    @JsonProperty("course_title")
    private String courseTitle;

    @Column
    @JsonProperty("course_live")
    private String courseLive;

    @Column
    @JsonProperty("course_live_id")
    private String courseLiveId;

    @Column
    @JsonProperty("course_logo")
    private String courseLogo;

    @Column
    @JsonProperty("course_edays")
    private String courseEdays;

    /**
     * Stored as JSON text in one column and read back into an ArrayList of CourseCovers elements.
     */
    @Column(isJsonText = true, collection = ArrayList.class, element = CourseCovers.class)
    @JsonProperty("course_covers")
    private List<CourseCovers> courseCovers;

    /**
     * Neither mapped from JSON nor persisted; filled only by getCourseCoverUrl.
     */
    private String courseCoverUrl;

    @Column(isJsonText = true)
    @JsonProperty("user_last_view")
    private UserLastView userLastView;

    @JsonProperty("latest_live_time")
    private String latestLiveTime;

    private boolean isRecommend; // 是否是推荐课程

    /**
     * This field and the two below are persisted but have no JSON key, so they stay 0 or false
     * until a setter is called.
     */
    @Column
    private long uid;//课程拥有者

    @Column
    private int resCount;//课程课程包含的资源总数

    @Column
    private boolean hasOffLineCourseResource;//是否有离线课程

    public String getCourseCoverUrl() {
        courseCovers = getCourseCovers();
        // A usable first cover replaces the field; with a null or empty list, or a null first
        // element, the previous value is returned, and that value is initially null.
        if (courseCovers !=null && courseCovers.size() >0 && courseCovers.get(0) != null){
            courseCoverUrl = courseCovers.get(0).getUrl();
        }
        return courseCoverUrl;
    }

    public EnrolmentsCourse() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getResCount() {
        return resCount;
    }

    public void setResCount(int resCount) {
        this.resCount = resCount;
    }

    public boolean isHasOffLineCourseResource() {
        return hasOffLineCourseResource;
    }

    public void setHasOffLineCourseResource(boolean hasOffLineCourseResource) {
        this.hasOffLineCourseResource = hasOffLineCourseResource;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseLive() {
        return courseLive;
    }

    public void setCourseLive(String courseLive) {
        this.courseLive = courseLive;
    }

    public String getCourseLiveId() {
        return courseLiveId;
    }

    public void setCourseLiveId(String courseLiveId) {
        this.courseLiveId = courseLiveId;
    }

    public String getCourseLogo() {
        return courseLogo;
    }

    public void setCourseLogo(String courseLogo) {
        this.courseLogo = courseLogo;
    }

    public String getCourseEdays() {
        return courseEdays;
    }

    public void setCourseEdays(String courseEdays) {
        this.courseEdays = courseEdays;
    }

    public List<CourseCovers> getCourseCovers() {
        return courseCovers;
    }

    public void setCourseCovers(List<CourseCovers> courseCovers) {
        this.courseCovers = courseCovers;
    }

    public UserLastView getUserLastView() {
        return userLastView;
    }

    public void setUserLastView(UserLastView userLastView) {
        this.userLastView = userLastView;
    }

    /**
     * One cover image entry of an enrolled course, holding the id and url read from JSON.
     */
    public static class CourseCovers implements Serializable {

        @JsonProperty("id")
        private int id;

        @JsonProperty("url")
        private String url;

        public CourseCovers() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getId() {
            return id;
        }


        public void setId(int id) {
            this.id = id;
        }


        public String getUrl() {
            return url;
        }


        public void setUrl(String url) {
            this.url = url;
        }
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public String getLatestLiveTime() {
        return latestLiveTime;
    }

    public void setLatestLiveTime(String latestLiveTime) {
        this.latestLiveTime = latestLiveTime;
    }

    public boolean isLiveWillBegin(){

        long begin = DateParser.parse(latestLiveTime);
        long now = AssistSession.getInstance().getCurrentOffset();
        // The difference is divided below by 3600000, the number of milliseconds in an hour.
        long duration = begin -now;
        // Integer division truncates toward zero: 10.5 hours ahead gives 10 and false, 9 hours 59
        // minutes gives 9 and true, and any time already past gives a negative value and true.
        if (duration / 3600000 < 10){
            return true;
        }else {
            return false;
        }
    }

}
