/*
 * Serializable record of one column entry, with public fields matching the values that
 * ColumnDao.addCache writes into the column table.
 */
package com.oblatec.ysty.fragment.datas;

import java.io.Serializable;

public class ColumnItem implements Serializable {

	/**
	 * 	篮球
	 */
	public final static int TYPE_BASKETBALL = 1;
	/**
	 * 足球
	 */
	public final static int TYPE_FOOTBALL = 2;
	
	/**
	 * Text forms that pair with the numeric codes 1 and 2 above.
	 */
	public final static String TYPE_BASKETBALL_STR = "basketball";
	/**
	 * 足球
	 */
	public final static String TYPE_FOOTBALL_STR = "football";
	
	private static final long serialVersionUID = -6465237897027410019L;
	
	public int id;
	public String name;
	public int ballType;
	public String childColumns;
	/**
	 * orderId and selected may be null, unlike id and ballType; the int constructor always boxes
	 * non-null values.
	 */
	public Integer orderId;
	public Integer selected;
	public String columnType;
	
	
	
	public ColumnItem() {
		super();
	}
	public ColumnItem(int id, String name, int orderId, int selected,
					int ballType, String childColumns, String columnType) {
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
		this.ballType = ballType;
		this.childColumns = childColumns;
		this.columnType = columnType;
	}
	
	@Override
	public String toString() {
		// orderId is left out of this text.
		return "ColumnItem [id=" + id + ", name=" + name + ", selected="
				+ selected + ", ballType=" + ballType + ", childColumns="
				+ childColumns + ", columnType=" + columnType + "]";
	}
	
	
}
