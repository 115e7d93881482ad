/*
 * Wraps a list of course modules and finds the first module of a given subtype by scanning the
 * list in order with instanceof. Subclasses of the searched type also match. Each finder returns
 * null when nothing matches.
 */
package com.hy.up91.android.edu.service.model.module;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 用于保存模块列表
 */
public class CourseModules implements Serializable, Cloneable {


    private List<CourseModule> modules;

    /**
     * Keeps the given list itself, so later changes to that list show here; a null list makes
     * every other method throw.
     */
    public CourseModules(List<CourseModule> modules) {
        this.modules = modules;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return modules.size();
    }

    /**
     * Only the first match in list order is returned; any later ModuleRace entries are ignored.
     */
    public CourseModule getRace() {
        for (CourseModule common: modules) {
            if (common instanceof ModuleRace) {
                return common;
            }
        }
        return null;
    }

    public CourseModule getChapter() {
        for (CourseModule common: modules) {
            if (common instanceof Chapter) {
                return common;
            }
        }
        return null;
    }

    public CourseModule getSimulate() {
        for (CourseModule common: modules) {
            if (common instanceof Simulate) {
                return common;
            }
        }
        return null;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this object too.
     */
    public List<CourseModule> getModules() {
        return modules;
    }


}
