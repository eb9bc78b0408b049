/*
 * Builds one chain of linked records and then reads it back as Android JSON and as a push. Each
 * add call is expected to leave the new row's id under "id" in the map it was given. The next step
 * copies that id into its own key, so the calls must run in this order. One params map is reused
 * for the whole device chain, so it keeps every earlier key as it grows.
 */
package com.taldetor.program;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import com.taldetor.program.service.IAdvertiserService;
import com.taldetor.program.service.IDeviceService;
import com.taldetor.program.service.IProgramService;
import com.taldetor.program.service.IResourceService;
import com.taldetor.program.service.impl.AdvertiserServiceImpl;
import com.taldetor.program.service.impl.DeviceServiceImpl;
import com.taldetor.program.service.impl.ProgramServiceImpl;
import com.taldetor.program.service.impl.ResourceServiceImpl;
import com.taldetor.program.util.Config;

/**
 * 调用示例：建立航空公司、机场、贵宾室及其厅服务器，两个资源、一个广告商、一个节目单(A面板和一个轮播时段)，
 * 然后打印节目单的安卓json和pushProgram的结果
 */
public class Example {
	public static void main(String[] args) throws Exception {
		Config config = new Config();
		IDeviceService deviceService = new DeviceServiceImpl();
		Map params = new HashMap();
		params.put("airlineName", "中国国际航空");
		params.put("airlineCode", "CA");
		deviceService.addAirline(params);
		// Copy the id now, because the next add writes its own id over "id" in this same map.
		params.put("airlineId", params.get("id"));
		params.put("airportName", "北京首都国际机场");
		params.put("airportCode", "PEK");
		deviceService.addAirport(params);
		params.put("airportId", params.get("id"));
		params.put("viproomName", "T3头等舱休息室");
		deviceService.addViproom(params);
		params.put("viproomId", params.get("id"));
		params.put("uuid", "hall-1");
		params.put("deviceIp", "127.0.0.1");
		params.put("deviceType", "1");
		params.put("deviceName", "厅服务器");
		deviceService.addDevice(params);

		IResourceService resourceService = new ResourceServiceImpl();
		String resource = "[";
		for (String fileName : new String[] { "welcome.jpg", "spot.mp4" }) {
			Map resourceMap = new HashMap();
			resourceMap.put("category", "example");
			resourceMap.put("fileName", fileName);
			resourceMap.put("filePath", "example/" + fileName);
			// Keeps the dot: "spot.mp4" gives ".mp4".
			resourceMap.put("suffix", fileName.substring(fileName.lastIndexOf(".")));
			resourceService.addResource(resourceMap);
			// The length check skips the comma before the first element, while resource is still
			// just "[". With two files the result is
			// [{"resourceId":X,"duration":10},{"resourceId":Y,"duration":10}], where X and Y are
			// the new ids.
			resource += (resource.length() > 1 ? "," : "") + "{\"resourceId\":" + resourceMap.get("id") + ",\"duration\":10}";
		}
		resource += "]";

		IAdvertiserService advertiserService = new AdvertiserServiceImpl();
		Map advertiserMap = new HashMap();
		advertiserMap.put("advertiserName", "示例广告商");
		advertiserService.addOrEditAdvetiser(advertiserMap);

		IProgramService programService = new ProgramServiceImpl();
		Map programMap = new HashMap();
		programMap.put("programName", "示例节目单");
		programMap.put("beginTime", "2027-01-01 00:00:00");
		programMap.put("endTime", "2027-12-31 23:59:59");
		programMap.put("version", "1");
		programService.addOrEditProgram(programMap);
		Map panelMap = new HashMap();
		panelMap.put("pId", programMap.get("id"));
		panelMap.put("aId", advertiserMap.get("id"));
		panelMap.put("advertiserType", "A");
		panelMap.put("frequency", "1");
		Map ringMap = new HashMap();
		// The panel call returns a map whose "paId" links the rotation slot to that
		// program-advertiser row.
		ringMap.put("paId", programService.addOrEditProgramAdvertiser(panelMap, config).get("paId"));
		ringMap.put("beginTime", "08:00");
		ringMap.put("endTime", "22:00");
		ringMap.put("resource", resource);
		programService.addOrEditProgramAdvertisrRing(ringMap, config);

		Map pushMap = new HashMap();
		pushMap.put("programId", programMap.get("id"));
		// Device uuids are given as one comma-separated string.
		pushMap.put("deviceIds", "screen-1,screen-2");
		System.out.println("android json: " + JSONObject.fromObject(programService.getProgramJsonToAndroidById(pushMap, config)));
		System.out.println("pushProgram: " + programService.pushProgram(pushMap, config));
	}
}
