/*
 * Models one page of messages read from JSON by Jackson: a total count and a list of MessageItem
 * entries. The outer class has getters and setters for both fields. MessageItem exposes getters
 * only, apart from setContent, and getContentSpanned turns the HTML content into styled text.
 */
package com.hy.up91.android.edu.service.model;

import android.text.Html;
import android.text.Spanned;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's messages.
 */
public class Message implements Serializable {

    /**
     * Bound separately from items, so it need not match items.size().
     */
    @JsonProperty("totalCount")
    private int totalCount;

    @JsonProperty("items")
    private List<MessageItem> items;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<MessageItem> getItems() {
        return items;
    }

    public void setItems(List<MessageItem> items) {
        this.items = items;
    }

    /**
     * A message: its type (1, 2 and 5 go to everyone, others to the vip type in data), title, text,
     * link, time and whether it was read.
     */
    public static class MessageItem implements Serializable {

        @JsonProperty("msgId")
        private int msgId;

        @JsonProperty("msgType")
        private int msgType;

        /**
         * Read as a plain int; nothing here checks it against msgType.
         */
        @JsonProperty("data")
        private int data;

        @JsonProperty("title")
        private String title;

        @JsonProperty("content")
        private String content;

        @JsonProperty("url")
        private String url;

        @JsonProperty("createTime")
        private String createTime;

        @JsonProperty("hasRead")
        private boolean hasRead;

        /**
         * The id field is msgId, but its getter is named getId.
         */
        public int getId() {
            return msgId;
        }

        public int getMsgType() {
            return msgType;
        }

        public int getData() {
            return data;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        /**
         * The only setter on MessageItem, so content can be replaced after parsing;
         * getContentSpanned then renders the new text.
         */
        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Parses content with Html.fromHtml on every call. A null content is passed as the empty
         * string, so the result is an empty Spanned rather than a failure. Each call builds a new
         * Spanned, so a caller that draws it often can keep the result.
         */
        public Spanned getContentSpanned() {
            return Html.fromHtml(content == null ? "" : content);
        }

        public String getUrl() {
            return url;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean getHasRead() {
            return hasRead;
        }
    }
}
