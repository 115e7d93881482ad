/*
 * Stores course details and chapter data in two object caches bound to the app context, each keyed
 * by the string form of an id. Each save method calls open() first, which creates both caches on
 * first use, so callers need no setup step and no call order.
 */
package com.nd.android.lesson.cache;

import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Last fetched course details and catalogs, kept on the device by id so a course can be shown
 * offline.
 */
public final class CourseCache {

    /**
     * Null until the first open(); it is set together with chapters, so either one being non-null
     * means both exist.
     */
    private static ObjectCache<String, CourseInfo> courseInfos;
    private static ObjectCache<String, Chapter> chapters;

    private CourseCache() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so two first callers on different threads cannot each create the pair; only
     * courseInfos is tested because the two caches are always assigned in the same step.
     */
    private static synchronized void open() {
        if (courseInfos == null) {
            courseInfos = new ObjectCache<String, CourseInfo>(AppContext2.getContext(), "COURSE_INFO_CACHE", CourseInfo.class);
            chapters = new ObjectCache<String, Chapter>(AppContext2.getContext(), "COURSE_CHAPTER_CACHE", Chapter.class);
        }
    }

    public static void saveCourseInfo(CourseInfo courseInfo) {
        open();
        // The key is the course's own id, so saving the same course again replaces the earlier
        // entry.
        courseInfos.put(String.valueOf(courseInfo.getCourseId()), courseInfo);
    }

    public static void saveChapter(Chapter chapter, int chapterId) {
        open();
        // The key comes from the chapterId argument, not from the chapter object, so the caller
        // decides which slot is overwritten.
        chapters.put(String.valueOf(chapterId), chapter);
    }
}
