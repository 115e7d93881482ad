package com.nd.android.lesson.course.price;

import com.nd.android.lesson.model.PageTitleInfo;
import com.nd.android.lesson.model.PriceStrategy;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Sale state and price texts of a course's price strategy.
 * <p>
 * The sale state is a code with a time text: 0 not yet on sale (time until it starts), 1 sale
 * ended, 2 on sale, 3 on sale and ending within three days (time until it ends). Times are
 * measured against the server-adjusted clock.
 */
public final class PriceFormatter {

    static final int NOT_STARTED = 0;
    static final int ENDED = 1;
    static final int ON_SALE = 2;
    static final int ENDING = 3;
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private PriceFormatter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PageTitleInfo getSaleStatus(PriceStrategy strategy) {
        if (strategy == null) {
            return new PageTitleInfo(ON_SALE, "");
        }
        long now = AssistSession.getInstance().getCurrentOffset();
        long begin = DateParser.parse(strategy.getSaleBeginDate());
        long end = DateParser.parse(strategy.getSaleEndDate());
        if (begin > 0 && begin > now) {
            return new PageTitleInfo(NOT_STARTED, formatDuration(begin - now));
        }
        if (end > 0 && end <= now) {
            return new PageTitleInfo(ENDED, "");
        }
        if (end > 0 && end - now < 3 * DAY) {
            return new PageTitleInfo(ENDING, formatDuration(end - now));
        }
        return new PageTitleInfo(ON_SALE, "");
    }

    /** A duration as days and hours, or hours and minutes under a day: "2天3小时", "5小时12分". */
    static String formatDuration(long millis) {
        long days = millis / DAY;
        long hours = millis % DAY / HOUR;
        long minutes = millis % HOUR / MINUTE;
        if (days > 0) {
            return days + "天" + hours + "小时";
        }
        return hours + "小时" + minutes + "分";
    }

    /** The sale price in yuan; a range "min-max" when chapters are priced apart. */
    public static String formatPrice(PriceStrategy strategy) {
        if (strategy.getMinPrice() > 0 && strategy.getMinPrice() < strategy.getMaxPrice()) {
            return AssistUtils.formatPrice(strategy.getMinPrice()) + "-" + AssistUtils.formatPrice(strategy.getMaxPrice());
        }
        return AssistUtils.formatPrice(strategy.getMaxPrice());
    }
}
