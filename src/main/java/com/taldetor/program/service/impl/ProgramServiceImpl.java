/*
 * Service for programme lists (节目单), their advertisers, the advertisers' time slots (rings) and
 * each slot's resources, run as named SQL statements through the inherited BaseDaoImpl helpers.
 * synchProgram works one room id at a time: it finds the room server's IP, uploads over SFTP any
 * programme files whose names are not yet in the sync directory, builds the programme JSON with
 * ProgramUtil, records a synch row and its devices, then POSTs the DES-encrypted JSON to that
 * server. pushProgram records the same synch data without SFTP or HTTP and hands the JSON back to
 * the caller. Several methods set flag 1 on the caller's Config before building JSON, and that
 * change stays on the object after they return. The sort methods rewrite a 1-based order column
 * from the position of each id in a comma list.
 */
package com.taldetor.program.service.impl;

import com.jcraft.jsch.ChannelSftp;
import com.taldetor.program.dao.base.BaseDaoImpl;
import com.taldetor.program.service.IProgramService;
import com.taldetor.program.util.CommonUtil;
import com.taldetor.program.util.Config;
import com.taldetor.program.util.Constant;
import com.taldetor.program.util.DESUtils;
import com.taldetor.program.util.HttpUtil;
import com.taldetor.program.util.Page;
import com.taldetor.program.util.ParamsUtil;
import com.taldetor.program.util.ProgramUtil;
import com.taldetor.program.util.SFTPUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.httpclient.NameValuePair;

/**
 * 节目单服务类
 */
public class ProgramServiceImpl extends BaseDaoImpl implements IProgramService {

	@Override
	public List<Map> getProgramList(Map params,Page page) throws Exception{
		// Uses the same statement as the unpaged overload below; the Page object is passed to
		// selectList to limit the rows returned.
		List<Map> list = selectList("program.getProgramList",params,page);
		return list;
	}

	@Override
	public List<Map> getProgramList(Map params) throws Exception{
		List<Map> list = selectList("program.getProgramList",params);
		return list;
	}


	@Override
	public int addOrEditProgram(Map params) throws Exception{
		// A missing or empty id means insert; any non-empty id updates that row.
		int count = 0;
		String id = ParamsUtil.nullDeal(params, "id","");
		if(!"".equals(id)){
			count = updateByParam("program.updateProgram", params);
		}else{
			count = this.insert("program.addProgram", params);
			//插入成功id获取
			id = ParamsUtil.nullDeal(params, "id","0");
		}
		// Returns the affected row count from whichever statement ran, not the id read back after
		// an insert.
		return count;
	}

	@Override
	public int deleteProgram(List<String> ids)throws Exception{
		// The id list is passed whole to deleteBatch, and the count it reports is returned
		// unchanged.
		int count = this.deleteBatch("program.deleteProgram", ids);
		return count;
	}

	@Override
	public int getProgramListCount(Map params)throws Exception{
		int count = this.getCount("program.getProgramListCount", params);
		return count;
	}

	@Override
	public Map getProgramById(Map params)throws Exception{
		// The cast is needed because selectOneByParam returns a general object; the params map
		// supplies the lookup keys.
		return (Map)this.selectOneByParam("program.getProgramOne", params);
	}


	@Override
	public int examinProgram(Map params)throws Exception{
		int count = this.updateByParam("program.examinProgram", params);
		return count;
	}

	//返回结果 同步前 同步成功
	@Override
	public Map synchProgram(Map params,Config conf)throws Exception{
		// The four counters are not reset per room, so the final message totals every room; for
		// example 2 rooms with 3 files each report 6 resources.
		Map resultMap = new HashMap();
		int synFileCount = 0; //同步资源文文件总数
		int synSuccessCount = 0; //同步成功的文件数量
		int synErrorCount = 0; //同步失败的文件数量
		int synExistCount = 0; //同步服务器已经存在的文件数量

		String programId = ParamsUtil.nullDeal(params,"programId","");
		String airlineId = ParamsUtil.nullDeal(params,"airlineId","");
		String airportId = ParamsUtil.nullDeal(params,"airportId","");

		String viproomId = ParamsUtil.nullDeal(params,"viproomId","");
		String deviceIds = ParamsUtil.nullDeal(params,"deviceIds","");

		//多个展厅Id,多个设备Id
		String[] viproomArray = viproomId.split(",");
		// An empty deviceIds gives an empty array rather than split's one empty string, so no
		// device link rows are inserted for it.
		String[] deviceIdArray = (!"".equals(deviceIds) ? deviceIds.split(",") : new String[0]);

		// One pass per room id. Any failure returns at once, while rooms handled in earlier passes
		// stay uploaded, recorded and pushed.
		for(String viproomIdItem : viproomArray){
			//查询服务器Ip
			Map getVipRoomInfoMap = new HashMap();
			getVipRoomInfoMap.put("airlineId", airlineId);
			getVipRoomInfoMap.put("airportId", airportId);
			getVipRoomInfoMap.put("viproomId", viproomIdItem);
			getVipRoomInfoMap.put("deviceType", Constant.DEVICE_TYPE_VIPROOM);
			// Looks up the room's server device by airline, airport, room and the room-server
			// device type; its deviceIp is the target for both SFTP and HTTP.
			Map vipRoomInfo = (Map)this.selectOneByParam("device.getDeviceOne", getVipRoomInfoMap);
			if(vipRoomInfo == null){
				resultMap.put("result", "0");
				resultMap.put("message", "未查询到厅服务器的设备信息");
				return resultMap;
			}

			String deviceIp = ParamsUtil.nullDeal(vipRoomInfo,"deviceIp","");

			// An IP that is missing or empty stops the whole call, because both the upload and the
			// push need it.
			if("".equals(deviceIp)){
				resultMap.put("result", "0");
				resultMap.put("message", "推送的厅服务器的设备信息的ip有未设置的值");
				return resultMap;
			}

			List<Map> programFileList;
			//先同步资源文件，生成json串，同步json串
			if(conf.getPort() != 0 && conf.getAccount() != null && !"".equals(conf.getAccount())
					&& conf.getPassword() != null && !"".equals(conf.getPassword())){
				// This branch runs only when Config has a non-zero port and a non-empty account
				// and password. Otherwise the else branch returns an error, so no room is pushed
				// without first passing through the upload step.
				SFTPUtil sf = new SFTPUtil();
				// A null channel is how a failed connection is detected here.
				ChannelSftp sftp = sf.connect(deviceIp, conf.getPort(),conf.getAccount(), conf.getPassword());
				if(null == sftp){
					resultMap.put("result", "0");
					resultMap.put("message", "远程连接["+deviceIp+"]厅服务器失败");
					return resultMap;
				}
				//获取服务器上指定的同步目录下文件
				List<String> fileList = sf.getFileList(conf.getSychPath(), sftp);

				//查询节目单下的资源文件
				Map programFileMap = new HashMap();
				programFileMap.put("programId", programId);
				// programFileList is assigned only in this branch. The later call to its size
				// depends on the else branch returning first.
				programFileList = this.selectList("program.getProgramFileList", programFileMap);
				if(programFileList == null || programFileList.size() == 0){
					// Disconnects before the early return so the SFTP session is not left open.
					sf.disconnect(sftp);
					resultMap.put("result", "0");
					resultMap.put("message", "id为"+programId +"的节目单未查询到资源");
					return resultMap;
				}

				//上传节目单资源文件
				for(Map resourceMap : programFileList){
					++synFileCount;
					String fileName = ParamsUtil.nullDeal(resourceMap, "fileName","");
					String filePath = ParamsUtil.nullDeal(resourceMap, "filePath","");
					boolean flag = false;
					// A file counts as present by name alone. A name already in the remote listing
					// adds to synExistCount and is not uploaded again.
					if(!CommonUtil.checkStrIsExistInList(fileList, fileName)){
						// The local source is the Config base path joined to the stored relative
						// path, and it is uploaded into the configured sync directory.
						String fileUrl = conf.getPath() + filePath;
						flag=sf.upload(conf.getSychPath(), fileUrl, sftp);
						if(flag){
							++synSuccessCount;
						}else{
							++synErrorCount;
						}
					}else{
						++synExistCount;
					}
				}
				// Closes the session once every file of this room has been handled.
				sf.disconnect(sftp);
			}else{
				resultMap.put("result", "0");
				resultMap.put("message", "程序未设置厅服务器的连接账号和密码");
				return resultMap;
			}

			//生成节目单的json串
			conf.setFlag(1);
			// The JSON is built from the programme id with flag 1, which was just set on the
			// shared Config. It is not built from the upload results.
			Map jsonMap = new ProgramUtil().getProgramJson(programId,conf);

			// This first form has no synchId or version yet. It is stored by the insert only so
			// the row exists and gets an id.
			String programJson = JSONObject.fromObject(jsonMap).toString();


			//保存节目单数据到数据库
			//查询出节目单的时间
			Map programParamsMap = new HashMap();
			programParamsMap.put("id", programId);
			// The programme row supplies the begin time, end time and name copied into the synch
			// record.
			Map programMap = (Map)this.selectOneByParam("program.getProgramOne", programParamsMap);

			Map insertProgramSynchParamsMap = new HashMap();
			insertProgramSynchParamsMap.put("programId", programId);
			insertProgramSynchParamsMap.put("programJson", programJson);
			insertProgramSynchParamsMap.put("viproomId", viproomIdItem);
			insertProgramSynchParamsMap.put("beginTime", programMap.get("beginTime"));
			insertProgramSynchParamsMap.put("endTime", programMap.get("endTime"));
			insertProgramSynchParamsMap.put("programName", programMap.get("programName"));
			insertProgramSynchParamsMap.put("resourceCount", programFileList.size());
			this.insert("synch.addProgramSynchInfo", insertProgramSynchParamsMap);
			// The generated key is read back from the insert's params map. It becomes the synchId
			// for the JSON, the update and the device links.
			String synchId =  String.valueOf(insertProgramSynchParamsMap.get("id"));


			//存入版本号 时间戳
			Long version = new Date().getTime();
			//修改下版本号
			jsonMap.put("synchId", synchId);
			// The version is the current time in milliseconds. It goes into the JSON as a
			// one-element list [{"version": "<millis>"}] and into the row as a number.
			List<Map> versionList = new ArrayList<Map>();
			Map versionMap = new HashMap();
			versionMap.put("version", String.valueOf(version));
			versionList.add(versionMap);
			jsonMap.put("version", versionList);
			// The JSON is serialised again so both the stored copy and the pushed copy carry
			// synchId and version.
			programJson = JSONObject.fromObject(jsonMap).toString();
			System.out.println(programJson);
			//同步成功的话，存入到同步表
			Map updateProgramSynchParamsMap = new HashMap();
			updateProgramSynchParamsMap.put("id", synchId);
			updateProgramSynchParamsMap.put("programJson", programJson);
			updateProgramSynchParamsMap.put("version", version);

			// Overwrites the JSON saved by the insert with the final form and sets the version.
			this.updateByParam("synch.updateProgramSynchInfo", updateProgramSynchParamsMap);
			//同步表关联的设备
			for(String uuid : deviceIdArray){
				// The same device ids are linked, each with playFlag Y, to the synch row of every
				// room in the loop.
				Map insertProgramSynchDeviceInfoParamsMap = new HashMap();
				insertProgramSynchDeviceInfoParamsMap.put("synchId", synchId);
				insertProgramSynchDeviceInfoParamsMap.put("uuid", uuid);
				insertProgramSynchDeviceInfoParamsMap.put("playFlag", "Y");
				this.insert("synch.addProgramSynchDeviceInfo", insertProgramSynchDeviceInfoParamsMap);
			}


			//远程调用展厅的服务器的方法
			try{
				List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
				NameValuePair avp = new NameValuePair();
				avp.setName("deviceIds");
				avp.setValue(deviceIds);
				nameValuePairList.add(avp);

				avp = new NameValuePair();
				avp.setName("programJson");
				// Only programJson is DES-encrypted, using the key from Config. deviceIds and
				// realPath are sent as plain values.
				avp.setValue(DESUtils.encryptDES(programJson,conf.getProgramDesKey()));
				nameValuePairList.add(avp);

				avp = new NameValuePair();
				avp.setName("realPath");
				avp.setValue(conf.getPath());
				nameValuePairList.add(avp);
				// The URL is built from the room server's IP. An exception from the encryption or
				// the POST returns result 0 for this room, but its synch and device rows written
				// above remain.
				HttpUtil.httpPost("http://"+deviceIp+":9092/zkkjweb/socket/pushProgram.do", nameValuePairList, null);
			}catch(Exception e){
				e.printStackTrace();
				System.out.println("远程调用厅服务器的推送方法失败---------------------------");
				resultMap.put("result", "0");
				resultMap.put("message", "远程调用厅服务器["+deviceIp+"]的推送方法失败");
				return resultMap;
			}

		}

		// Reached only when every room has succeeded; result "1" carries the totals summed over
		// all rooms.
		resultMap.put("result", "1");
		resultMap.put("message", "节目单资源总数："+synFileCount+",同步成功："+synSuccessCount+
				",同步失败："+synErrorCount+",忽略服务器已存在的文件:"+synExistCount);

		return resultMap;
	}

	//单纯推送，不同步
	@Override
	public Map pushProgram(Map params,Config conf)throws Exception{
		Map resultMap = new HashMap();

		String programId = ParamsUtil.nullDeal(params,"programId","");

		String deviceIds = ParamsUtil.nullDeal(params,"deviceIds","");
		// The device type and id come from Config, not from the request params.
		String deviceType = conf.getConfigServerType();
		String deviceId = conf.getConfigServerId();


		//多个设备Id
		String[] deviceIdArray = (!"".equals(deviceIds) ? deviceIds.split(",") : new String[0]);

		String pushType = "";
		// Type "2" gives pushType "2", type "1" gives "3", and any other type leaves it empty.
		if("2".equals(deviceType)){
			pushType = "2";
		}else if("1".equals(deviceType)){
			pushType = "3";
		}

		//生成节目单的json串
		conf.setFlag(1);
		// The JSON is built before the resource check, so it is discarded when the programme has
		// no resources.
		Map jsonMap = new ProgramUtil().getProgramJson(programId,conf);

		String programJson = JSONObject.fromObject(jsonMap).toString();


		//保存节目单数据到数据库
		//查询出节目单的时间
		Map programParamsMap = new HashMap();
		programParamsMap.put("id", programId);
		Map programMap = (Map)this.selectOneByParam("program.getProgramOne", programParamsMap);
		//查询节目单下的资源文件
		Map programFileMap = new HashMap();
		programFileMap.put("programId", programId);
		List<Map>  programFileList = this.selectList("program.getProgramFileList", programFileMap);
		// Returns before any insert, so a programme without resources leaves no synch row.
		if(programFileList == null || programFileList.size() == 0){
			resultMap.put("result", "0");
			resultMap.put("message", "id为"+programId +"的节目单未查询到资源");
			return resultMap;
		}

		Map insertProgramSynchParamsMap = new HashMap();
		insertProgramSynchParamsMap.put("programId", programId);
		insertProgramSynchParamsMap.put("programJson", programJson);
		// Type "1" stores room id 0; otherwise the configured server id is stored as the room.
		insertProgramSynchParamsMap.put("viproomId", "1".equals(deviceType) ? 0 : deviceId);
		insertProgramSynchParamsMap.put("beginTime", programMap.get("beginTime"));
		insertProgramSynchParamsMap.put("endTime", programMap.get("endTime"));
		insertProgramSynchParamsMap.put("programName", programMap.get("programName"));
		insertProgramSynchParamsMap.put("resourceCount", programFileList.size());
		this.insert("synch.addProgramSynchInfo", insertProgramSynchParamsMap);
		// nullDeal returns "" when the insert put no id into the map. That case is reported as a
		// database failure before anything else is written.
		String synchId = ParamsUtil.nullDeal(insertProgramSynchParamsMap, "id", "");
		if("".equals(synchId)){
			resultMap.put("result", "0");
			resultMap.put("message", "数据库操作失败[addProgramSynchInfo]");
			return resultMap;
		}
		//存入版本号 时间戳
		Long version = new Date().getTime();
		//修改下版本号
		jsonMap.put("synchId", synchId);
		List<Map> versionList = new ArrayList<Map>();
		Map versionMap = new HashMap();
		versionMap.put("version", String.valueOf(version));
		versionList.add(versionMap);
		jsonMap.put("version", versionList);
		programJson = JSONObject.fromObject(jsonMap).toString();
		//同步成功的话，存入到同步表
		Map updateProgramSynchParamsMap = new HashMap();
		updateProgramSynchParamsMap.put("id", synchId);
		updateProgramSynchParamsMap.put("programJson", programJson);
		updateProgramSynchParamsMap.put("version", version);
		// pushType is stored only on this path; synchProgram's update does not set it.
		updateProgramSynchParamsMap.put("pushType", pushType);

		this.updateByParam("synch.updateProgramSynchInfo", updateProgramSynchParamsMap);

		// The array is never null here, so this guard only skips the loop when no device ids were
		// sent.
		if(deviceIdArray != null && deviceIdArray.length > 0){
			//同步表关联的设备
			for(String id : deviceIdArray){
				Map insertProgramSynchDeviceInfoParamsMap = new HashMap();
				insertProgramSynchDeviceInfoParamsMap.put("synchId", synchId);
				insertProgramSynchDeviceInfoParamsMap.put("uuid", id);
				insertProgramSynchDeviceInfoParamsMap.put("playFlag", "Y");
				this.insert("synch.addProgramSynchDeviceInfo", insertProgramSynchDeviceInfoParamsMap);
			}
		}


		resultMap.put("result", "1");
		// The caller gets the final JSON, including synchId and version, along with the raw device
		// id string, so it can deliver them itself.
		resultMap.put("programJson", programJson);
		resultMap.put("deviceIds", deviceIds);

		return resultMap;
	}

	@Override
	public Map getProgramJsonToUiById(Map params,Config conf) throws Exception {
		String programId = ParamsUtil.nullDeal(params, "programId","");
		// No flag is set here, so the JSON uses whatever flag the Config already holds. That may
		// be 1 if an earlier call set it on the same object.
		Map jsonMap = new ProgramUtil().getProgramJson(programId, conf);
		return jsonMap;
	}

	@Override
	public Map getProgramJsonToAndroidById(Map params,Config conf) throws Exception {
		String programId = ParamsUtil.nullDeal(params, "programId","");
		// Same as the UI variant except that flag 1 is forced on the shared Config first.
		conf.setFlag(1);
		Map jsonMap = new ProgramUtil().getProgramJson(programId, conf);
		return jsonMap;
	}

	@Override
	public List<Map> getProgramSynchInfoById(Map params, Config conf) throws Exception {
		// Runs one query for the synch rows, one per row for its devices and one per device for
		// its download errors. For example, 2 rows with 3 devices each make 1 + 2 + 6 = 9 selects.
		List<Map> synchList = this.selectList("synch.getProgramSynchInfo", params);
		for(Map synchMap : synchList){
			Map deviceParamsMap = new HashMap();
			deviceParamsMap.put("programSynchId", synchMap.get("id"));
			List<Map> deviceList = this.selectList("synch.getProgramSynchDeviceInfoList", deviceParamsMap);
			//每个设备下载失败的视频
			for(Map deviceMap : deviceList){
				Map errorParamsMap = new HashMap();
				errorParamsMap.put("synchId", synchMap.get("id"));
				errorParamsMap.put("uuid", deviceMap.get("uuid"));
				deviceMap.put("errorList", this.selectList("synch.getProgramSynchDeviceDownloadErrorInfo", errorParamsMap));
			}
			synchMap.put("deviceList", deviceList);
		}
		return synchList;
	}

	@Override
	public int sortProgramAdvertiser(Map params) throws Exception {
		int count = 0;
		String ids = ParamsUtil.nullDeal(params, "ids", "");
		// An empty ids value gives null, which the guard below turns into a return of 0 with no
		// update.
		String[] idArray = (!"".equals(ids) ? ids.split(",") : null);

		if(idArray != null && idArray.length != 0){
			// Order follows position in the list: "7,3,9" sets 7 to 1, 3 to 2 and 9 to 3. The
			// return is the sum of rows updated.
			for(int i=0;i<idArray.length;i++){
				Map programAdvertiserUpdateMap = new HashMap();
				programAdvertiserUpdateMap.put("id", idArray[i]);
				programAdvertiserUpdateMap.put("order", i+1);
				count+=this.updateByParam("program.updateProgramAdvertiser", programAdvertiserUpdateMap);
			}
			return count;
		}
		return 0;
	}

	@Override
	public int deleteProgramAdvertiser(Map params) throws Exception {
		String id = ParamsUtil.nullDeal(params, "id", "");
		if("".equals(id)){
			return 0;
		}
		// Deletion is a soft delete that sets status "0". It writes into the caller's map and
		// passes the whole map, with all its keys, to the update.
		params.put("status", "0");
		int count =  this.updateByParam("program.updateProgramAdvertiser", params);
		return count;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map getProgramAdvertiserInfo(Map params,Config conf) throws Exception {
		String id = ParamsUtil.nullDeal(params, "id", "");
		if("".equals(id)){
			// An empty id returns the shared immutable empty map without querying.
			return Collections.EMPTY_MAP;
		}
		List<Map> programAdvertiserList = selectList("program.getProgramAdvertiserList", params);
		if(programAdvertiserList!=null && programAdvertiserList.size()>0){
			// Only the first matching row is turned into JSON, and ProgramUtil builds it with the
			// given Config.
			Map programAdvertiserMap = programAdvertiserList.get(0);
			Map programAdvertiserJsonMap = new ProgramUtil().getProgramAdvertierJsonList(programAdvertiserMap,conf);
			return programAdvertiserJsonMap;
		}
		return Collections.EMPTY_MAP;
	}

	@Override
	public Map addOrEditProgramAdvertiser(Map params, Config conf) throws Exception {
		Map resultMap = new HashMap();

		String pId = ParamsUtil.nullDeal(params, "pId", ""); //节目单id
		String aId = ParamsUtil.nullDeal(params, "aId", "");
		String paId = ParamsUtil.nullDeal(params, "paId", "");
		String frequency = ParamsUtil.nullDeal(params, "frequency", "");
		String path2 = ParamsUtil.nullDeal(params, "path2", "");
		String advertiserType = ParamsUtil.nullDeal(params, "advertiserType", "");
		// A non-empty paId updates that link and ignores pId; an empty one inserts a new link
		// under pId.
		if(!"".equals(paId)){
			Map programAdvertiserUpdateParamsMap = new HashMap();
			programAdvertiserUpdateParamsMap.put("id", paId);
			programAdvertiserUpdateParamsMap.put("aId", aId);
			programAdvertiserUpdateParamsMap.put("frequency", frequency);
			programAdvertiserUpdateParamsMap.put("path2", path2);
			programAdvertiserUpdateParamsMap.put("advertiserType", advertiserType);
			this.updateByParam("program.updateProgramAdvertiser", programAdvertiserUpdateParamsMap);
		}else{
			//查询当前节目单的最大序号
			int maxOrder = 0;
			Map programAdvertiserOrderMaxParamsMap = new HashMap();
			programAdvertiserOrderMaxParamsMap.put("pId", pId);
			programAdvertiserOrderMaxParamsMap.put("advertiserType", advertiserType);

			// The per-programme, per-type order value comes from a count query. A result of 0
			// stores order 1, and any other result is stored as returned.
			maxOrder = getCount("program.getProgramAdvertiserOrderMax", programAdvertiserOrderMaxParamsMap);
			Map programAdvertiserInsertParamsMap = new HashMap();
			programAdvertiserInsertParamsMap.put("pId", pId);
			programAdvertiserInsertParamsMap.put("aId", aId);
			programAdvertiserInsertParamsMap.put("frequency", frequency);
			programAdvertiserInsertParamsMap.put("path2", path2);
			programAdvertiserInsertParamsMap.put("advertiserType", advertiserType);
			programAdvertiserInsertParamsMap.put("order", (maxOrder == 0 ? 1 :maxOrder));

			this.insert("program.addProgramAdvertiser", programAdvertiserInsertParamsMap);
			// The generated key of the new link is returned as paId so the caller can attach slots
			// to it.
			paId = String.valueOf(programAdvertiserInsertParamsMap.get("id"));
		}

		resultMap.put("paId", paId);

		return resultMap;
	}

	@Override
	public int sortProgramAdvertiserRing(Map params) throws Exception {
		int count = 0;
		String ids = ParamsUtil.nullDeal(params, "ids", "");
		// Same scheme as sortProgramAdvertiser, applied to slot rows: list position plus one
		// becomes the order.
		String[] idArray = (!"".equals(ids) ? ids.split(",") : null);

		if(idArray != null && idArray.length != 0){
			for(int i=0;i<idArray.length;i++){
				Map programAdvertiserRingUpdateMap = new HashMap();
				programAdvertiserRingUpdateMap.put("id", idArray[i]);
				programAdvertiserRingUpdateMap.put("order", i+1);
				count+=this.updateByParam("program.updateProgramAdvertiserRing", programAdvertiserRingUpdateMap);
			}
			return count;
		}
		return 0;
	}

	@Override
	public int deleteProgramAdvertiserRing(Map params) throws Exception {
		String id = ParamsUtil.nullDeal(params, "id", "");
		if("".equals(id)){
			return 0;
		}
		// Soft delete of a slot, again by writing status "0" into the caller's params map.
		params.put("status", "0");
		int count =  this.updateByParam("program.updateProgramAdvertiserRing", params);
		return count;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Map getProgramAdvertiserRing(Map params,Config conf) throws Exception {
		// The params select the slots; only the first row found is turned into JSON.
		List<Map> ringList = selectList("program.getProgramAdvertiserRingList", params);
		if(ringList != null && ringList.size()>0){
			Map ringMap = ringList.get(0);
			//查询当前时段的资源
			return new ProgramUtil().getProgramAdvertierRingJsonList(ringMap,conf);
		}
		return Collections.EMPTY_MAP;
	}

	@Override
	public Map addOrEditProgramAdvertisrRing(Map params,Config conf) throws Exception {
		String paId = ParamsUtil.nullDeal(params, "paId", "");//广告id
		String parId = ParamsUtil.nullDeal(params, "parId", "");//时段id
		String beginTime = ParamsUtil.nullDeal(params, "beginTime", "");//开始时间
		String endTime = ParamsUtil.nullDeal(params, "endTime", "");//结束时间
		String resource = ParamsUtil.nullDeal(params, "resource", "");

		// A non-empty parId updates that slot's times; an empty one adds a new slot under paId.
		if(!"".equals(parId)){
			Map programAdvertiserRingUpdateMap = new HashMap();
			programAdvertiserRingUpdateMap.put("id", parId);
			programAdvertiserRingUpdateMap.put("beginTime", beginTime);
			programAdvertiserRingUpdateMap.put("endTime", endTime);
			this.updateByParam("program.updateProgramAdvertiserRing", programAdvertiserRingUpdateMap);


			// A non-empty resource list replaces all of the slot's resources: delete first, then
			// insert. An empty list leaves the existing resources untouched.
			if(!"".equals(resource)){//先删除当前时段明细 再添加
				Map ringDeleteParamsMap = new HashMap();
				ringDeleteParamsMap.put("parId", parId);
				deleteByParam("program.deleteProgramAdvertiserRingReourceByParId", ringDeleteParamsMap);
				// Every element is cast to an object and must carry duration and resourceId.
				JSONArray resourceArray = JSONArray.fromObject(resource);
				JSONObject ob;
				Iterator<Object> it = resourceArray.iterator();
				int index = 1;
				while(it.hasNext()){
					ob = (JSONObject)it.next();
					String duration = ob.getString("duration");
					String resourceId = ob.getString("resourceId");
					Map ringInsertParamsMap = new HashMap();
					ringInsertParamsMap.put("parId", parId);
					ringInsertParamsMap.put("duration", duration);
					ringInsertParamsMap.put("resourceId", resourceId);
					ringInsertParamsMap.put("order", index);
					// index moves on only when the insert reports a row, so stored orders stay
					// contiguous from 1; three elements give orders 1, 2 and 3.
					if(insert("program.addProgramAdvertiserRingResource", ringInsertParamsMap) > 0){
						++index;
					}
				}
			}

		}else{//根据paID查询最后一个时段的序号，加1
			Map programAdvertiserRingMaxOrderParamsMap = new HashMap();
			programAdvertiserRingMaxOrderParamsMap.put("paId", paId);

			// The new slot's order is the returned maximum plus one, so a maximum of 2 gives order
			// 3.
			int maxOrder = getCount("program.getProgramAdvertiserRingOrderMax", programAdvertiserRingMaxOrderParamsMap);
			//添加时段


			Map programAdvertiserRingInsertMap = new HashMap();
			programAdvertiserRingInsertMap.put("paId", paId);
			programAdvertiserRingInsertMap.put("beginTime", beginTime);
			programAdvertiserRingInsertMap.put("endTime", endTime);
			programAdvertiserRingInsertMap.put("order", maxOrder + 1);
			insert("program.addProgramAdvertiserRing", programAdvertiserRingInsertMap);
			// The generated slot id becomes parId, so the resource rows below and the final lookup
			// refer to the new slot.
			parId = String.valueOf(programAdvertiserRingInsertMap.get("id"));

			//添加附加资源
			if(!"".equals(resource)){
				// No delete is done first here because the slot was just created and has no
				// resources.
				JSONArray resourceArray = JSONArray.fromObject(resource);
				JSONObject ob;
				Iterator<Object> it = resourceArray.iterator();
				int index = 1;
				while(it.hasNext()){
					ob = (JSONObject)it.next();
					String duration = ob.getString("duration");
					String resourceId = ob.getString("resourceId");
					Map ringInsertParamsMap = new HashMap();
					ringInsertParamsMap.put("parId", parId);
					ringInsertParamsMap.put("duration", duration);
					ringInsertParamsMap.put("resourceId", resourceId);
					ringInsertParamsMap.put("order", index);
					if(insert("program.addProgramAdvertiserRingResource", ringInsertParamsMap) > 0){
						++index;
					}
				}
			}
		}
		// Both branches reread the slot by parId and return its JSON, so the caller sees the
		// stored state.
		Map ringParamsMap = new HashMap();
		ringParamsMap.put("id", parId);
		List<Map> ringList = selectList("program.getProgramAdvertiserRingList", ringParamsMap);
		if(ringList != null && ringList.size()>0){
			Map ringMap = ringList.get(0);
			//查询当前时段的资源
			return new ProgramUtil().getProgramAdvertierRingJsonList(ringMap,conf);
		}
		return Collections.EMPTY_MAP;
	}

	@Override
	public int deleteProgramAdvertiserRingResource(Map params) throws Exception {

		String id = ParamsUtil.nullDeal(params, "id", "");
		Map programAdvertiserRingResourceDeleteParamsMap = new HashMap();
		programAdvertiserRingResourceDeleteParamsMap.put("id", id);
		// Deletes a single resource row by id; an empty id is passed through as it is.
		return deleteByParam("program.deleteProgramAdvertiserRingReourceById", programAdvertiserRingResourceDeleteParamsMap);
	}

	@Override
	public int sortProgramAdvertiserRingResorce(Map params) throws Exception {
		int count = 0;
		String ids = ParamsUtil.nullDeal(params, "ids", "");
		String[] idArray = (!"".equals(ids) ? ids.split(",") : null);

		if(idArray != null && idArray.length != 0){
			// Resources within a slot are renumbered from 1 in the order the ids are listed.
			for(int i=0;i<idArray.length;i++){
				Map programAdvertiserRingResourceUpdateMap = new HashMap();
				programAdvertiserRingResourceUpdateMap.put("id", idArray[i]);
				programAdvertiserRingResourceUpdateMap.put("order", i+1);
				count+=this.updateByParam("program.updateProgramAdvertiserRingResource", programAdvertiserRingResourceUpdateMap);
			}
			return count;
		}
		return 0;
	}

	@Override
	public Map getProgramAdvertiserRingResourceById(Map params,Config conf) throws Exception {
		// Adds the Config base path to the caller's params as realPath so the query can use it;
		// the map keeps this key after return.
		params.put("realPath", conf.getPath());
		return (Map)selectOneByParam("program.getProgramAdvertiserRingResourceById", params);
	}



}
