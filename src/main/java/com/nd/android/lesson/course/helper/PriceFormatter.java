/*
 * A static wrapper over the price package's formatter. It forwards the sale-state and price calls
 * with the same strategy argument.
 */
package com.nd.android.lesson.course.helper;

import com.nd.android.lesson.model.PageTitleInfo;
import com.nd.android.lesson.model.PriceStrategy;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The other place of {@link com.nd.android.lesson.course.price.PriceFormatter}.
 */
public final class PriceFormatter {

    private PriceFormatter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The forwarded method's name differs: getSaleStatus returns the state code and time text used
     * for the page title.
     */
    public static PageTitleInfo getPageTitleInfo(PriceStrategy strategy) {
        return com.nd.android.lesson.course.price.PriceFormatter.getSaleStatus(strategy);
    }

    /**
     * Same result as the price package's formatPrice, including its range text.
     */
    public static String formatPrice(PriceStrategy strategy) {
        return com.nd.android.lesson.course.price.PriceFormatter.formatPrice(strategy);
    }
}
