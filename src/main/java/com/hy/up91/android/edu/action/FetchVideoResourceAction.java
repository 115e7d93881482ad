/*
 * Fetches one video resource from the API of CloudClient.INSTANCE. Unlike the actions here that
 * return a BaseEntry, it unwraps the response, so callers receive the VideoResource itself.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.cloud.CloudClient;
import com.hy.up91.android.edu.service.cloud.VideoResource;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class FetchVideoResourceAction implements Action {

    /**
     * Package-private, unlike the other fields here, so classes in this package can read or set it
     * directly.
     */
    String videoId;


    @Override
    public Serializable execute() throws Exception {
        return fetchVideoResource();
    }

    public FetchVideoResourceAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FetchVideoResourceAction(String videoId){
        this.videoId = videoId;
    }

    public VideoResource fetchVideoResource() throws Exception {
        BaseEntry<VideoResource> response = CloudClient.INSTANCE.getApi().getVideoResource(videoId);
        // Must come before getData: an error response throws here instead of returning whatever
        // data the failed response holds.
        response.throwExceptionIfError();
        return response.getData();
    }
}
