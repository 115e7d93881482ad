package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

/**
 * A stable insertion sort driven by a less-than test.
 */
public final class SortUtil {

    /** True when {@code left} must come before {@code right}. */
    public interface ICompare {
        boolean compare(Object left, Object right);
    }

    private SortUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> void sort(List<T> list, ICompare compare) {
        if (list == null || compare == null) {
            return;
        }
        for (int i = 1; i < list.size(); i++) {
            T item = list.get(i);
            int j = i - 1;
            while (j >= 0 && compare.compare(item, list.get(j))) {
                list.set(j + 1, list.get(j));
                j--;
            }
            list.set(j + 1, item);
        }
    }
}
