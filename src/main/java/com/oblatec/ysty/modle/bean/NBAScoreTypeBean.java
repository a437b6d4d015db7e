/*
 * Basketball standings category pairing a numeric id with a display name.
 */
package com.oblatec.ysty.modle.bean;

/**
 * 篮球积分类型实体类
 */

public class NBAScoreTypeBean  {


    /**
     * ScoreTypeId : 1
     * ScoreTypeName : 西部联盟
     */

    public int ScoreTypeId;
    public String ScoreTypeName;


}
