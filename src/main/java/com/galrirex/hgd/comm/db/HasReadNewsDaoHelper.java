/*
 * Records which news items have been read, in the galrirex_db database through xUtils DbUtils. One
 * instance is reached through getInstance and built on first use by the holder class. Each method
 * opens the database, runs one operation, closes it on success, and on a DbException prints the
 * stack trace without rethrowing, so callers cannot tell a failed write from a good one.
 */
package com.galrirex.hgd.comm.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.galrirex.hgd.comm.bean.data.HasReadNews;

import java.util.ArrayList;
import java.util.List;

/**
 * 已读新闻数据管理类
 */
public class HasReadNewsDaoHelper {
	/**
	 * Private, so getInstance is the only way to obtain the helper.
	 */
	private HasReadNewsDaoHelper() {
	}

	public static final HasReadNewsDaoHelper getInstance() {
		return LazyHolder.INSTANCE;
	}

	// 添加已读新闻记录
	public void add(Context context, HasReadNews news) {
		// Opens the "galrirex_db" database on every call. StockListDaoHelper uses the same database
		// name.
		DbUtils db = DbUtils.create(context, "galrirex_db");
		// 开启事务
		db.configAllowTransaction(true);
		try {
			db.save(news);
			// close runs only after a successful save; when save throws, control jumps to the
			// catch block and skips it.
			db.close();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	// 添加已读新闻记录
	public void add(Context context, String url) {
		DbUtils db = DbUtils.create(context, "galrirex_db");
		// 开启事务
		db.configAllowTransaction(true);
		try {
			// Wraps the bare url in a HasReadNews and saves it by the same steps as the other add
			// overload.
			HasReadNews news = new HasReadNews(url);
			db.save(news);
			db.close();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	// 查询已读新闻列表
	public List<HasReadNews> queryAll(Context context) {
		List<HasReadNews> newsList = new ArrayList<HasReadNews>();
		DbUtils db = DbUtils.create(context, "galrirex_db");
		try {
			// The result of findAll replaces the empty list and is returned as is; the empty
			// ArrayList goes back only when findAll throws.
			newsList = db.findAll(HasReadNews.class);
			db.close();
			return newsList;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return newsList;
	}

	// 删除所有已读新闻列表
	public void deleteAll(Context context) {
		DbUtils db = DbUtils.create(context, "galrirex_db");
		try {
			db.deleteAll(HasReadNews.class);
			db.close();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The JVM initialises this holder on first access from getInstance, so the instance is built
	 * lazily and once, without explicit locking.
	 */
	private static class LazyHolder {
		private static final HasReadNewsDaoHelper INSTANCE = new HasReadNewsDaoHelper();
	}
}
