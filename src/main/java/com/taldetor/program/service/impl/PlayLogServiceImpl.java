/*
 * Play-log access handed straight to the inherited data-access helpers, one playlog statement per
 * method, with the parameters forwarded unchanged.
 */
package com.taldetor.program.service.impl;

import com.taldetor.program.dao.base.BaseDaoImpl;
import com.taldetor.program.service.IPlayLogService;
import com.taldetor.program.util.Page;

import java.util.List;
import java.util.Map;

/**
 * 
 * 播放日志Service实现类
 * 
 * 
 */
public class PlayLogServiceImpl extends BaseDaoImpl implements
		IPlayLogService {

	/**
	 * 
	 * 记录设备播放日志
	 * 
	 * @param params
	 * @return int
	 */
	@Override
	public int addPlayLog(Map params) throws Exception {
		return insert("playlog.addPlayLog", params);
	}

	/**
	 * 
	 * 获取设备播放记录列表
	 * 
	 * @param params
	 * @return List
	 */
	@Override
	public List<Map> getPlayLogList(Map params) throws Exception {
		return this.selectList("playlog.getPlayLogList", params);
	}
	
	
	/**
	 * 
	 * 获取设备播放记录总数量
	 * 
	 * @param params
	 * @return int
	 */
	@Override
	public int getPlayLogCount(Map params) throws Exception {
		int count = this.getCount("playlog.getPlayLogListCount", params);
		return count;
	}

	/**
	 * The paged list runs its own statement, not the one behind the unpaged overload, so a filter
	 * added to one does not reach the other or the count statement.
	 */
	@Override
	public List<Map> getPlayLogList(Map params, Page page) throws Exception {
		return this.selectList("playlog.queryPageGetPlayLogList", params, page);
	}

}
