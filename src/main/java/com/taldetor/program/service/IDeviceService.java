package com.taldetor.program.service;

import com.taldetor.program.util.Config;
import com.taldetor.program.util.Page;

import java.util.List;
import java.util.Map;

/**
 * 
 * 设备Service接口
 * 
 * 
 */
public interface IDeviceService {

	/**
	 * 
	 * 获取设备列表
	 * 
	 * @param map
	 * @return List
	 */
	public List<Map> getDeviceList(Map map) throws Exception;
	/**
	 * 
	 * 获取设备列表(分页)
	 * 
	 * @param map
	 * @return List
	 * @throws Exception 
	 */
	public List<Map> getDeviceList(Map map, Page page) throws Exception;
	
	/**
	 * 
	 * 获取未与贵宾室关联设备列表
	 * 
	 * @param map
	 * @return List
	 * @throws Exception 
	 */
	public List<Map> getUnViproomDevice(Map map) throws Exception;
	
	
	/**
	 * 
	 * 获取设备总数 
	 * 
	 * @param map
	 * @return int
	 */
	public int getDeviceListCount(Map map) throws Exception;
	
	/**
	 * 
	 * 获取单个设备信息
	 * 
	 * @param map
	 * @return Map
	 */
	public Map getDeviceOne(Map map) throws Exception;
	
	/**
	 * 
	 * 根据uuid修改设备
	 * 
	 * @param map
	 * @return int
	 */
	public int updateDeviceByUuid(Map map) throws Exception;
	
	
	/**
	 * 
	 * 更新安卓设备信息
	 * 
	 * @param map
	 * @return int
	 */
	public int updateDeviceInfo(Map map) throws Exception;
	
	
	
	/**
	 * 
	 * 新增设备
	 * 
	 * @param map
	 * @return int
	 */
	public int addDevice(Map map) throws Exception;
	
	/**
	 * 
	 * 删除设备
	 * 
	 * @param map
	 * @return int
	 */
	public int deleteDevice(Map map) throws Exception;
	
	
	/**
	 * 
	 * 把贵宾室集合数据处理成特定json  主要是将设备数据推送给设备管理处
	 * 
	 * @param map 查询参数
	 * @return List List
	 */
	public List<Map> getVipRoomDataJson(Map map) throws Exception;
	
	/**
	 * 
	 * 单个贵宾室的设备集合json
	 * 
	 * @param map 查询参数
	 * @return List Map
	 */
	public List<Map> getDeviceDataJson(Map map) throws Exception;
	
	/**
	 * 
	 * 新增修改设备信息
	 * 
	 * @param map 查询参数
	 * @return int
	 */
	public int addOrEditDeviceInfo(Map map, Config config) throws Exception;
	
	/**
	 * 
	 * 获取所有航空公司
	 * 
	 * @param map
	 * @return List
	 */
	public List<Map> getAirlineList(Map map) throws Exception;
	
	/**
	 * 
	 * 获取所有机场
	 * 
	 * @param map
	 * @return List
	 */
	public List<Map> getAirportList(Map map) throws Exception;
	
	
	/**
	 * 
	 * 获取所有贵宾室
	 * 
	 * @param map
	 * @return List
	 */
	public List<Map> getViproomList(Map map) throws Exception;
	
	/**
	 * 
	 * 获取设备明细信息(包含设备信息和他相关联贵宾室的信息)
	 * 
	 * @param map
	 * @return List
	 * @throws Exception 
	 */
	public List<Map> getDeviceDetailInfoList(Map map) throws Exception;
	
	
	/**
	 * 
	 * 根据设备UUID获取和修改最近一条播放日志 (flag=2 代表已播放完成 一般都是修改已播放完成的数据)
	 * 
	 * @param map
	 * @return int
	 */
	public int addOrEditDevicePlayLogOneByUuid(Map map) throws Exception;
	
	
	/**
	 * 
	 * 新增节目单同步信息
	 * 
	 * @param map
	 * @return int
	 */
	public int addProgramSynchDeviceInfo(Map map) throws Exception;
	
	/**
	 * 
	 * 修改节目单同步信息
	 * 
	 * @param map
	 * @return int
	 */
	public int updateProgramSynchDeviceInfo(Map map) throws Exception;
	
	
	/**
	 * 
	 * 获取节目单同步信息
	 * 
	 * @param map
	 * @return Map
	 */
	public Map getProgramSynchInfo(Map map) throws Exception;
	
	/**
	 * 
	 * 获取节目单同步当前设备信息
	 * 
	 * @param map
	 * @return Map
	 */
	public Map getDeviceProgramSynchInfo(Map map) throws Exception;
	
	
	
	/**
	 * 
	 * 新增同步设备下载失败视频信息
	 * 
	 * @param map
	 * @return int
	 */
	public int addProgramSynchDeviceDownloadErrorInfo(Map map) throws Exception;
	
	/**
	 * 
	 * 获取同步设备下载失败视频信息
	 * 
	 * @param map
	 * @return List
	 */
	public List<Map> getProgramSynchDeviceDownloadErrorInfo(Map map) throws Exception;
	
	
	/**
	 * 
	 * 新增Apk同步信息
	 * 
	 * @param map
	 * @return int
	 */
	public int addApkSynchInfo(Map map) throws Exception;
	/**
	 * 
	 * 新增Apk同步设备表
	 * 
	 * @param map
	 * @return int
	 */
	public int addApkSynchDeviceInfo(Map map) throws Exception;
	
	/**
	 * 
	 * 更新Apk同步设备表
	 * 
	 * @param map
	 * @return int
	 */
	public int updateApkSynchDeviceInfo(Map map) throws Exception;
	
	/**
	 * 
	 * 根据synchId和uuid查询apk更新失败信息
	 * 
	 * @param map
	 * @return 
	 */
	public Map getApkSynchDeviceInfo(Map map) throws Exception;
	
	
	/**
	 * 
	 * 新建航空公司
	 * 
	 */
	public int addAirline(Map map) throws Exception;
	
	/**
	 * 
	 * 新建电子工牌航班号
	 * 
	 */
	public int addflight(Map map) throws Exception;
	
	/**
	 * 
	 * 编辑航空公司
	 * 
	 */
	public int editAirline(Map map) throws Exception;
	
	/**
	 * 
	 * 删除航空公司(如果贵宾室有引用,则无法删除)
	 * 
	 */
	public int deleteAirline(Map map) throws Exception;
	
	/**
	 * 
	 * 新建机场
	 * 
	 */
	public int addAirport(Map map) throws Exception;
	
	/**
	 * 
	 * 编辑机场
	 * 
	 */
	public int editAirport(Map map) throws Exception;
	
	/**
	 * 
	 * 删除机场
	 * 
	 */
	public int deleteAirport(Map map) throws Exception;
	
	/**
	 * 
	 * 新建贵宾室
	 * 
	 */
	public int addViproom(Map map) throws Exception;
	
	/**
	 * 
	 * 编辑贵宾室
	 * 
	 */
	public int editViproom(Map map) throws Exception;
	
	/**
	 * 
	 * 删除贵宾室
	 * 
	 */
	public int deleteViproom(Map map) throws Exception;
	
	
	/**
	 * 
	 * 定时任务    设备长时间没有心跳包时命令服务器重启设备
	 * 
	 */
	public Map reboot(Map map) throws Exception;
	
	
	/**
	 * 
	 * 定时任务    推送最新的播放心跳数据
	 * 
	 */
	public Map pushSynchPlayTime(Map map) throws Exception;
	
	
	
	/**
	 * 
	 * 新增推送同步表
	 * 
	 */
	public int addDevicePushPlaySynch(Map map) throws Exception;
	
	
	/**
	 * 
	 * 修改推送同步表
	 * 
	 */
	public int updateDevicePushPlaySynchInfo(Map map) throws Exception;
	
	
	/**
	 * 
	 * 获取当前设备的最新推送记录表
	 * 
	 */
	public Map getDevicePushPlaySynchInfoByUuid(Map map) throws Exception;
	
	
	/**
	 * 
	 * 根据uuid或者ip或者有效房间号获取推送记录日志
	 * 
	 */
	public List<Map> getDevicePushSynchInfoList(Map params) throws Exception;
	
	
	/**
	 * 
	 * 根据synchId获取播放日志
	 * 
	 * @param map
	 * @return 
	 */
	public List<Map> getDevicePushPlaySynchInfoListBySynchId(Map map) throws Exception;
	
	
	/**
	 * 
	 * 根据条件获取播放日志 参数是开始和结束流水号 而且是支持ip和uuid搜索
	 * 
	 * @param map
	 * @return 
	 */
	public List<Map> getDevicePlayLogList(Map map) throws Exception;
	
	
	/**
	 * 
	 * 获取航空公司列表 (分页)
	 * 
	 */
	public List<Map> getAirlineList(Map map, Page page) throws Exception ;
	
	/**
	 * 
	 * 获取机场列表 (分页)
	 * 
	 */
	public List<Map> getAirportList(Map map, Page page) throws Exception ;
	
	/**
	 * 
	 * 获取贵宾室列表(分页)
	 * 
	 */
	public List<Map> getViproomList(Map map, Page page) throws Exception ;
	
	/**
	 * 
	 * 获取航班号列表
	 * 
	 */
	public List<Map> getFlightList(Map map) throws Exception ;
	
	/**
	 * 
	 * 根据ID删除航班号信息
	 * 
	 */
	public int deleteFlight(List<String> ids) throws Exception ;
	
	
	/**
	 * 
	 * 拿取当前节目单对应的所有设备的更新信息
	 * 
	 */
	public List<Map> getProgramSynchDeviceInfoList(Map map) throws Exception ;
	
	
	
	
}
