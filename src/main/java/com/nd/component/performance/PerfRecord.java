/*
 * Data model of one app-start timing report. toJson assembles "time", "section" when set, "pages"
 * and "extra": RecordSection holds the total cost and its Items, each Page holds a page id, a
 * total and Items, and both serialize their Items through itemsToJson. Lists are handed over and
 * returned by reference, so callers fill pages and items in place. Event only holds parsed event
 * fields, and toJson does not read it.
 */
package com.nd.component.performance;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次应用启动的耗时报告：总耗时段(section)及其分项、各页面(组件)耗时、附加信息。
 * toString() gives the JSON that PerfUploader posts and ShowPerformListActivity exports.
 */
public class PerfRecord {

    /**
     * Optional; when it is null, toJson leaves out the "section" key.
     */
    private RecordSection section;
    /**
     * Starts empty; if setPages stores null, toJson still writes an empty "pages" array.
     */
    private List<Page> pages = new ArrayList<Page>();
    /**
     * Null or set, this serializes as an empty object, since Extra.toJson adds no keys.
     */
    private Extra extra;
    /**
     * The start timestamp taken from the record's storage key.
     */
    private long totalTime;

    public PerfRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RecordSection getSection() {
        return section;
    }

    public void setSection(RecordSection section) {
        this.section = section;
    }

    public List<Page> getPages() {
        return pages;
    }

    public void setPages(List<Page> pages) {
        this.pages = pages;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * 记录的时间(启动开始的时间戳)
     */
    public long getTime() {
        // Reads the same field as getTotalTime, so setTotalTime also changes this value.
        return totalTime;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("time", totalTime);
        if (section != null) {
            json.put("section", section.toJson());
        }
        JSONArray pageArray = new JSONArray();
        if (pages != null) {
            for (Page page : pages) {
                pageArray.put(page.toJson());
            }
        }
        json.put("pages", pageArray);
        json.put("extra", extra == null ? new JSONObject() : extra.toJson());
        return json;
    }

    @Override
    public String toString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            Logger.w(PerfRecord.class, "json转换失败!");
            // Logs and returns an empty string rather than throwing, so callers get blank text on
            // failure.
            return "";
        }
    }

    /**
     * Shared by RecordSection and Page; a null list gives an empty array, and item order is kept.
     */
    static JSONArray itemsToJson(List<Item> items) throws JSONException {
        JSONArray array = new JSONArray();
        if (items != null) {
            for (Item item : items) {
                array.put(item.toJson());
            }
        }
        return array;
    }

    /**
     * 总耗时段：类型、名称、耗时和分项
     */
    public static class RecordSection {
        private String type;
        private String name;
        private long cost = 0L;
        /**
         * Starts empty and has no setter, so items are added through getItems().
         */
        private List<Item> items = new ArrayList<Item>();

        public RecordSection() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Alias of getName: the section's name serves as its title.
         */
        public String getTitle() {
            return name;
        }

        public long getCost() {
            return cost;
        }

        public void setCost(long cost) {
            this.cost = cost;
        }

        /**
         * Gives the same stored value as getCost.
         */
        public long getSelfCost() {
            return cost;
        }

        public List<Item> getItems() {
            return items;
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            // org.json drops keys whose value is null, so an unset type or name is absent from the
            // output, while cost and items are always written.
            json.put("type", type);
            json.put("name", name);
            json.put("cost", cost);
            json.put("items", itemsToJson(items));
            return json;
        }
    }

    /**
     * 一个耗时分项：类型(key)、名称(label)、耗时(毫秒)
     */
    public static class Item {
        private String type;
        private String name;
        private long cost = 0L;

        public Item() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The no-argument constructor instead leaves type and name null and cost 0.
         */
        public Item(String type, String name, long cost) {
            this.type = type;
            this.name = name;
            this.cost = cost;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getType() {
            return type;
        }

        /**
         * getKey, setKey and getType share the type field, and getLabel, setLabel and getName
         * share the name field, so either naming edits one value.
         */
        public String getKey() {
            return type;
        }

        public void setKey(String key) {
            this.type = key;
        }

        public String getName() {
            return name;
        }

        public String getLabel() {
            return name;
        }

        public void setLabel(String label) {
            this.name = label;
        }

        public long getCost() {
            return cost;
        }

        public void setCost(long cost) {
            this.cost = cost;
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            // As in RecordSection, a null type or name drops that key.
            json.put("type", type);
            json.put("name", name);
            json.put("cost", cost);
            return json;
        }
    }

    /**
     * 一个页面(组件)的耗时：页面id、总耗时和各事件分项
     */
    public static class Page {
        private String id;
        private long total = 0L;
        private List<Item> items = new ArrayList<Item>();

        public Page() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Alias of getId: the page id serves as its title.
         */
        public String getTitle() {
            return id;
        }

        public long getTotal() {
            return total;
        }

        /**
         * total is stored as given; toJson does not sum the items to produce it.
         */
        public void setTotal(long total) {
            this.total = total;
        }

        public List<Item> getItems() {
            return items;
        }

        /**
         * Appends, so items serialize in the order they were added.
         */
        public void addItem(Item item) {
            items.add(item);
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("id", id);
            json.put("total", total);
            json.put("items", itemsToJson(items));
            return json;
        }
    }

    /**
     * 从数据库事件的extendInfo(JSON)解析出的一条统计事件，extendInfo为开始时间，timeMillis为结束时间
     */
    public static class Event {
        public String eventName;
        public String id;
        /**
         * Per the class comment, a start of 1000 and a timeMillis of 1350 span 350 ms.
         */
        public long extendInfo;
        public long timeMillis;

        public Event() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 附加信息
     */
    public static class Extra {

        public Extra() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Extra has no fields, so this always yields a new empty object.
         */
        JSONObject toJson() throws JSONException {
            return new JSONObject();
        }
    }
}
