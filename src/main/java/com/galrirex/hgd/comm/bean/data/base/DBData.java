package com.galrirex.hgd.comm.bean.data.base;

/**
 * 本地数据库实体的基类：id 是行号，由数据库在保存时给出（DbUtils 读出时填入）
 */
public class DBData {
	private int id;
}
