/*
 * Describes one course in the user's course list; it is read from JSON through the Jackson keys
 * and saved as an ActiveAndroid row through the @Column fields. Only @Column fields go to the
 * table, so the live name, live id and latest live time are not saved and are null on rows loaded
 * from it. The list and last-view columns name their element types in the annotation. Inside this
 * class the nested Teacher type shadows the package-level Teacher.
 */
package com.nd.android.lesson.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class MyCourseItem extends Model implements Serializable{

    @Column
    @JsonProperty("course_id")
    private long courseId;

    @Column
    @JsonProperty("course_title")
    private String courseTitle;

    @Column
    @JsonProperty("sub_title")
    private String subTitle;

    @JsonProperty("course_live")
    private String courseLive;

    @JsonProperty("course_live_id")
    private String courseLiveId;

    @Column(isJsonText = true, element = UserLastView.class)
    @JsonProperty("user_last_view")
    private UserLastView userLastView;

    @Column(isJsonText = true, collection = List.class, element = Teacher.class)
    @JsonProperty("teachers")
    private List<Teacher> teachers;

    /**
     * 课程封面
     */
    @Column(isJsonText = true, collection = List.class, element = EnrolmentsCourse.CourseCovers.class)
    @JsonProperty("course_covers")
    private List<EnrolmentsCourse.CourseCovers> courseCovers;

    /**
     * Persisted and read from JSON but has no setter, so only deserialization or a database load
     * fills it.
     */
    @Column
    @JsonProperty("live_type")//直播类型
    private int liveType;

    @JsonProperty("latest_live_time")//最近直播时间
    private String latestLiveTime;


    /**
     * Neither a column nor a JSON key; it lives only in memory and stays false until
     * setHasDownResource is called.
     */
    private boolean hasDownResource;

    /**
     * Stored in the table but carries no JSON key, so callers fill it through setUid after
     * parsing; no getter exists here.
     */
    @Column
    private long uid;

    public MyCourseItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSubTitle() {
        return subTitle;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseLive() {
        return courseLive;
    }

    public String getCourseLiveId() {
        return courseLiveId;
    }

    public UserLastView getUserLastView() {
        return userLastView;
    }

    public List<Teacher> getTeachers() {
        return teachers;
    }

    public boolean isHasDownResource() {
        return hasDownResource;
    }

    public void setHasDownResource(boolean hasDownResource) {
        this.hasDownResource = hasDownResource;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseLive(String courseLive) {
        this.courseLive = courseLive;
    }

    public void setCourseLiveId(String courseLiveId) {
        this.courseLiveId = courseLiveId;
    }

    public void setUserLastView(UserLastView userLastView) {
        this.userLastView = userLastView;
    }

    public void setTeachers(List<Teacher> teachers) {
        this.teachers = teachers;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public List<EnrolmentsCourse.CourseCovers> getCourseCovers() {
        return courseCovers;
    }

    public void setCourseCovers(List<EnrolmentsCourse.CourseCovers> courseCovers) {
        this.courseCovers = courseCovers;
    }

    /**
     * Never returns null: it gives the first cover when the list is non-null, non-empty and its
     * first entry is non-null, and otherwise a new default CourseCovers. For example, a null list
     * and a list [null, cover2] both yield a fresh object, never cover2.
     */
    public EnrolmentsCourse.CourseCovers getCourseCover() {
        return courseCovers != null && courseCovers.size() > 0 && courseCovers.get(0) != null ? courseCovers.get(0) : new EnrolmentsCourse.CourseCovers();
    }

    public int getLiveType() {
        return liveType;
    }

    public String getLatestLiveTime() {
        return latestLiveTime;
    }

    /**
     * Holds only the logo URL; as a member type it is what every Teacher in this class means,
     * including the teachers list and its column element, not the package-level Teacher.
     */
    public static class Teacher {
        @JsonProperty("logo_url")
        private String logo;

        public Teacher() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getLogo() {
            return logo;
        }
    }

}
