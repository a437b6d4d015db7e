/*
 * Quiz question with title, multiple-choice flag, choice list, answer, course id and content.
 */
package com.oblatec.ysty.modle.bean;

import java.util.List;

public class Exercise {
    public int id;
    public String title;
    public int isMultipleChoice;//判断是否是多选题
    public List<Integer> choice;//题目的结果
    public String answer;//题目的答案
    public int courseId;
    public String contentList;//题目的具体容

}
