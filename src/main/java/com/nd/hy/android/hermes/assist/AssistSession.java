/*
 * Holds mutable session state behind getInstance, which creates the single instance on its first
 * call and returns the same one afterwards. ChatNavigator reads chatId from it to open the current
 * group chat. Almost every member is a plain getter or setter. The exceptions are setChatSession,
 * which also clears courseId, and getCurrentOffset, which derives a time from baseTime and the
 * wall clock.
 */
package com.nd.hy.android.hermes.assist;

import cn.xiaoneng.e.j;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * Lazily created process-wide session holding chat, course, package, sharing and timing state.
 */
public class AssistSession {
    private static AssistSession instance;
    /**
     * A static field, so setActive on the instance changes this one class-wide flag.
     */
    public static boolean active = false;
    public String sourceName;
    public String label;
    private boolean shareEnabled = false;
    /**
     * Offset added to the wall clock in getCurrentOffset.
     */
    private long baseTime;
    private long lastSyncTime;
    private int packageId;
    private j chatSession;
    private long courseId;
    private Map<String, Map<String, int[]>> courseCache;
    private String chatId;
    private long counselUserId;

    private AssistSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public j getChatSession() {
        return chatSession;
    }

    public void setChatSession(j chatSession) {
        this.chatSession = chatSession;
        // Clearing the chat session also resets courseId to 0, so no course id outlives the chat
        // it belonged to.
        if (chatSession == null) {
            this.courseId = 0L;
        }
    }

    public static AssistSession getInstance() {
        // Creates the instance on first use and returns the same object on every later call.
        if (instance == null) {
            instance = new AssistSession();
        }
        return instance;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    public long getCurrentOffset() {
        // Returns baseTime plus current wall-clock milliseconds, less 1000. For example, baseTime
        // 5000 with a clock of 1,000,000 gives 1,004,000.
        return this.baseTime + System.currentTimeMillis() - 1000;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public Map<String, Map<String, int[]>> getCourseCache() {
        return courseCache;
    }

    public void setCourseCache(Map<String, Map<String, int[]>> courseCache) {
        // Stores the caller's map reference itself, so later changes to that map show through
        // getCourseCache.
        this.courseCache = courseCache;
    }

    public void setActive(boolean active) {
        // Writes the static flag through the instance, so the value is shared by the class.
        this.active = active;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setCounselUserId(long counselUserId) {
        this.counselUserId = counselUserId;
    }
}
