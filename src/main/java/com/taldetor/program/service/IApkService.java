package com.taldetor.program.service;

import com.taldetor.program.util.Config;

import java.util.Map;

/**
 * 
 * 
 * APK Service接口
 * 
 * 
 */
public interface IApkService {

	/**
	 * 
	 * 根据参数同步APK文件到指定的贵宾室
	 * 
	 * @param paramsMap
	 *            参数集合
	 * @param config
	 *            配置文件对象
	 * @return Map
	 * @throws Exception 
	 */
	public Map synchApk(Map paramsMap, Config config) throws Exception;
	
	/**
	 * 
	 * 根据参数同步APK文件到公共摄像头或者是全局设备
	 * 
	 * @param paramsMap
	 *            参数集合
	 * @param config
	 *            配置文件对象
	 * @return Map
	 * @throws Exception 
	 */
	public Map pushApk(Map paramsMap, Config config) throws Exception;
	
	

}
