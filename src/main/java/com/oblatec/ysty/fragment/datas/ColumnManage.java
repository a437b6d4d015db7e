package com.oblatec.ysty.fragment.datas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 栏目管理: reads and writes the columns of one category (columnType, e.g. "2" videos, "3"
 * matches) in the local column table. User columns are the selected ones (selected = 1) in
 * orderId order; other columns are the rest (selected = 0).
 */
public class ColumnManage {

    private final ColumnDao columnDao;

    private ColumnManage(SQLHelper helper) {
        columnDao = new ColumnDao(helper.getContext());
    }

    public static ColumnManage getManage(SQLHelper helper) {
        return new ColumnManage(helper);
    }

    /**
     * 用户选中的栏目
     */
    public List<ColumnItem> getUserColumn(String columnType) {
        return getColumns("1", columnType);
    }

    /**
     * 未选中的栏目
     */
    public List<ColumnItem> getOtherColumn(String columnType) {
        return getColumns("0", columnType);
    }

    /**
     * Stores the list as the selected columns of columnType, in list order.
     */
    public void saveUserColumn(List<ColumnItem> userList, String columnType) {
        saveColumns(userList, 1, columnType);
    }

    /**
     * Stores the list as the unselected columns of columnType, in list order.
     */
    public void saveOtherColumn(List<ColumnItem> otherList, String columnType) {
        saveColumns(otherList, 0, columnType);
    }

    /**
     * Removes every column of columnType, before saving a new arrangement.
     */
    public void deleteAllColumn(String columnType) {
        columnDao.deleteCache(SQLHelper.COLUMNTYPE + "= ?", new String[]{columnType});
    }

    private void saveColumns(List<ColumnItem> list, int selected, String columnType) {
        for (int i = 0; i < list.size(); i++) {
            ColumnItem item = list.get(i);
            item.orderId = i;
            item.selected = selected;
            item.columnType = columnType;
            columnDao.addCache(item);
        }
    }

    private List<ColumnItem> getColumns(String selected, String columnType) {
        List<Map<String, String>> rows = columnDao.listCache(SQLHelper.SELECTED + "= ? and "
                + SQLHelper.COLUMNTYPE + "= ?", new String[]{selected, columnType});
        List<ColumnItem> list = new ArrayList<>();
        for (Map<String, String> row : rows) {
            ColumnItem item = new ColumnItem();
            item.id = toInt(row.get(SQLHelper.ID));
            item.name = row.get(SQLHelper.NAME);
            item.orderId = toInt(row.get(SQLHelper.ORDERID));
            item.selected = toInt(row.get(SQLHelper.SELECTED));
            item.ballType = toInt(row.get(SQLHelper.BALLTYPE));
            item.childColumns = row.get(SQLHelper.CHILDCOLUMNS);
            item.columnType = row.get(SQLHelper.COLUMNTYPE);
            list.add(item);
        }
        Collections.sort(list, new Comparator<ColumnItem>() {
            @Override
            public int compare(ColumnItem a, ColumnItem b) {
                return a.orderId.compareTo(b.orderId);
            }
        });
        return list;
    }

    // ColumnDao gives SQL NULL as "".
    private static int toInt(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
