/*
 * Serializable forum post with author, counts and flags, where getPictures rebuilds the picture
 * list from images using a comma delimiter.
 */
package com.oblatec.ysty.modle.bean;

import com.oblatec.ysty.utils.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BBS implements Serializable {
    private static final long serialVersionUID = -2889148455707667352L;

    public String userName;
    public String userAvatar;
    public Integer userId;
    public String title;
    public String content;
    public Integer comment;
    public Integer likeTotal;
    public Integer commentId;
    public String source;
    public String images;

    public String nickName;
    public Integer topicId;
    public Integer tId;
    public Long topicTime;
    public Long createDate;
    public String oImages;
    public Boolean isFine;
    public Integer dislikeTotal;
    public Boolean isTop;
    public Boolean isAdv;
    /**
     * isLiked starts false, but the other Boolean flags start null, and unboxing those throws
     * NullPointerException until set.
     */
    public Boolean isLiked = false;
    public Boolean isUnLiked;
    public Integer replyTotal;
    public Boolean isCollected;
    public Integer shareTotal;
    public Boolean hasFavorite;
    public Boolean recommend;

    public List<String> pictures = new ArrayList<>();

    /**
     * Each call replaces pictures with a fixed-size Arrays.asList built from
     * StrUtils.getObject(images, ","), so anything stored in pictures before is dropped and add or
     * remove on the result throws UnsupportedOperationException.
     */
    public List<String> getPictures() {
        String del = ",";
        pictures=Arrays.asList(StrUtils.getObject(images,del));
        return pictures;
    }
}
