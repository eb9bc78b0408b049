package com.taldetor.program.service;

import com.taldetor.program.util.Page;

import java.util.List;
import java.util.Map;

/**
 * 
 * 广告商Service接口
 * 
 * 
 */
public interface IAdvertiserService {

	/**
	 * 
	 * 获取广告商列表(分页)
	 * 
	 * @param map
	 * @return List
	 */
	public List<Map> getAdvertiserList(Map map, Page page) throws Exception;
	
	
	/**
	 * 
	 * 获取广告商列表 (不分页)
	 * 
	 * @param map
	 * @return List
	 */
	public List<Map> getAdvertiserList(Map map) throws Exception;
	
	
	/**
	 * 
	 * 获取广告商总数量
	 * 
	 * @param map
	 * @return int
	 * @throws Exception
	 */
	public int getAdvertiserListCount(Map map) throws Exception;
	
	/**
	 * 
	 * 根据id获取广告商对象
	 * 
	 * @param map
	 * @return Map
	 */
	public Map getAdvertiserById(Map map) throws Exception;
	
	/**
	 * 
	 * 新增或编辑广告商
	 * 
	 * @param map
	 * @return int
	 */
	public int addOrEditAdvetiser(Map map) throws Exception;
	
	/**
	 * 
	 * 删除广告商
	 * 
	 * @param list
	 * @return int
	 */
	public int deleteAdvertiser(List<String> list) throws Exception;
	
	/**
	 * 
	 * 根据广告商id获取其下的资源  (不分页)
	 * 
	 * @param map
	 * @return List
	 */
	public List<Map> getAdvertiserResource(Map map) throws Exception;
	
	/**
	 * 
	 * 根据广告商id获取其下的资源  (分页)
	 * 
	 * @param map
	 * @return List
	 */
	public List<Map> getAdvertiserResource(Map map, Page page) throws Exception;
	
	/**
	 * 
	 * 新增广告商面板图片
	 * 
	 * @param list
	 * @return int
	 */
	public int addAdvertiserResource(List<Map> list) throws Exception;
	
	
	/**
	 * 
	 * 删除广告商面板资源
	 * 
	 * @param list
	 * @return int
	 */
	public int deleteAdvertiserResource(List<String> list) throws Exception;
	
	
	
}
