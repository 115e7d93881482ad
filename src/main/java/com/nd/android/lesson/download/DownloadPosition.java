package com.nd.android.lesson.download;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A storage place lessons can be downloaded to: a name to show and its path.
 */
public class DownloadPosition implements Serializable {

    private String name;
    private String path;

    public DownloadPosition() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
