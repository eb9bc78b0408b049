package com.taldetor.program.service;

import com.taldetor.program.util.Page;

import java.util.List;
import java.util.Map;

/**
 * 
 * 播放日志Service接口
 * 
 * 
 */
public interface IPlayLogService {

	/**
	 * 
	 * 记录设备播放日志
	 * 
	 * @param params
	 * @return int
	 */
	public int addPlayLog(Map params) throws Exception;

	/**
	 * 
	 * 获取设备播放记录列表(分页)
	 * 
	 * @param params
	 * @return List
	 */
	public List<Map> getPlayLogList(Map params, Page page) throws Exception;
	
	/**
	 * 
	 * 获取设备播放记录列表
	 * 
	 * @param params
	 * @return List
	 */
	public List<Map> getPlayLogList(Map params) throws Exception;
	
	
	/**
	 * 
	 * 获取设备播放记录总数量
	 * 
	 * @param params
	 * @return int
	 */
	public int getPlayLogCount(Map params) throws Exception;
	
	

}
