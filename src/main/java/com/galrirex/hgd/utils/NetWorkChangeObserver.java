package com.galrirex.hgd.utils;

import java.util.HashMap;

/**
 * 网络变化的接口
 * 
 */
public interface NetWorkChangeObserver {
	
	/**
	 * 当联网方式发生改变时调用此方法
	 */
	public void onNetTypeChange(HashMap<String, Object> map);

}
