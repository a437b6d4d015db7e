/*
 * Pairs the stage names a user can pick with the current stage and its fixtures.
 */
package com.oblatec.ysty.modle.bean.data;

import java.util.List;

/**
 * 赛程查询结果：可选的轮次/阶段、当前阶段和赛程
 */
public class ScheduleObject {
    public String[] modeStageList;
    public String currentModeStage;
    public List<Schedule> scheduleList;
}
