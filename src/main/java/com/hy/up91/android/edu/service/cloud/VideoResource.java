/*
 * Jackson target for a cloud video description: title, cover image, a list of files each with a
 * type and path, and a list of hosts.
 */
package com.hy.up91.android.edu.service.cloud;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are package-private with no setters; Jackson fills them through the annotations, and a
 * key missing from the JSON leaves its field null.
 */
public class VideoResource implements Serializable {

    @JsonProperty("FrontCoverUrl")
    String frontCoverUrl;

    @JsonProperty("Title")
    String title;

    @JsonProperty("Files")
    List<FileItem> fileItems;

    @JsonProperty("Hosts")
    List<String> hosts;

    public String getTitle() {
        return title;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public List<FileItem> getFileItems() {
        return fileItems;
    }

    public static class FileItem implements Serializable{

        @JsonProperty("Type")
        String type;

        @JsonProperty("Path")
        String path;

        public String getType() {
            return type;
        }

        public String getPath() {
            return path;
        }
    }
}
