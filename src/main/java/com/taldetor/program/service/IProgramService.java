package com.taldetor.program.service;

import com.taldetor.program.util.Config;
import com.taldetor.program.util.Page;

import java.util.List;
import java.util.Map;

/**
 * 
 * 
 * 节目单Service接口
 * 
 * 
 */
public interface IProgramService {

	/**
	 * 
	 * 获取节目单列表(分页)
	 * 
	 * @param map
	 * @return List
	 */
	public List<Map> getProgramList(Map map, Page page) throws Exception;
	
	
	/**
	 * 
	 * 获取节目单列表 (不分页)
	 * 
	 * @param map
	 * @return List
	 */
	public List<Map> getProgramList(Map map) throws Exception;
	
	
	/**
	 * 
	 * 获取节目单总数量
	 * 
	 * @param map
	 * @return int
	 * @throws Exception
	 */
	public int getProgramListCount(Map map) throws Exception;
	
	
	/**
	 * 
	 * 获取节目单对象
	 * 
	 * @param map
	 * @return Map
	 */
	public Map getProgramById(Map map) throws Exception;
	
	/**
	 * 
	 * 新增节目单并进入编辑
	 * 
	 * @param map
	 * @return int
	 */
	public int addOrEditProgram(Map map) throws Exception;
	
	/**
	 * 
	 * 删除节目单
	 * 
	 * @param list
	 * @return int
	 */
	public int deleteProgram(List<String> list) throws Exception;
	
	/**
	 * 
	 * 审核节目单
	 * 
	 * @param map
	 * @return int
	 */
	public int examinProgram(Map map) throws Exception;
	
	/**
	 * 
	 * 根据参数同步节目单到指定的贵宾室
	 * 
	 * @param paramsMap
	 *            参数集合
	 * @param config
	 *            配置文件对象
	 * @return Map
	 * @throws Exception 
	 */
	public Map synchProgram(Map paramsMap, Config config) throws Exception;
	
	/**
	 * 
	 * 根据参数推送节目单到指定的公共摄像头或者是全局设备
	 * 
	 * @param paramsMap
	 *            参数集合
	 * @param config
	 *            配置文件对象
	 * @return Map
	 * @throws Exception 
	 */
	public Map pushProgram(Map paramsMap, Config config) throws Exception;
	
	/**
	 * 
	 * 根据节目单ID获取json(安卓端展示用的)
	 * 
	 * @param map
	 * @return 
	 * @throws Exception 
	 */
	public Map getProgramJsonToUiById(Map map, Config config) throws Exception;
	
	/**
	 * 
	 * 根据节目单ID获取json(安卓端同步用的)
	 * 
	 * @param map
	 * @return 
	 * @throws Exception 
	 */
	public Map getProgramJsonToAndroidById(Map map, Config config) throws Exception;
	
    /**
     * 
     * 根据节目单ID获取节目单同步信息(查看节目单同步成功失败的视频信息)
     * 
     * @param map
     * @return
     * @throws Exception
     */
	public List<Map> getProgramSynchInfoById(Map map, Config config) throws Exception;
	
	
	
	/**
	 * 
	 * 节目单内CMS界面排序广告商面板
	 * 
	 * @param map
	 * @return int
	 * @throws Exception 
	 */
	public int sortProgramAdvertiser(Map map) throws Exception;
	
	/**
	 * 
	 * 节目单内删除广告商面板
	 * 
	 * @param map
	 * @return int
	 * @throws Exception 
	 */
	public int deleteProgramAdvertiser(Map map) throws Exception;
	
	/**
	 * 
	 * 节目单内获取具体广告商面板中的问候语和文字信息
	 * 
	 * @param map
	 * @return Map
	 * @throws Exception 
	 */
	public Map getProgramAdvertiserInfo(Map map, Config config) throws Exception;
	
	
	/**
	 * 
	 * 节目单内编辑或者添加广告商面板信息
	 * 
	 * @param map
	 * @return Map
	 * @throws Exception 
	 */
	public Map addOrEditProgramAdvertiser(Map map, Config config) throws Exception;
	
	/**
	 * 
	 * 节目单内CMS界面排序广告商轮播面板
	 * 
	 * @param map
	 * @return int
	 * @throws Exception 
	 */
	public int sortProgramAdvertiserRing(Map map) throws Exception;
	
	/**
	 * 
	 * 节目单内删除广告商轮播面板
	 * 
	 * @param map
	 * @return int
	 * @throws Exception 
	 */
	public int deleteProgramAdvertiserRing(Map map) throws Exception;
	
	
	
	/**
	 * 
	 * 节目单内获取广告商轮播面板图片
	 * 
	 * @param map
	 * @return Map
	 * @throws Exception 
	 */
	public Map getProgramAdvertiserRing(Map map, Config config) throws Exception;
	
	/**
	 * 
	 * 节目单内添加广告商轮播面板
	 * 
	 * @param map
	 * @return Map
	 * @throws Exception 
	 */
	public Map addOrEditProgramAdvertisrRing(Map map, Config config) throws Exception;
	
	
	/**
	 * 
	 * 节目单内删除广告商轮播面板中的图片
	 * 
	 * @param map
	 * @return int
	 * @throws Exception 
	 */
	public int deleteProgramAdvertiserRingResource(Map map) throws Exception;
	
	/**
	 * 
	 * 节目单内排序广告商轮播面板中的图片
	 * 
	 * @param map
	 * @return int
	 * @throws Exception 
	 */
	public int sortProgramAdvertiserRingResorce(Map map) throws Exception;
	
	/**
	 * 
	 * 节目单内获取广告商轮播面板中的图片
	 * 
	 * @param map
	 * @return Map
	 * @throws Exception 
	 */
	public Map getProgramAdvertiserRingResourceById(Map map, Config config) throws Exception;
	



}
