/*
 * Generic paging wrapper: list holds one page of T items alongside page number, page size, totals
 * and refresh markers such as currentResult and direction; list stays null until assigned.
 */
package com.oblatec.ysty.modle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 泛型Entity
 */
public class ResultListObject<T> implements Serializable {

    public static final long serialVersionUID = -2672670871454474326L;

    public long currentTime;

    public int lastTimestamp;

    public int currentResult;//当前结果 -1,无新内容 0 还有出错 1成功

    public boolean entityOrField;//true普通对象false列

    public int direction;//1上拉-1下拉整数为有新内容  负数无新内容

    public int maxId;

    public int totalRow;

    public int totalPage;

    public int pageSize;

    public int pageNumber;

    public List<T> list;
}
