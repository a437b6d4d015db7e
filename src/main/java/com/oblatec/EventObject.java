package com.oblatec;

/**
 * 编辑模式下页面发给各列表页的事件数据：obj 是选中的条目，pageIndex 是当前页，codeObject 是操作码。
 */
public class EventObject {

    public Object obj;
    public int pageIndex;
    public Integer codeObject;
}
