/*
 * Implements the device service on top of the inherited BaseDaoImpl helpers, running mapper
 * statements in the "device" and "synch" namespaces with untyped Map rows and parameters. Most
 * methods hand their map straight to one insert, update, delete, select or count; a few chain
 * several queries. getVipRoomDataJson and getDeviceDataJson build nested airline, airport, room
 * (and device) tree nodes, addOrEditDeviceInfo and addOrEditDevicePlayLogOneByUuid insert or
 * update by uuid, and getDeviceDetailInfoList attaches the latest program and APK sync rows to
 * each device. reboot and pushSynchPlayTime look up a room's hall-server device row and POST a
 * command to its IP over HTTP.
 */
package com.taldetor.program.service.impl;

import com.taldetor.program.dao.base.BaseDaoImpl;
import com.taldetor.program.service.IDeviceService;
import com.taldetor.program.util.Config;
import com.taldetor.program.util.Constant;
import com.taldetor.program.util.HttpUtil;
import com.taldetor.program.util.Page;
import com.taldetor.program.util.ParamsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.NameValuePair;

/**
 * The class declares no fields, so calls share no in-memory state; every method reaches the
 * database only through the selectList, selectOneByParam, insert, updateByParam, deleteByParam,
 * deleteBatch and getCount methods it inherits.
 */
public class DeviceServiceImpl extends BaseDaoImpl implements IDeviceService {

	@Override
	@SuppressWarnings("rawtypes")
	public List<Map> getDeviceList(Map paramsMap) throws Exception {
		List<Map> resultList = this
				.selectList("device.getDeviceList", paramsMap);
		return resultList;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public List<Map> getDeviceList(Map paramsMap, Page page) throws Exception {
		// Uses the same statement as the unpaged overload, adding only the Page argument, so any
		// change to "device.getDeviceList" affects both, as well as getDeviceDetailInfoList and
		// getDeviceDataJson.
		return this.selectList("device.getDeviceList", paramsMap, page);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Map getDeviceOne(Map paramsMap) throws Exception {
		// Other methods here run this same statement with uuid alone, uuid plus deviceType, or
		// viproomId plus deviceType, so a change to how it filters affects device upserts, reboot
		// and pushSynchPlayTime too.
		return (Map) this.selectOneByParam("device.getDeviceOne", paramsMap);
	}
	
	@Override
	public int deleteDevice(Map paramsMap) throws Exception {
		 return this.deleteByParam("device.deleteDevice", paramsMap);
	}

	@Override
	public int getDeviceListCount(Map paramsMap) throws Exception {
		// Uses its own count statement rather than the size of a getDeviceList result, so the
		// totals match only if both statements filter on the same keys.
		int count = this.getCount("device.getDeviceListCount", paramsMap);
		return count;
	}

	@Override
	public List<Map> getVipRoomDataJson(Map paramsMap) throws Exception {
		// Returns one node per airline, each holding airport nodes that in turn hold room nodes,
		// plus a final "other" node. The tree has three levels and no device leaves;
		// getDeviceDataJson builds the four-level form.
		List<Map> resultList = new ArrayList<Map>();
		//读取航空公司
		List<Map> airlineList = this.selectList("device.getAirlineList", paramsMap);
		for (Map airlineMap : airlineList) {
			//航空公司映射关系
			Map attributesMap = new HashMap();
			attributesMap.put("type", "1");//区域类型1：航空公司 2：机场3：贵宾室4：未知
			Map mm = new HashMap();
			mm.put("id", airlineMap.get("id"));//航空公司ID
			mm.put("iconCls", "icon-airline");//航空公司图标样式
			mm.put("attributes", attributesMap);
			List<Map> childrenList = new ArrayList<Map>();
			Map airportParamsMap = new HashMap();
			airportParamsMap.put("airlineId", airlineMap.get("id"));//读取航空公司下的机场
			List<Map> airportList = this.selectList("device.getAirportList", airportParamsMap);
			for (Map airportMap : airportList) {
				Map attributesMap1 = new HashMap();
				// Each node's attributes carry the ids of its ancestors, so a room node holds
				// airlineId and airportId and a handler receiving only the selected node can still
				// tell where it sits.
				attributesMap1.put("airlineId", airlineMap.get("id"));
				attributesMap1.put("type", "2");
				Map mm1 = new HashMap();
				mm1.put("id", airportMap.get("id"));
				mm1.put("iconCls", "icon-airport");
				mm1.put("attributes", attributesMap1);
				List<Map> childrenList1 = new ArrayList<Map>();
				Map viproomParamsMap = new HashMap();
				viproomParamsMap.put("airportId", airportMap.get("id"));
				// userDeviceId is the only caller value passed below the airline level; the room
				// rows supply deviceCount, which is shown in the label.
				viproomParamsMap.put("userDeviceId", paramsMap.get("userDeviceId"));
				List<Map> viproomList = this.selectList("device.getViproomList", viproomParamsMap);
				for (Map viproomMap : viproomList) {
					Map attributesMap2 = new HashMap();
					attributesMap2.put("airlineId", airlineMap.get("id"));
					attributesMap2.put("airportId", airportMap.get("id"));
					attributesMap2.put("type", "3");//贵宾室
					Map mm2 = new HashMap();
					mm2.put("id", viproomMap.get("id"));
					// Room label is the name followed by the count from the query, e.g.
					// viproomName "Lounge A" with deviceCount 4 gives "Lounge A(4)".
					mm2.put("text", viproomMap.get("viproomName") + "(" + viproomMap.get("deviceCount") + ")");
					mm2.put("iconCls", "icon-viproom");
					mm2.put("attributes", attributesMap2);
					childrenList1.add(mm2);
				}
				if (viproomList != null && viproomList.size() > 0) {
					// "closed" is set only when there are children, so a node with none has no
					// state key at all.
					mm1.put("state", "closed");
				}
				// Airport label counts rooms, not devices: an airport "Terminal" with 3 room rows
				// gives "Terminal(3)".
				mm1.put("text", airportMap.get("airportName") + "(" + viproomList.size() + ")");
				mm1.put("children", childrenList1);
				childrenList.add(mm1);
			}
			if (airportList != null && airportList.size() > 0) {
				mm.put("state", "closed");
			}
			// Airline label likewise counts its airports; the label is set after the child loop
			// because it needs the size of the finished list.
			mm.put("text", airlineMap.get("airlineName") + "(" + airportList.size() + ")");
			mm.put("children", childrenList);
			resultList.add(mm);
		}
		//未归属贵宾室的设备
		int otherCount = this.getCount("device.getUnViproomDeviceCount",null);
		Map unknownMap = new HashMap();
		Map attributesMap = new HashMap();
		attributesMap.put("type", "4");
		// The "other" node has an empty-string id and type "4" in its attributes; it is always
		// appended last, after all airline nodes, and has no children key.
		unknownMap.put("id",   ""  );
		unknownMap.put("iconCls", "icon-unknow");
		unknownMap.put("attributes", attributesMap);
		unknownMap.put("text", "其他(" + otherCount + ")");
		resultList.add(unknownMap);
		return resultList;
	}

	@Override
	public int addOrEditDeviceInfo(Map paramsMap,Config conf) throws Exception {
		// 设备的uuid设备的ip地址
		String uuid = ParamsUtil.nullDeal(paramsMap, "uuid", "");
		String deviceIp = ParamsUtil.nullDeal(paramsMap, "deviceIp", "");
		String connectionType = ParamsUtil.nullDeal(paramsMap, "connectionType","");// 设备的类型
		// The Config's server type and id, not the request, decide whether the new device is tied
		// to a room and which room device row it copies from.
		String configDeviceType = conf.getConfigServerType();
		String configDeviceId = conf.getConfigServerId();
		
		Map deviceParamsMap = new HashMap();
		String deviceNo = "";
		String deviceName = "";
		// connectionType "5" returns 1 at once, before any lookup or write, so the caller sees the
		// same value as a one-row insert or update.
		if ("5".equals(connectionType)){
			return 1;
		}

		int count = 0;
		if (Constant.DEVICE_TYPE_VIPROOM.equals(configDeviceType)) {// 贵宾室
			Map viproomParamsMap = new HashMap();
			viproomParamsMap.put("uuid", configDeviceId);
			viproomParamsMap.put("deviceType", configDeviceType);
			// Looks up the configured server's own device row by its uuid and type; airlineId,
			// airportId and viproomId are copied from it so the device being saved joins the same
			// room.
			Map viproomMap = (Map) this.selectOneByParam(
					"device.getDeviceOne", viproomParamsMap);
			if (viproomMap != null) {
				String airlineCode = ParamsUtil.nullDeal(viproomMap,
						"airlineCode", "");
				String airportCode = ParamsUtil.nullDeal(viproomMap,
						"airportCode", "");
				String viproomName = ParamsUtil.nullDeal(viproomMap,
						"viproomName", "");
				deviceParamsMap.put("airlineId", viproomMap.get("airlineId"));
				deviceParamsMap.put("airportId", viproomMap.get("airportId"));
				deviceParamsMap.put("viproomId", viproomMap.get("viproomId"));
				deviceNo = airlineCode + airportCode + viproomName;
				if (!"".equals(deviceIp)) {
					// An IP with no dot makes lastIndexOf return -1, so substring(0) appends the
					// whole IP string.
					deviceNo += deviceIp.substring(deviceIp.lastIndexOf(".") + 1);
				}
			}
		}
		// Only types "1", "2" and "3" get a name; any other connectionType keeps the empty
		// deviceName.
		if ("1".equals(connectionType)) {
			deviceName = "厅服务器";
		} else if ("2".equals(connectionType)) {
			deviceName = "工作站";
		} else if ("3".equals(connectionType)) {
			deviceName = "设备重启";
		}
		// The airline, airport and room keys exist in this map only when the room branch above
		// found a row; otherwise they are absent and deviceNo stays empty.
		deviceParamsMap.put("deviceType", connectionType);//设备种类
		deviceParamsMap.put("uuid", uuid);//设备唯一标示码
		deviceParamsMap.put("deviceNo", deviceNo);//设备编号
		deviceParamsMap.put("deviceIp", deviceIp);//设备IP地址
		deviceParamsMap.put("deviceName", deviceName);//设备名称
		// connectionStatus is set to "1" on every call, whether the row is inserted or updated.
		deviceParamsMap.put("connectionStatus","1");//设备在线状态
		//查询是否有相同uuid的设备
		Map selectDeviceInfoByUUidParamsMap = new HashMap();
		selectDeviceInfoByUUidParamsMap.put("uuid", uuid);
		// The existing row is found by uuid alone, with no deviceType, so a device that reconnects
		// with a different connectionType updates the same row.
		Map deviceMap = (Map) this.selectOneByParam("device.getDeviceOne",selectDeviceInfoByUUidParamsMap);
		if (deviceMap != null) {
			String id = String.valueOf(deviceMap.get("id"));
			// The id is taken from the found row and stringified, then the full map, including any
			// location keys, goes to the update.
			deviceParamsMap.put("id", id);
			count = this.updateByParam("device.updateDevice", deviceParamsMap);
			return count;
		} else {
			count = this.insert("device.addDevice", deviceParamsMap);
			return count;
		}
	}

	@Override
	public List<Map> getAirlineList(Map paramsMap) throws Exception {
		return this.selectList("device.getAirlineList", paramsMap);
	}

	@Override
	public List<Map> getAirportList(Map paramsMap) throws Exception {
		return this.selectList("device.getAirportList", paramsMap);
	}

	@Override
	public List<Map> getViproomList(Map paramsMap) throws Exception {
		return this.selectList("device.getViproomList", paramsMap);
	}

	@Override
	public List<Map> getDeviceDetailInfoList(Map paramsMap) throws Exception {
		String isOther = ParamsUtil.nullDeal(paramsMap, "isOther", "");
		List<Map> deviceList = null;
		// An empty or missing isOther lists devices matching paramsMap; any non-empty value
		// switches to unassigned devices and ignores paramsMap.
		if("".equals(isOther)){
			// 查询设备下面的子设备
			deviceList = this.selectList("device.getDeviceList", paramsMap);
		}else{
			// 查询其他设备
			deviceList = this.selectList("device.getUnViproomDevice");
		}
		
		if (deviceList == null || deviceList.size() == 0) {
			// Collections.EMPTY_LIST is immutable, so a caller that adds to an empty result gets
			// UnsupportedOperationException.
			return Collections.EMPTY_LIST;
		}
		for (Map deviceMap : deviceList) {
			// 设备的uuid
			String uuid = String.valueOf(deviceMap.get("uuid"));
			// 查询节目最新的同步节目和时间
			Map synchInfoParamsMap = new HashMap();
			synchInfoParamsMap.put("uuid", uuid);
			// Two single-row queries run per device, so a list of N devices costs 2N extra
			// queries.
			Map synchInfoMap = (Map) this.selectOneByParam("synch.getDeviceProgramSynchInfo", synchInfoParamsMap);
			if (synchInfoMap != null) {
				deviceMap.put("pushStatus", 1);
				deviceMap.put("synchInfo", synchInfoMap);
				deviceMap.put("programSynchId", synchInfoMap.get("synchId"));
			} else {
				deviceMap.put("pushStatus", 0);
				// Devices with no program sync row get programSynchId "0", which the sort below
				// places after every device that has a positive id.
				deviceMap.put("programSynchId", "0");
			}
			
			// 查询设备apk最新的同步信息
			Map apkSynchInfoParamsMap = new HashMap();
			apkSynchInfoParamsMap.put("uuid", uuid);
			Map apkSynchInfoMap = (Map) this.selectOneByParam("synch.getApkSynchDeviceInfo", apkSynchInfoParamsMap);
			if (apkSynchInfoMap != null) {
				deviceMap.put("apkPushStatus", 1);
				deviceMap.put("apkSynchInfo", apkSynchInfoMap);
			} else {
				deviceMap.put("apkPushStatus", 0);
			}
		}
		
		// Sorts in place by programSynchId descending: ids 12, "0" and 7 end up as 12, 7, 0. A
		// missing value is read as Integer.MAX_VALUE through the default passed to nullDeal, which
		// puts it first; a non-numeric value makes the Integer constructor throw
		// NumberFormatException.
		Collections.sort(deviceList,new Comparator<Map>(){
			@Override
			public int compare(Map o1, Map o2) {
				String order1 = ParamsUtil.nullDeal(o1,"programSynchId",String.valueOf(Integer.MAX_VALUE));
				String order2 = ParamsUtil.nullDeal(o2,"programSynchId",String.valueOf(Integer.MAX_VALUE));
				// Comparing order2 to order1, rather than the reverse, is what makes the order
				// descending.
				return new Integer(order2).compareTo(new Integer(order1));
			}
		});
		
		return deviceList;
	}

	@Override
	public int addOrEditDevicePlayLogOneByUuid(Map params) throws Exception {
		// String.valueOf turns absent keys into the text "null", and that text is what gets
		// stored.
		String uuid=String.valueOf(params.get("uuid"));
		String resourceId=String.valueOf(params.get("resourceId"));
		String path=String.valueOf(params.get("path"));
		// The stringified uuid is written back into the caller's own map before the lookup, so the
		// caller sees the change.
		params.put("uuid", uuid);
		// The lookup receives the caller's whole map, resourceId and path included, not only uuid.
		Map deviceLogMap = (Map) this.selectOneByParam("device.getDeviceLogNewById", params);
		if(deviceLogMap!=null){
			String id=String.valueOf(deviceLogMap.get("id"));
			Map updateMap=new HashMap();
			updateMap.put("id", id);
			updateMap.put("resourceId", resourceId);
			updateMap.put("path", path);
			// The update changes only resourceId and path on the found row; its uuid and id stay
			// as they were.
			int count = this.updateByParam("device.updateDeviceLogById", updateMap);
			return count;
		}else{
			Map insertMap=new HashMap();
			insertMap.put("uuid", uuid);
			insertMap.put("resourceId", resourceId);
			insertMap.put("path", path);
			insertMap.put("uuid", uuid);
			int count = this.insert("device.addDeviceLog", insertMap);
			return count;
		}
	}

	@Override
	public int addProgramSynchDeviceInfo(Map paramsMap) throws Exception {
		return this.insert("synch.addProgramSynchDeviceInfo", paramsMap);
	}

	@Override
	public int updateProgramSynchDeviceInfo(Map paramsMap) throws Exception {
		return this.updateByParam("synch.updateProgramSynchDeviceInfo", paramsMap);
	}
	
	@Override
	public Map getDeviceProgramSynchInfo(Map paramsMap) throws Exception {
		Map synchInfoMap = (Map) this.selectOneByParam("synch.getDeviceProgramSynchInfo", paramsMap);
		return synchInfoMap;
	}
	
	@Override
	public int addProgramSynchDeviceDownloadErrorInfo(Map paramsMap) throws Exception {
		int count = 0;
		// Inserts only when no matching error row exists, so repeated reports of the same error
		// return 0 and add nothing.
		List<Map> list = this.selectList("synch.getProgramSynchDeviceDownloadErrorInfo", paramsMap);
		if(list == null || list.size() == 0){
			count = this.insert("synch.addProgramSynchDeviceDownloadErrorInfo", paramsMap);
		}
		
		return count;
	}
	
	@Override
	public List<Map> getProgramSynchDeviceDownloadErrorInfo(Map paramsMap) throws Exception {
		List resultList = this.selectList("synch.getProgramSynchDeviceDownloadErrorInfo", paramsMap);
		return resultList;
	}
	
	@Override
	public int updateDeviceByUuid(Map paramsMap) throws Exception {
		return this.updateByParam("device.updateDeviceByUuid", paramsMap);
	}

	@Override
	public Map getProgramSynchInfo(Map paramsMap) throws Exception {
		return (Map) this.selectOneByParam("synch.getProgramSynchOne", paramsMap);
	}
	
	@Override
	public int addApkSynchInfo(Map paramsMap) throws Exception {
		return this.insert("synch.addApkSynchInfo", paramsMap);
	}
	
	@Override
	public int addApkSynchDeviceInfo(Map paramsMap) throws Exception {
		return this.insert("synch.addApkSynchDeviceInfo", paramsMap);
	}
	
	@Override
	public int updateApkSynchDeviceInfo(Map paramsMap) throws Exception {
		return this.updateByParam("synch.updateApkSynchDeviceInfo", paramsMap);
	}
	
	@Override
	public Map getApkSynchDeviceInfo(Map paramsMap) throws Exception {
		return (Map) this.selectOneByParam("synch.getApkSynchDeviceInfo", paramsMap);
	}
	
	@Override
	@SuppressWarnings("rawtypes")
	public int addAirline(Map paramsMap) throws Exception{
		return this.insert("device.addAirline",paramsMap);
	}
	
	@Override
	@SuppressWarnings("rawtypes")
	public int addAirport(Map paramsMap) throws Exception{
		return this.insert("device.addAirport",paramsMap);
	}
	
	@Override
	@SuppressWarnings("rawtypes")
	public int addViproom(Map paramsMap) throws Exception{
		return this.insert("device.addViproom",paramsMap);
	}
	
	@Override
	@SuppressWarnings("rawtypes")
	public int editAirline(Map paramsMap) throws Exception{
		return this.updateByParam("device.editAirline",paramsMap);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public int editAirport(Map paramsMap) throws Exception{
		return this.updateByParam("device.editAirport",paramsMap);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public int editViproom(Map paramsMap) throws Exception{
		return this.updateByParam("device.editViproom",paramsMap);
	}
	
	@Override
	@SuppressWarnings("rawtypes")
	public int deleteAirline(Map paramsMap) throws Exception{
		return this.deleteByParam("device.deleteAirline", paramsMap);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public int deleteAirport(Map paramsMap) throws Exception{
		return this.deleteByParam("device.deleteAirport", paramsMap);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public int deleteViproom(Map paramsMap) throws Exception{
		return this.deleteByParam("device.deleteViproom", paramsMap);
	}

	@Override
	public Map reboot(Map params) throws Exception {
		Map resultMap = new HashMap();
		String viproomId = ParamsUtil.nullDeal(params, "viproomId", "");
		String deviceIds = ParamsUtil.nullDeal(params, "deviceIds", "");
		// Room ids come as a comma list, e.g. "3,7" gives two rooms; an empty viproomId splits
		// into one empty string, which is still looked up.
		String[] viproomArray = viproomId.split(",");
		
		// Rooms are handled in order. The first room without a hall server, without its IP or
		// whose hall server cannot be reached returns result "0", even though earlier rooms have
		// already been sent the command.
		for (String viproomIdItem : viproomArray) {
			//查询贵宾室的设备
			{
				//根据贵宾室ID到数据库查询贵宾室设备
				Map getVipRoomInfoMap = new HashMap();
				getVipRoomInfoMap.put("viproomId", viproomIdItem);
				// The device type constant selects the room's hall-server row, whose deviceIp is
				// the target of the HTTP call.
				getVipRoomInfoMap.put("deviceType", Constant.DEVICE_TYPE_VIPROOM);
				Map vipRoomInfo = (Map) this.selectOneByParam("device.getDeviceOne", getVipRoomInfoMap);
				if(vipRoomInfo == null){
					resultMap.put("result","0");
					resultMap.put("message","未查询到厅服务器的设备信息");
					return resultMap;
				}
				String deviceIp = ParamsUtil.nullDeal(vipRoomInfo, "deviceIp", "");
				if("".equals(deviceIp)){
					resultMap.put("result","0");
					resultMap.put("message","推送的厅服务器的设备信息的ip有未设置的值");
					return resultMap;
				}
				//远程调用厅服务器,发送设备重启指令
				try{
					List<NameValuePair> nameValuePairList=new ArrayList<NameValuePair>();
					NameValuePair avp=new NameValuePair();
					avp.setName("deviceIds");
					// The same full deviceIds string is sent unchanged to every room's hall server
					// in the list.
					avp.setValue(deviceIds);
					nameValuePairList.add(avp);
					// Any exception from the POST is caught, logged and turned into result "0"
					// with the failing IP in the message.
					HttpUtil.httpPost("http://"+deviceIp+":9092/zkkjweb/socket/pushReboot.do", nameValuePairList, null);
				}catch (Exception e) {
					e.printStackTrace();
					System.out.println("远程调用厅服务器的推送方法失败---------------------------");
					resultMap.put("result","0");
					resultMap.put("message","远程调用厅服务器["+deviceIp+"]的推送方法失败");
					return resultMap;
				}
			}
		}
		// Result "1" is reached only after the POST for every listed room returned without an
		// exception.
		resultMap.put("result","1");
		resultMap.put("message","设备重启指令已发送成功");
		return resultMap;
	}

	@Override
	public Map pushSynchPlayTime(Map params) throws Exception {
		Map resultMap = new HashMap();
		// synchTime is passed through as received, as a string, without parsing.
		String programSynchId = ParamsUtil.nullDeal(params, "programSynchId", "");
		String synchTime = ParamsUtil.nullDeal(params, "synchTime", "");
		String deviceIds = "";
		String viproomId = "";
		//查询节目单同步信息
		List<Map> programSynchInfoList = this.selectList("synch.getProgramSynchInfo",params);
		if(programSynchInfoList != null && programSynchInfoList.size() > 0){
			// Only the first sync-info row supplies viproomId, so the push goes to that single
			// room's hall server.
			Map programSynchInfoMap = programSynchInfoList.get(0);
			viproomId = ParamsUtil.nullDeal(programSynchInfoMap, "viproomId", "");
			//查询该节目单下有哪些设备
			List<Map> deviceList = this.selectList("synch.getProgramSynchDeviceInfoList", params);
			if(deviceList != null && deviceList.size() != 0){
				//添加所推送的设备ID
				for (Map deviceMap : deviceList) {
					String uuid = ParamsUtil.nullDeal(deviceMap, "uuid", "");
					deviceIds += uuid + ",";
				}
				// Uuids are joined with a trailing comma and the last comma is cut, e.g. u1, u2,
				// u3 become "u1,u2,u3".
				deviceIds = deviceIds.substring(0,deviceIds.lastIndexOf(","));
				resultMap.put("deviceIds",deviceIds);
				// "result" reports whether devices were found; the outcome of the hall-server push
				// is reported under "result1", and "message" is overwritten by any later failure.
				resultMap.put("result","1");
			}else{
				resultMap.put("result","0");
				resultMap.put("message","节目单未查询到推送的设备信息！");
				return resultMap;
			}
		}else{
			resultMap.put("result","0");
			resultMap.put("message","为未查询到同步的节目单信息");
			return resultMap;
		}
		
		{
			//根据贵宾室ID到数据库查询贵宾室设备
			Map getVipRoomInfoMap = new HashMap();
			// viproomId here comes from the sync-info row, not from the request parameters.
			getVipRoomInfoMap.put("viproomId", viproomId);
			getVipRoomInfoMap.put("deviceType", Constant.DEVICE_TYPE_VIPROOM);
			Map vipRoomInfo = (Map) this.selectOneByParam("device.getDeviceOne", getVipRoomInfoMap);
			if(vipRoomInfo == null){
				resultMap.put("result1","0");
				resultMap.put("message","未查询到厅服务器的设备信息");
				return resultMap;
			}
			String deviceIp = ParamsUtil.nullDeal(vipRoomInfo, "deviceIp", "");
			if("".equals(deviceIp)){
				resultMap.put("result1","0");
				resultMap.put("message","推送的厅服务器的设备信息的ip未设置");
				return resultMap;
			}
			//远程调用厅服务器,推送同步播放时间
			try{
				List<NameValuePair> nameValuePairList=new ArrayList<NameValuePair>();
				NameValuePair avp=new NameValuePair();
				avp.setName("deviceIds");
				avp.setValue(deviceIds);
				nameValuePairList.add(avp);
				
				// Both deviceIds and synchTime go as form pairs in a single POST.
				NameValuePair avp1=new NameValuePair();
				avp1.setName("synchTime");
				avp1.setValue(synchTime);
				nameValuePairList.add(avp1);
				
				HttpUtil.httpPost("http://"+deviceIp+":9092/zkkjweb/socket/pushSynchPlayTime.do", nameValuePairList, null);
			}catch (Exception e) {
				e.printStackTrace();
				System.out.println("远程调用厅服务器的推送方法失败---------------------------");
				resultMap.put("result1","0");
				resultMap.put("message","远程调用厅服务器["+deviceIp+"]的推送方法失败");
				return resultMap;
			}
		}
		// On success the map holds result "1", result1 "1" and deviceIds, and has no message.
		resultMap.put("result1","1");
		return resultMap;
	
	}
	
	@Override
	public int updateDeviceInfo(Map paramsMap) throws Exception {
		return this.updateByParam("device.updateDevice", paramsMap);
	}
	
	@Override
	public int addDevice(Map paramsMap) throws Exception {
		return this.insert("device.addDevice", paramsMap);
	}

	@Override
	public List<Map> getUnViproomDevice(Map paramsMap) throws Exception {
		// paramsMap is ignored; the statement runs with no parameters.
		return this.selectList("device.getUnViproomDevice");
	}
	
	@Override
	public int addDevicePushPlaySynch(Map paramsMap) throws Exception {
		return this.insert("synch.addDevicePushPlaySynch", paramsMap);

	}
	
	@Override
	public int updateDevicePushPlaySynchInfo(Map paramsMap) throws Exception {
		return this.updateByParam("synch.updateDevicePushPlaySynchInfo", paramsMap);
	}
	
	@Override
	public Map getDevicePushPlaySynchInfoByUuid(Map paramsMap) throws Exception {
		return (Map) this.selectOneByParam("synch.getDevicePushPlaySynchInfoByUuid", paramsMap);
	}
	
	@Override
	public List<Map> getDevicePushSynchInfoList(Map paramsMap) throws Exception {
		return this.selectList("synch.getDevicePushSynchInfoList", paramsMap);
	}
	
	@Override
	public List<Map> getDevicePushPlaySynchInfoListBySynchId(Map paramsMap) throws Exception {
		return this.selectList("synch.getDevicePushPlaySynchInfoListBySynchId", paramsMap);
	}
	
	@Override
	public List<Map> getDevicePlayLogList(Map paramsMap) throws Exception {
		return this.selectList("device.getDevicePlayLogList", paramsMap);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public List<Map> getAirlineList(Map paramsMap,Page page) throws Exception {
		return this.selectList("device.getAirlineList", paramsMap,page);
	}
	
	@Override
	@SuppressWarnings("rawtypes")
	public List<Map> getAirportList(Map paramsMap,Page page) throws Exception {
		return this.selectList("device.getAirportList", paramsMap,page);
	}

	@Override
	@SuppressWarnings("rawtypes")
	public List<Map> getViproomList(Map paramsMap,Page page) throws Exception {
		return this.selectList("device.getViproomList", paramsMap,page);
	}
	
	@Override
	@SuppressWarnings("rawtypes")
	public List<Map> getDeviceDataJson(Map paramsMap) throws Exception {
		// Builds the same airline, airport and room levels as getVipRoomDataJson, adds device
		// leaves under each room, and gives the "other" node its unassigned devices as children.
		List<Map> resultList = new ArrayList<Map>();

		//读取航空公司
		List<Map> airlineList = this.selectList("device.getAirlineList", paramsMap);
		for (Map airlineMap : airlineList) {
			//航空公司映射关系
			Map attributesMap = new HashMap();
			attributesMap.put("type", "1");//区域类型1：航空公司 2：机场3：贵宾室4：未知
			Map mm = new HashMap();
			mm.put("id", airlineMap.get("id"));//航空公司ID
			mm.put("iconCls", "icon-airline");//航空公司图标样式
			mm.put("attributes", attributesMap);
			List<Map> childrenList = new ArrayList<Map>();
			Map airportParamsMap = new HashMap();
			airportParamsMap.put("airlineId", airlineMap.get("id"));//读取航空公司下的机场
			List<Map> airportList = this.selectList("device.getAirportList", airportParamsMap);
			for (Map airportMap : airportList) {
				Map attributesMap1 = new HashMap();
				attributesMap1.put("airlineId", airlineMap.get("id"));
				attributesMap1.put("type", "2");
				Map mm1 = new HashMap();
				mm1.put("id", airportMap.get("id"));
				mm1.put("iconCls", "icon-airport");
				mm1.put("attributes", attributesMap1);
				List<Map> childrenList1 = new ArrayList<Map>();
				Map viproomParamsMap = new HashMap();
				viproomParamsMap.put("airportId", airportMap.get("id"));
				// Unlike getVipRoomDataJson, the room query here gets no userDeviceId, and room
				// labels count the devices listed below rather than a deviceCount column.
				List<Map> viproomList = this.selectList("device.getViproomList", viproomParamsMap);
				for (Map viproomMap : viproomList) {
					Map attributesMap2 = new HashMap();
					// Room attributes here use the key "vipId" and carry no ancestor ids, unlike
					// the room nodes of getVipRoomDataJson.
					attributesMap2.put("vipId", viproomMap.get("id"));
					attributesMap2.put("type", "3");//贵宾室
					Map mm2 = new HashMap();
					mm2.put("id", viproomMap.get("id"));
					mm2.put("iconCls", "icon-viproom");
					mm2.put("attributes", attributesMap2);
					List<Map> childrenList2 = new ArrayList<Map>();
					Map deviceParamsMap = new HashMap();
					deviceParamsMap.put("viproomId", viproomMap.get("id"));
					// One device query runs per room, so the total number of queries grows with
					// airlines, airports and rooms.
					List<Map> deviceList = this.selectList("device.getDeviceList", deviceParamsMap);
					for (Map deviceMap : deviceList) {
						Map attributesMap3 = new HashMap();
						attributesMap3.put("airlineId", airlineMap.get("id"));
						attributesMap3.put("airportId", airportMap.get("id"));
						attributesMap3.put("viproomId", viproomMap.get("id"));
						attributesMap3.put("type", "5");//设备
						Map mm3 = new HashMap();
						mm3.put("id", deviceMap.get("id"));
						mm3.put("text", "deviceIp：" + deviceMap.get("deviceIp") + ",uuid：" + deviceMap.get("uuid"));
						mm3.put("iconCls", "icon-fuyu");
						mm3.put("attributes", attributesMap3);
						childrenList2.add(mm3);
					}
					if (deviceList != null && deviceList.size() > 0) {
						mm2.put("state", "closed");
					}
					// The room label counts the device rows found, e.g. 2 devices give "Lounge
					// A(2)".
					mm2.put("text", viproomMap.get("viproomName") + "(" + deviceList.size() + ")");
					mm2.put("children", childrenList2);
					childrenList1.add(mm2);
				}
				if (viproomList != null && viproomList.size() > 0) {
					mm1.put("state", "closed");
				}
				mm1.put("text", airportMap.get("airportName") + "(" + viproomList.size() + ")");
				mm1.put("children", childrenList1);
				childrenList.add(mm1);
			}
			if (airportList != null && airportList.size() > 0) {
				mm.put("state", "closed");
			}
			mm.put("text", airlineMap.get("airlineName") + "(" + airportList.size() + ")");
			mm.put("children", childrenList);
			resultList.add(mm);
		}
		//未归属贵宾室的设备
		int otherCount = this.getCount("device.getUnViproomDeviceCount",null);
		Map unknownMap = new HashMap();
		Map attributesMap = new HashMap();
		attributesMap.put("type", "4");
		unknownMap.put("id",   ""  );
		unknownMap.put("iconCls", "icon-unknow");
		unknownMap.put("attributes", attributesMap);
		unknownMap.put("text", "其他(" + otherCount + ")");
		List<Map> otherDeviceList = this.selectList("device.getUnViproomDeviceList", null);
		List<Map> otherChildrenList = new ArrayList<Map>();
		for (Map otherDeviceMap : otherDeviceList) {
			Map attributesMap3 = new HashMap();
			// Unassigned device leaves carry only type "5", with no ancestor ids.
			attributesMap3.put("type", "5");
			Map mm3 = new HashMap();
			mm3.put("id", otherDeviceMap.get("id"));
			mm3.put("text", "deviceIp：" + otherDeviceMap.get("deviceIp") + ",uuid：" + otherDeviceMap.get("uuid"));
			mm3.put("iconCls", "icon-fuyu");
			mm3.put("attributes", attributesMap3);
			otherChildrenList.add(mm3);
		}
		// "closed" is set only when there are unassigned devices; the children key is present
		// either way.
		if (otherDeviceList != null && otherDeviceList.size() > 0) {
			unknownMap.put("state", "closed");
		}
		unknownMap.put("children", otherChildrenList);
		resultList.add(unknownMap);
		return resultList;
	}

	@Override
	public int addflight(Map paramsMap) throws Exception {
		return this.insert("device.addFlight", paramsMap);
	}

	@Override
	public List<Map> getFlightList(Map paramsMap) throws Exception {
		
		return this.selectList("device.getFlight", paramsMap);
	}

	@Override
	public int deleteFlight(List<String> ids) throws Exception {
		// The whole id list goes to one batch delete, and its count is returned.
		int count=this.deleteBatch("device.deleteFlight", ids);
		return count;
	}

	@Override
	public List<Map> getProgramSynchDeviceInfoList(Map params) throws Exception {
		// 查询该节目单下的设备信息
		List<Map> deviceList = this.selectList("synch.getProgramSynchDeviceInfoList", params);
		return deviceList;
	}
}
