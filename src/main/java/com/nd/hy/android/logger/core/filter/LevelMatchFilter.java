/*
 * Allows a message only if its level is in a list parsed from a comma-separated string of level
 * names. With no list, or an empty one, decide allows everything.
 */
package com.nd.hy.android.logger.core.filter;

import com.nd.hy.android.logger.core.Level;
import com.nd.hy.android.logger.core.LogMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.LinkedList;
import java.util.List;

/**
 * LevelMatchFilter
 */
public class LevelMatchFilter extends Filter {

    private Level[] levels;

    public LevelMatchFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int decide( LogMessage logMessage ) {
        int result = ALLOW;
        if (levels != null && levels.length != 0) {
            // Once a list exists, a message is denied unless some entry equals its level.
            result = DENY;
            for( Level level : levels ) {
                if (level.equals(logMessage.getLevel())) {
                    result = ALLOW;
                    break;
                }
            }
        }
        return result;
    }

    public Level[] getLevels() {
        return levels;
    }

    public void setLevels( String regex ) {
        if (regex != null && !"".equals(regex.trim())) {
            // Example: " DEBUG, INFO " is trimmed, split into "DEBUG" and " INFO", and each token
            // is trimmed again. Names for which Level.getLevel returns null are dropped. If every
            // name is dropped, the list ends up empty, and decide then allows all messages. A null
            // or blank argument leaves the previous list unchanged.
            String[] strs = regex.trim().split(",");
            if (strs.length != 0) {
                int length = strs.length;
                List<Level> levelList = new LinkedList<Level>();
                for( int i = 0; i < length; i++ ) {
                    Level level = Level.getLevel(strs[i].trim());
                    if (level != null) {
                        levelList.add(level);
                    }
                }
                levels = new Level[levelList.size()];
                levelList.toArray(levels);
            }
        }
    }
}
