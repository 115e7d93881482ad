package com.hy.up91.android.edu.service.cloud;

import com.hy.up91.android.edu.base.BaseEntry;

import retrofit.http.GET;
import retrofit.http.Path;

/**
 * REST interface of the video cloud: the playable resource of a video.
 */
public interface CloudApi {

    @GET("/video/{videoId}/resource")
    BaseEntry<VideoResource> getVideoResource(@Path("videoId") String videoId);
}
