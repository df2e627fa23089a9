/*
 * Stock record stored through the xUtils database layer: the class maps to the table StockData,
 * and each field maps to the column named in its @Column annotation. It extends DBData and is also
 * Serializable.
 */
package com.galrirex.hgd.comm.bean.data;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.galrirex.hgd.comm.bean.data.base.DBData;

import java.io.Serializable;

@Table(name = "StockData")
public class StockData extends DBData implements Serializable {
	/**
	 * Kept fixed so that serialized copies stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	@Column(column = "stockno")
	private String stockno;// "stockno":"000001"
	@Column(column = "stockname")
	private String stockname;// "stockname": "平安深发"
	@Column(column = "pinyin")
	private String pinyin;// "pinyin": "PAPA"	
	@Column(column = "isoptstk")
	private boolean isoptstk;//"isoptstk": true//是否是自选股

	/**
	 * Leaves the three strings null and isoptstk false.
	 */
	public StockData() {
	}

	/**
	 * Sets all four mapped fields at once.
	 */
	public StockData(String stockno, String stockname, String pinyin,
			boolean isoptstk) {
		super();
		this.stockno = stockno;
		this.stockname = stockname;
		this.pinyin = pinyin;
		this.isoptstk = isoptstk;
	}

	public boolean isIsoptstk() {
		return isoptstk;
	}

	public void setIsoptstk(boolean isoptstk) {
		this.isoptstk = isoptstk;
	}

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	public String getStockname() {
		return stockname;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	/**
	 * Joins code, name and pinyin with two spaces between each; for example, code "600000", name
	 * "Test" and pinyin "T" give "600000  Test  T".
	 */
	@Override
	public String toString() {
		// 编码 首字母
		return TextUtils.concat(stockno, "  ", stockname, "  ", pinyin)
				.toString();
	}
}
