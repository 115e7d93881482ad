/*
 * Joins several Section objects into one RecyclerView adapter, showing them one after another in
 * the order their tags were first added. Each global position is mapped by walking the sections
 * and subtracting their counts, giving a section and a local position. View types are encoded as
 * tag base times 100 plus the section's own type, so creation and recycling can route a holder
 * back to its section. mSections holds the live sections; mTypeBases remembers a base for every
 * tag ever added.
 */
package com.nd.sdp.android.common.search_widget.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按标签保存各段，依加入顺序显示
 */
public class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 每段可用的行类型数 */
    private static final int TYPES_PER_SECTION = 100;

    /**
     * Insertion-ordered, so iteration order is display order; putting an existing tag again keeps
     * its old place.
     */
    private final LinkedHashMap<String, Section> mSections = new LinkedHashMap<>();

    /** 各标签的行类型基数：一段一经加入，其类型不变，回收的行不会交给另一段 */
    private final Map<String, Integer> mTypeBases = new HashMap<>();

    /**
     * A re-added tag, even after removal, keeps its first base; a new tag gets the next number.
     * Example: adding "a" then "b" gives bases 0 and 1.
     */
    public void addSection(String tag, Section section) {
        mSections.put(tag, section);
        // Bases are never removed, so mTypeBases.size() is always a fresh number and two tags
        // never share one.
        if (!mTypeBases.containsKey(tag)) {
            mTypeBases.put(tag, mTypeBases.size());
        }
    }

    public Section getSection(String tag) {
        return mSections.get(tag);
    }

    /**
     * The tag's base stays reserved; adding it again puts it at the end of the display order.
     */
    public void removeSection(String tag) {
        mSections.remove(tag);
    }

    public void removeAllSections() {
        mSections.clear();
    }

    @Override
    public int getItemCount() {
        // Sum of all section counts; zero with no sections.
        int count = 0;
        for (Section section : mSections.values()) {
            count += section.getItemCount();
        }
        return count;
    }

    /**
     * Example: counts 3 and 5, position 4: 4 is not below 3, so it becomes 1, which is below 5,
     * giving index 1. A section with zero rows is skipped, since no position is below 0.
     */
    private int sectionIndexOf(int position) {
        int index = 0;
        for (Section section : mSections.values()) {
            if (position < section.getItemCount()) {
                return index;
            }
            position -= section.getItemCount();
            index++;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    /**
     * tagAt walks the keys, so this is linear in the number of sections.
     */
    private Section sectionAt(int index) {
        return mSections.get(tagAt(index));
    }

    private String tagAt(int index) {
        int i = 0;
        for (String tag : mSections.keySet()) {
            if (i++ == index) {
                return tag;
            }
        }
        throw new IndexOutOfBoundsException("section " + index);
    }

    /** 类型基数为 base 的段，已移除则为 null */
    private Section sectionOfType(int base) {
        for (Map.Entry<String, Section> entry : mSections.entrySet()) {
            // The Integer from the map is unboxed before comparing with base.
            if (mTypeBases.get(entry.getKey()) == base) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Same walk as sectionIndexOf but returns the remaining offset; with counts 3 and 5, position
     * 4 gives 1.
     */
    private int positionInSection(int position) {
        for (Section section : mSections.values()) {
            if (position < section.getItemCount()) {
                return position;
            }
            position -= section.getItemCount();
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        int sectionIndex = sectionIndexOf(position);
        // Example: section "b" with base 1 whose row has local type 3 yields 1 * 100 + 3 = 103.
        // Local types must lie in 0–99, otherwise the division below would credit the row to
        // another base.
        return mTypeBases.get(tagAt(sectionIndex)) * TYPES_PER_SECTION + sectionAt(sectionIndex).getItemViewType(positionInSection(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Decodes 103 as base 103 / 100 = 1 and local type 103 % 100 = 3.
        return sectionOfType(viewType / TYPES_PER_SECTION).onCreateViewHolder(parent, viewType % TYPES_PER_SECTION);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        sectionAt(sectionIndexOf(position)).onBindViewHolder(holder, positionInSection(position));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The holder may come from a section removed since it was created; then no section matches
        // and the call is skipped.
        Section section = sectionOfType(holder.getItemViewType() / TYPES_PER_SECTION);
        if (section != null) {
            section.onViewRecycled(holder);
        }
    }
}
