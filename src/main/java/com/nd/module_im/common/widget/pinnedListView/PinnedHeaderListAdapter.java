package com.nd.module_im.common.widget.pinnedListView;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with letter sections (whose title is pinned above the list) and a keyword filter:
 * with a keyword set, only the items that match it are listed.
 */
public abstract class PinnedHeaderListAdapter<T> extends BaseAdapter implements SectionIndexer {

    private SectionIndexer sectionIndexer;
    private CharSequence keyword;

    public PinnedHeaderListAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The full item list, in display order. */
    public abstract List<T> getItems();

    public abstract boolean matchKeyword(T item, CharSequence keyWord);

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
    }

    public void setKeyword(CharSequence keyword) {
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    private List<T> visibleItems() {
        List<T> items = getItems();
        if (items == null) {
            return new ArrayList<>();
        }
        if (keyword == null || keyword.length() == 0) {
            return items;
        }
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (matchKeyword(item, keyword)) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return visibleItems().size();
    }

    @Override
    public T getItem(int position) {
        return visibleItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Sections are shown only for the unfiltered list. */
    public boolean isSectionVisible() {
        return sectionIndexer != null && (keyword == null || keyword.length() == 0);
    }

    @Override
    public Object[] getSections() {
        return sectionIndexer == null ? new Object[0] : sectionIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int section) {
        return sectionIndexer == null ? -1 : sectionIndexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionIndexer == null ? -1 : sectionIndexer.getSectionForPosition(position);
    }

    /** Title of the section at {@code position} of the section list. */
    public CharSequence getSectionTitle(int position) {
        Object[] sections = getSections();
        return position >= 0 && position < sections.length ? String.valueOf(sections[position]) : "";
    }

    /**
     * Shows the section title over the first row of each section and hides it on the other rows
     * (and when sections are not shown). A null header takes the title of the row's section.
     */
    protected void bindSectionHeader(TextView headerView, String header, int position) {
        if (headerView == null) {
            return;
        }
        int section = isSectionVisible() ? getSectionForPosition(position) : -1;
        if (section >= 0 && getPositionForSection(section) == position) {
            headerView.setText(header != null ? header : getSectionTitle(section));
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
    }
}
