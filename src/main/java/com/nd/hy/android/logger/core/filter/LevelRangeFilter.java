/*
 * Denies messages whose level falls outside the inclusive range from levelMin to levelMax,
 * compared with Level.compare. The range applies only when both bounds are non-null; otherwise
 * every message is allowed.
 */
package com.nd.hy.android.logger.core.filter;

import com.nd.hy.android.logger.core.Level;
import com.nd.hy.android.logger.core.LogMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * LevelRangeFilter
 */
public class LevelRangeFilter extends Filter {

    private Level levelMin;
    private Level levelMax;

    public LevelRangeFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int decide( LogMessage logMessage ) {
        int result = ALLOW;
        if (levelMin != null && levelMax != null) {
            Level level = logMessage.getLevel();
            // Both ends are inclusive: a level equal to levelMin or levelMax compares as 0 and is
            // kept.
            if (level.compare(levelMin) < 0 || level.compare(levelMax) > 0) {
                result = DENY;
            }
        }
        return result;
    }

    public Level getLevelMin() {
        return levelMin;
    }

    public void setLevelMin( String levelName ) {
        // Stores whatever Level.getLevel returns for the name; if that is null, the filter stops
        // restricting.
        levelMin = Level.getLevel(levelName);
    }

    public Level getLevelMax() {
        return levelMax;
    }

    public void setLevelMax( String levelName ) {
        levelMax = Level.getLevel(levelName);
    }

}
