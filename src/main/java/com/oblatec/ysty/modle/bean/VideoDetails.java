/*
 * Bundles a video with its recommendations and an advert. The Video constructor sets only video
 * and leaves list and advert null.
 */
package com.oblatec.ysty.modle.bean;

import java.util.List;

/**
 * 视频详情：视频本身、推荐视频和广告
 */
public class VideoDetails {
    public Video video;
    public List<Video> list;//推荐视频
    public LoopNews advert;

    public VideoDetails() {
    }

    public VideoDetails(Video video) {
        this.video = video;
    }
}
