/*
 * Records APK rollouts and gets them to devices by two routes. synchApk works per VIP room: for
 * each comma-separated room id it finds the room's server device, copies the APK over SFTP unless
 * its name is already in the sync folder, writes a synch record plus one row per target uuid, then
 * posts DES-encrypted instructions to that server over HTTP. pushApk writes the same records for
 * the configured server but does no transfer, and returns the JSON and device ids for the caller
 * to deliver. Both reply with a map whose result is "1" on success, or "0" with a message.
 */
package com.taldetor.program.service.impl;

import com.jcraft.jsch.ChannelSftp;
import com.taldetor.program.dao.base.BaseDaoImpl;
import com.taldetor.program.service.IApkService;
import com.taldetor.program.util.CommonUtil;
import com.taldetor.program.util.Config;
import com.taldetor.program.util.Constant;
import com.taldetor.program.util.DESUtils;
import com.taldetor.program.util.HttpUtil;
import com.taldetor.program.util.ParamsUtil;
import com.taldetor.program.util.SFTPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.httpclient.NameValuePair;

/**
 * 
 * APK服务实现类
 * 
 * 
 */
public class ApkServiceImpl extends BaseDaoImpl implements IApkService {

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
	@Override
	public Map synchApk(Map paramsMap, Config config) throws Exception {
		/**
		 * 获取和解析出前端传递过来的value值
		 */
		Map resultMap = new HashMap<>(); // 最后返回前端值 的对象容器

		/*
		 * 获取前端传递的参数
		 */
		String viproomId = ParamsUtil.nullDeal(paramsMap, "viproomId","");
		// Device uuids arrive comma-separated, and the same uuid list is applied to every room in
		// viproomId.
		String deviceIds = ParamsUtil.nullDeal(paramsMap, "deviceIds",""); // 设备uuid以，隔开
		String resourceId = ParamsUtil.nullDeal(paramsMap, "resourceId",""); 
		String versionCode = ParamsUtil.nullDeal(paramsMap, "versionCode","");
		
		// An empty viproomId still splits into one empty element, so the loop runs once with an
		// empty room id instead of being skipped.
		String viproomArray[] = viproomId.split(",");
		// An empty deviceIds gives an empty array, so no per-device rows are written, but the HTTP
		// post still goes out with an empty deviceIds value.
		String  deviceIdArray[] = (!"".equals(deviceIds) ? deviceIds.split(",") : new String[0]);
		
		for (String currentViproomId : viproomArray) {
			
			Map getVipRoomInfoMap = new HashMap<>();
			
			getVipRoomInfoMap.put("viproomId", currentViproomId);
			getVipRoomInfoMap.put("deviceType", Constant.DEVICE_TYPE_VIPROOM);
			// Looks up the room's server device, limited to the VIP-room device type; its deviceIp
			// is both the SFTP host and the HTTP target.
			Map vipRoomInfo = (Map) this.selectOneByParam("device.getDeviceOne",
					getVipRoomInfoMap);
			if( vipRoomInfo != null ){
				String deviceIp = ParamsUtil.nullDeal(vipRoomInfo, "deviceIp","");
				
				if( "".equals(deviceIp) ){
					resultMap.put("result", "0");
					resultMap.put("message", "推送的厅服务器的设备信息的ip有未设置的值");
					// Every early return abandons the rooms still to come, while rooms earlier in
					// the list have already been uploaded, recorded and posted, so a "0" result
					// can follow partial work.
					return resultMap;
				}
				
				/* 先连接到厅服务器，然后读取设备中apk更新目录中的文件和上传数量然后和需要上传的数量进行比较 */
				if( config.getPort() != 0 && config.getAccount() != null && !"".equals(config.getAccount() ) && config.getPassword() != null && !"".equals( config.getPassword()) ){
					
					// This is reached only when the SFTP port is non-zero and the account and
					// password are both non-empty; the resource is fetched by id together with the
					// configured root path.
					Map resourceParamMap = new HashMap<>();
					resourceParamMap.put("resourceId", resourceId);
					resourceParamMap.put("realPath", config.getPath());
					Map resourceMap = (Map) this.selectOneByParam("resource.getResourceOne",
							resourceParamMap);
					if( resourceMap == null ){
						resultMap.put("result", "0");
						resultMap.put("message", "为找到上传的apk资源");
						return resultMap;
					}
					// fileName is matched against the remote listing, and fileUrl is the local
					// file that is uploaded and sent to devices.
					String fileUrl = ParamsUtil.nullDeal(resourceMap, "filePath","");
					String fileSize = ParamsUtil.nullDeal(resourceMap, "fileSize","");
					String fileName = ParamsUtil.nullDeal(resourceMap, "fileName","");
					
					SFTPUtil sf = new SFTPUtil();
					ChannelSftp sftp = sf.connect(deviceIp, config.getPort(), config.getAccount(), config.getPassword());  //连接厅服务器
					if( sftp != null ){
						 List<String> fileList = sf.getFileList(config.getSychPath(), sftp); //本地设备中的文件目录信息
						 // An empty listing also counts as a failure, so the server's sync folder
						 // must already hold at least one file before any upload goes ahead.
						 if( fileList == null || fileList.size() == 0 ){
							 sf.disconnect(sftp);
							 resultMap.put("result", "0");
							 resultMap.put("message", "读取厅服务器["+deviceIp+"]"+"路径["+config.getSychPath()+"]"+"下的资源失败，请确定配置文件是否正确");
							 return resultMap;
						 }else{  //文件存在
							// The upload is skipped when fileName is found in the listing, so a
							// file already there under that name is left in place.
							if (!CommonUtil.checkStrIsExistInList(fileList, fileName)) { // 如果存在就不用上传
								boolean flag = sf.upload(config.getSychPath(),fileUrl, sftp); //上传文件
								if( !flag ){
									sf.disconnect(sftp);
									resultMap.put("result", "0");
									resultMap.put("message", "apk同步到厅服务器["+deviceIp+"]"+"失败");
									return resultMap;
								}
							}
							// The connection is closed on every path out of this branch, before
							// any database or HTTP work starts.
							sf.disconnect(sftp);
							
							Map insertApkSynchParamsMap = new HashMap<>();
							// The stored path drops the configured root: root /srv/res and file
							// /srv/res/apk/v2.apk give /apk/v2.apk, while the JSON below keeps the
							// full path.
							insertApkSynchParamsMap.put("filePath", fileUrl.replace(config.getPath(), ""));
							insertApkSynchParamsMap.put("viproomId", currentViproomId);
							insertApkSynchParamsMap.put("fileSize", fileSize);
							insertApkSynchParamsMap.put("versionCode", versionCode);
							
							this.insert("synch.addApkSynchInfo", insertApkSynchParamsMap);
							// The synch id is read back from the insert's parameter map. The JSON,
							// the pushJson update and every device row depend on it, so this
							// insert must come first.
							String synchId = String.valueOf( insertApkSynchParamsMap.get("id")); //此次同步的id
							
							
							/**
							 * 把json包进行组装
							 * 
							 * 推送的json固定组成方式
							 */
							
							Map jsonMap = new HashMap<>();
							jsonMap.put("versionCode", versionCode);
							jsonMap.put("packageName", config.getPackageName());
							jsonMap.put("apkUrl", fileUrl);  //带有绝对地址
							jsonMap.put("synchId", synchId);
							
							String json = JSONObject.fromObject(jsonMap).toString();
							System.out.println(json);
							
							Map updateApkSynchParamsMap = new HashMap<>();
							updateApkSynchParamsMap.put("id", synchId);
							updateApkSynchParamsMap.put("pushJson", json);
							// The finished JSON is saved on the synch record as pushJson before
							// the device rows are written.
							this.updateByParam("synch.updateApkSynchInfo", updateApkSynchParamsMap);
							
							
							for(String uuid:deviceIdArray){ //开始处理最后的同步指令
								Map insertApkSynchDeviceInfoParamsMap = new HashMap<>();
								insertApkSynchDeviceInfoParamsMap.put("synchId", synchId);
								insertApkSynchDeviceInfoParamsMap.put("uuid", uuid);
								// One row per uuid links each target device to this synch id.
								this.insert("synch.addApkSynchDeviceInfo", insertApkSynchDeviceInfoParamsMap);

								
							}
							
							/**
							 * 调用厅服务器的推送方法，把最终的json和uuid信息都传到厅服务器那边
							 */
							try {
								List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
								NameValuePair avp = new NameValuePair();
								avp.setName("deviceIds");
								avp.setValue(deviceIds);
								nameValuePairList.add(avp);

								NameValuePair avp1 = new NameValuePair();
								avp1.setName("apkJson");
								// Only the JSON is encrypted, using the APK DES key from config;
								// deviceIds and realPath are sent as plain form values.
								avp1.setValue(DESUtils.encryptDES(json, config.getApkDesKey()));
								nameValuePairList.add(avp1);
								
								NameValuePair avp2 = new NameValuePair();
								avp2.setName("realPath");
								avp2.setValue(config.getPath());
								nameValuePairList.add(avp2);
								
								// The target is the room server's own IP on a fixed port. Any
								// exception while building or sending the request becomes a
								// failure result, but the records written above stay.
								HttpUtil.httpPost("http://" + deviceIp + ":9092/zkkjweb/socket/pushApk.do",
										nameValuePairList, null); // 这里需要 设备管理系统web的端口
							} catch (Exception e) {
								e.printStackTrace();
								System.out.println("远程调用厅服务器的推送方法失败---------------------------");
								resultMap.put("result", "0");
								resultMap.put("message", "远程调用厅服务器["+deviceIp+"]的推送方法失败");
								return resultMap;
							}
							
							
							
						 }
					}else{
						resultMap.put("result", "0");
						resultMap.put("message", "远程连接["+deviceIp+"]厅服务器失败");
						return resultMap;
					}
				} else {
					resultMap.put("result", "0");
					resultMap.put("message", "程序未设置厅服务器的连接账号和密码");
					return resultMap;
				}
			} else {
				resultMap.put("result", "0");
				resultMap.put("message", "未查询到厅服务器的设备信息");
				return resultMap;
			}
		}
		
		// Success is reported only after every room has passed through all the steps.
		resultMap.put("result", "1");
		resultMap.put("message", "apk同步并且已发布到指定的设备，具体详细信息请查看设备监控");

		return resultMap;
		
	}
	
	
	/**
	 * 
	 * 根据参数推送APK文件到指定的公共摄像头或者是全局设备   只下载一个文件，和同步差不多
	 * 
	 * @param paramsMap
	 *            参数集合 主要是上传的apk资源id
	 * @param config
	 *            配置文件对象
	 * @return Map
	 * @throws Exception 
	 */
	@Override
	public Map pushApk(Map paramsMap, Config config) throws Exception {
		Map resultMap = new HashMap<>(); // 最后返回前端值 的对象容器
		String deviceIds = ParamsUtil.nullDeal(paramsMap, "deviceIds","");
		String resourceId = ParamsUtil.nullDeal(paramsMap, "resourceId",""); 
		String versionCode = ParamsUtil.nullDeal(paramsMap, "versionCode","");
		
		// Server type "2" maps to push type "2" and type "1" to "3"; any other value leaves
		// pushType empty.
		String deviceType = config.getConfigServerType(); //配置的厅服务器类型 1 摄像头  2：广告机
		String deviceId = config.getConfigServerId(); //配置的厅服务器ID 
		
		String deviceIdArray[] = (!"".equals(deviceIds) ? deviceIds.split(",") : new String[0]);
		
		String pushType = "";
		if( "2".equals(deviceType) ){  //公共设置
			pushType = "2";
		}else if("1".equals(deviceType) ){
			pushType = "3";
		}
		
		Map resourceParamMap = new HashMap<>();
		resourceParamMap.put("resourceId", resourceId);  //通过id获取apk文件的路径和大小
		resourceParamMap.put("realPath", config.getPath());
		Map resourceMap = (Map) this.selectOneByParam("resource.getResourceOne",
				resourceParamMap);
		// Failing here writes nothing. After this check no later step returns a failure result.
		if( resourceMap == null ){
			resultMap.put("result", "0");
			resultMap.put("message", "为找到上传的apk资源");
			return resultMap;
		}
		String fileUrl = ParamsUtil.nullDeal(resourceMap, "filePath","");
		String fileSize = ParamsUtil.nullDeal(resourceMap, "fileSize","");
		
		Map insertApkSynchParamsMap = new HashMap<>();
		insertApkSynchParamsMap.put("filePath", fileUrl.replace(config.getPath(), ""));
		// For server type "1" the room id is stored as 0; for any other type the configured server
		// id is stored.
		insertApkSynchParamsMap.put("viproomId", ("1".equals(deviceType)? 0 : deviceId)); //如果是摄像头则直接赋值为0
		insertApkSynchParamsMap.put("fileSize", fileSize);
		insertApkSynchParamsMap.put("versionCode", versionCode);
		insertApkSynchParamsMap.put("pushType", pushType);
		
		this.insert("synch.addApkSynchInfo", insertApkSynchParamsMap);
		// As in synchApk, the id is read from the insert's parameter map and ties the JSON and the
		// device rows to this record.
		String synchId = String.valueOf( insertApkSynchParamsMap.get("id")); //此次同步的id
		
		
		/**
		 * 把json包进行组装
		 * 
		 * 推送的json固定组成方式
		 */
		
		Map jsonMap = new HashMap<>();
		jsonMap.put("versionCode", versionCode);
		jsonMap.put("packageName", config.getPackageName());
		jsonMap.put("apkUrl", fileUrl);  //带有绝对地址
		jsonMap.put("synchId", synchId);
		
		String json = JSONObject.fromObject(jsonMap).toString();
		System.out.println(json);
		
		Map updateApkSynchParamsMap = new HashMap<>();
		updateApkSynchParamsMap.put("id", synchId);
		updateApkSynchParamsMap.put("pushJson", json);
		this.updateByParam("synch.updateApkSynchInfo", updateApkSynchParamsMap);
		
		
		for(String uuid:deviceIdArray){ //开始处理最后的同步指令
			Map insertApkSynchDeviceInfoParamsMap = new HashMap<>();
			insertApkSynchDeviceInfoParamsMap.put("synchId", synchId);
			insertApkSynchDeviceInfoParamsMap.put("uuid", uuid);
			this.insert("synch.addApkSynchDeviceInfo", insertApkSynchDeviceInfoParamsMap);

			
		}
		
		// Nothing is sent to devices here. The caller gets the plain, unencrypted JSON and the raw
		// deviceIds string and must deliver them itself.
		resultMap.put("result", "1");
		resultMap.put("apkJson",json);
		resultMap.put("deviceIds", deviceIds);
		
		return resultMap;

		
	}

}
