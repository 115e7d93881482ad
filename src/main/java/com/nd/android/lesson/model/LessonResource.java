/*
 * Describes one resource in a lesson catalog, such as a video, document, exercise or live session,
 * combining JSON fields with flags that callers set later. convertToPlatform builds a
 * PlatformResource for the platform course view. It uses convertType to map numeric type codes and
 * convertStatus to turn the finish flag and progress into a study status. getStatus applies the
 * same progress rule with the local enum. getLiveStatus checks whether the session time falls
 * inside, before or after a widened live window built from the begin and end times.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.lesson.download.DownloadState;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.platform.course.view.model.ExtendData;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class LessonResource implements Serializable {

    /**
     * Key under which convertToPlatform stores this whole object in the platform resource's extra
     * data, so consumers can get it back.
     */
    public static final String TAG = LessonResource.class.getSimpleName();

    @JsonProperty("catalog_id")
    private long catalogId;

    @JsonProperty("sort_number")
    private int sortNumber;

    @JsonProperty("duration")
    private long duration;

    @JsonProperty("page_count")
    private int pageCount;

    @JsonProperty("title")
    private String title;

    @JsonProperty("begin_time")
    private String beginTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("update_time")
    private String updateTime;

    /**
     * Playback progress; getStatus and convertStatus read 0 as not started unless the resource is
     * finished.
     */
    @JsonProperty("current_focus")
    private long currentPoint;//当前资源进度

    /**
     * Type code: 0, 102 and 103 are videos, 1 is a document, 9 an exercise and 101 live;
     * convertType maps any other code to UNKNOWN.
     */
    @JsonProperty("resource_type")
    private int resourceType;

    /**
     * Taken from the id key and distinct from resourceId; convertToPlatform passes it on as
     * MAIN_ID, while resourceId becomes the platform resource id.
     */
    @JsonProperty("id")
    private long mainId;

    @JsonProperty("resource_id")
    private long resourceId;

    @JsonProperty("unit_id")
    private long unitId;

    /**
     * This flag and the other fields below without a JSON key are filled by callers after parsing.
     */
    private boolean allowPreview;//当前课程是否允许试听

    private boolean isFree;//当前课程是否为免费课程

    /**
     * Only the value 1 counts as finished; any other number falls through to the progress check.
     */
    @JsonProperty("is_finished")
    private int isFinished;//当前资源是否完成

    private boolean hasBuy;//当前课程是否被购买

    private boolean isLast;//资源是否为最新的直播

    private DownloadState downloadStatus;//课程下载状态

    /**
     * Set only through setLiveState; its int default of 0 equals NO_LIVE.
     */
    private int liveState;//直播资源的状态

    //直播的几种状态
    public static final int NO_LIVE = 0;//不是直播资源
    public static final int LIVING = 1;//正在直播
    public static final int LIVE_NOT_START = 2;//直播未开始
    public static final int LIVE_FINISHED = 3;//直播已经结束

    public LessonResource() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setDownloadStatus(DownloadState downloadStatus){
        this.downloadStatus = downloadStatus;
    }

    public DownloadState getDownloadStatus(){
        return downloadStatus;
    }

    public void setLiveState(int liveState){
        this.liveState = liveState;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setHasBuy(boolean hasBuy){
        this.hasBuy = hasBuy;
    }

    public boolean isHasBuy(){
        return hasBuy;
    }

    public void setIsFinished(int isFinished){
        this.isFinished = isFinished;
    }

    public int getIsFinished(){
        return isFinished;
    }

    public long getMainId() {
        return mainId;
    }

    public void setMainId(long mainId) {
        this.mainId = mainId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public long getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(long catalogId) {
        this.catalogId = catalogId;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setCurrentPoint(long currentPoint){
        this.currentPoint = currentPoint;
    }

    public long getCurrentPoint() {
        return currentPoint;
    }

    public boolean isAllowPreview() {
        return allowPreview;
    }

    public void setAllowPreview(boolean allowPreview) {
        this.allowPreview = allowPreview;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public PlatformResource convertToPlatform(int index){
        // index is the caller's position for this item; the resource id is turned into text, and
        // the subtitle is the raw duration.
        PlatformResource platformResource = new PlatformResource();
        platformResource.setResourceId(String.valueOf(getResourceId()));
        platformResource.setStatus(convertStatus());
        platformResource.setTitle(title);
        platformResource.setIndex(index);
        platformResource.setType(convertType());
        platformResource.setSubTitle(genSubTitle());
        platformResource.setLength(duration);

        // Entries go into the extra data already attached to the new object, which is then set
        // back; the whole LessonResource is stored under TAG alongside the individual values.
        ExtendData data = platformResource.getExData();
        data.put(TAG, this);
        data.put("MAIN_ID", mainId, true);
        data.put("RESOURCE_TYPE", resourceType, true);
        data.put("IS_FINISHED", isFinished, true);
        data.put("CURRENT_POINT", currentPoint, true);
        data.put("DURATION", duration, true);

        // Only type 103 gets the extra gensee_record flag.
        if (resourceType == 103){
            data.put("gensee_record", true, true);
        }
        platformResource.setExData(data);

        return platformResource;
    }

    private boolean isRecord(){

        // Only type 102 counts here, whereas isVideo also includes 0 and 103.
        return resourceType == 102;
    }

    public String genSubTitle() {

        // Plain decimal text of duration with no unit formatting, so 3600 becomes 3600.
        return String.valueOf(duration);
    }

    public com.nd.hy.android.platform.course.view.model.ResourceType convertType() {
        // Unlisted codes such as 5 keep UNKNOWN; 102 and 103 map to VIDEO like 0, so the platform
        // type alone cannot tell them apart.
        com.nd.hy.android.platform.course.view.model.ResourceType type = com.nd.hy.android.platform.course.view.model.ResourceType.UNKNOWN;
        switch (resourceType) {
            case 0:
                type = com.nd.hy.android.platform.course.view.model.ResourceType.VIDEO;
                break;  //视频
            case 1:
                type = com.nd.hy.android.platform.course.view.model.ResourceType.DOCUMENT;
                break;  //文档
            case 9:
                type = com.nd.hy.android.platform.course.view.model.ResourceType.EXERCISE;
                break;   //练习

            case 101:
                type = com.nd.hy.android.platform.course.view.model.ResourceType.LIVE;
                break;  //直播
            case 102:
                type = com.nd.hy.android.platform.course.view.model.ResourceType.VIDEO;
                break;  //录播
            case 103:
                type = com.nd.hy.android.platform.course.view.model.ResourceType.VIDEO;
                break;

        }
        return type;
    }

    public boolean isVideo() {
        // True for the same three codes that convertType maps to VIDEO.
        boolean result = false;
        switch (resourceType){
            case 0: // 点播
            case 102: // 录播
            case 103: // 高思
                result = true;
                break;
        }
        return result;
    }

    // 用于判断资源是否为高思的
    public boolean isGenseeResource() {
        // True for live type 101 and for 103; recorded type 102 is excluded.
        boolean result = false;
        switch (resourceType){
            case 101: // 直播
            case 103: // 高思
                result = true;
                break;
        }
        return result;
    }

    public ResourceStatus getStatus() {
        // Finishing takes priority over progress, so isFinished 1 gives FINISH even at point 0;
        // otherwise point 0 gives UNDO, and any other point, negative included, gives STUDYING.
        ResourceStatus status = ResourceStatus.STUDYING;
        if (isFinished == 1) {
            status = ResourceStatus.FINISH;
        } else if (currentPoint == 0) {
            status = ResourceStatus.UNDO;
        }
        return status;
    }

    public com.nd.hy.android.platform.course.view.model.ResourceStatus convertStatus() {
        // Same rule as getStatus but yielding the platform enum that convertToPlatform uses, so
        // the two methods must change together.
        com.nd.hy.android.platform.course.view.model.ResourceStatus status = com.nd.hy.android.platform.course.view.model.ResourceStatus.STUDYING;
        if (isFinished == 1) {
            status = com.nd.hy.android.platform.course.view.model.ResourceStatus.FINISH;
        } else if (currentPoint == 0) {
            status = com.nd.hy.android.platform.course.view.model.ResourceStatus.UNDO;
        }
        return status;
    }

    public LiveStatus getLiveStatus() {
        // The window opens ten minutes before the begin time and closes one hour after the end
        // time, with both ends inclusive.
        long tenMinute = 1000 * 60 * 10;
        long oneHour = 1000 * 3600;
        long startTime = DateParser.parse(getBeginTime()) - tenMinute;
        long endTime = DateParser.parse(getEndTime()) + oneHour;
        long currentTime = AssistSession.getInstance().getCurrentOffset();
        // This starting value is replaced in every branch below.
        LiveStatus status = LiveStatus.LIVING;
        // For begin 20:00 and end 21:00, times from 19:50 to 22:00 give LIVING, 19:49 gives
        // NO_START and 22:01 gives END.
        if (currentTime >= startTime && currentTime <= endTime) {
            status = LiveStatus.LIVING;
        } else if (currentTime < startTime) {
            status = LiveStatus.NO_START;
        } else {
            status = LiveStatus.END;
        }
        return status;
    }

    public static enum ResourceStatus {
        /**
         * resLevel ranks progress as 1, 2 and 3, so comparing levels orders UNDO before STUDYING
         * before FINISH.
         */
        UNDO(1), STUDYING(2), FINISH(3);

        private int resLevel;

        private ResourceStatus(int resLevel) {

            this.resLevel = resLevel;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getResLevel() {
            return resLevel;
        }
    }

    public static enum LiveStatus {
        NO_START, LIVING, END;

        private LiveStatus() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
