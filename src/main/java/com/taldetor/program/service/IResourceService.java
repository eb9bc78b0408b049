package com.taldetor.program.service;

import com.taldetor.program.util.Page;

import java.util.List;
import java.util.Map;

/**
 * 
 * 
 * 资源Service接口
 * 
 * 
 */
public interface IResourceService {

	/**
	 * 
	 * 新增资源文件
	 * 
	 * @param params 
	 * @return int
	 */
	public int addResource(Map params);
	
	/**
	 * 
	 * 删除资源文件
	 * 
	 * @param ids
	 * @return int
	 */
	public int deleteResource(List<String> ids);
	
	/**
	 * 
	 * 删除所有的资源文件
	 * 
	 * @param params
	 * @return int
	 */
	public int deleteAllResource(Map params);
	
	/**
	 * 
	 * 查询某个分类下的资源文件列表
	 * 
	 * @param params 查询条件 分类和资源真实路径
	 * @return List
	 */
	public List<Map> getResource(Map params);
	
	/**
	 * 
	 * 查询某个分类下的资源文件列表(分页)
	 * 
	 * @param params 查询条件 分类和资源真实路径
	 * @return List
	 */
	public List<Map> getResource(Map params, Page page);

}
