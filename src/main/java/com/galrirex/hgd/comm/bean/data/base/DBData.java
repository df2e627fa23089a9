package com.galrirex.hgd.comm.bean.data.base;

/**
 * 本地数据库实体的基类：行号由数据库在保存时给出
 */
public class DBData {
}
