/*
 * Splits an array of names into letter sections. Each name's title is its upper-cased first letter
 * when that is A-Z, else "#". The constructor builds, once, the list of sections with their first
 * positions and a section index for each position. The SectionIndexer methods then only read these
 * and answer -1 out of range.
 */
package com.nd.module_im.common.widget.pinnedListView;

import android.text.TextUtils;
import android.widget.SectionIndexer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sections of a name list by first letter (A-Z, "#" for anything else). The names must already be
 * in list order; with {@code sorted} the sections follow that order.
 */
public class NameSectionIndexer implements SectionIndexer {

    /** One section: its title and the position of its first name. */
    public static class Section {
        private final String title;
        private final int position;

        Section(String title, int position) {
            this.title = title;
            this.position = position;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    private final List<Section> sections = new ArrayList<>();
    private final int[] sectionOfPosition;

    public NameSectionIndexer(String[] names, boolean sorted) {
        // A null names array gives an indexer with no sections and no positions.
        sectionOfPosition = new int[names == null ? 0 : names.length];
        String last = null;
        for (int i = 0; i < sectionOfPosition.length; i++) {
            String title = titleOf(names[i]);
            // When sorted, a section starts wherever the title differs from the previous name's
            // title, so ["Amy","Bob","Ann"] gives A(0), B(1), A(2). When unsorted, a section
            // starts only for a title not seen before, giving A(0), B(1).
            if (!title.equals(last) || !sorted && findSection(title) < 0) {
                int existing = sorted ? -1 : findSection(title);
                if (existing < 0) {
                    sections.add(new Section(title, i));
                    // last changes only when a section is added.
                    last = title;
                }
            }
            // When sorted, the position belongs to the newest section. When unsorted, it belongs
            // to the section found by title, so in the example position 2 maps to section 0.
            sectionOfPosition[i] = sorted ? sections.size() - 1 : findSection(title);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private int findSection(String title) {
        for (int i = 0; i < sections.size(); i++) {
            // Linear search over the sections; unsorted input yields at most 27 titles (A-Z and
            // "#").
            if (sections.get(i).title.equals(title)) {
                return i;
            }
        }
        return -1;
    }

    private static String titleOf(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        // Digits, symbols and accented letters such as 'É' fall outside A-Z and go to "#".
        return c >= 'A' && c <= 'Z' ? String.valueOf(c).toUpperCase(Locale.US) : "#";
    }

    @Override
    public Object[] getSections() {
        // Section.toString returns the title, so views listing these objects show the letters.
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= sections.size()) {
            return -1;
        }
        // The position of the first name in that section.
        return sections.get(section).position;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= sectionOfPosition.length) {
            return -1;
        }
        return sectionOfPosition[position];
    }
}
