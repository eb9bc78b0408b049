/*
 * Builds a nested map describing one program for playback. getProgramJson reads the program row,
 * then calls getProgramAdvertierJsonList once per advertiser row. That method in turn calls
 * getProgramAdvertierRingJsonList once per ring row, and each level runs its own queries through
 * the inherited DAO helpers. A program with n advertisers therefore costs one program query, two
 * advertiser queries, and per advertiser a ring query, a count query and one resource query per
 * ring. Every url is conf.getPath() followed by a stored file path.
 */
package com.taldetor.program.util;

import com.taldetor.program.dao.base.BaseDaoImpl;
import com.taldetor.program.service.IProgramService;
import com.taldetor.program.service.impl.ProgramServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgramUtil extends BaseDaoImpl {
	IProgramService service = new ProgramServiceImpl();
	public Map getProgramJson(String programId, Config conf) {
		Map dataMap = new HashMap();
		Map programMapParams = new HashMap();
		programMapParams.put("id", programId);
		Map programMap = (Map) selectOneByParam("program.getProgramOne", programMapParams);

		// An unknown id returns an empty map. Found programs also get playFlag "Y" at the end, so
		// the two cases differ by that key.
		if (programMap == null) {
			return dataMap;
		}

		String beginTime = ParamsUtil.nullDeal(programMap, "beginTime", "");
		String endTime = ParamsUtil.nullDeal(programMap, "endTime", "");
		String version = ParamsUtil.nullDeal(programMap, "version", "");

		dataMap.put("beginTime", beginTime);
		dataMap.put("endTime", endTime);
		// The version is wrapped in a one-element list: version "3" becomes [{version: "3"}].
		List<Map> versionList = new ArrayList<>();
		Map versionMap = new HashMap();
		versionMap.put("version", version);
		versionList.add(versionMap);
		dataMap.put("version", versionList);

		Map resultMap = new HashMap();
		List<Map> aList = new ArrayList<Map>();
		List<Map> bList = new ArrayList<Map>();
		Map advertiserMapAParams = new HashMap();
		advertiserMapAParams.put("programId", programId);
		advertiserMapAParams.put("advertiserType", "A");
		// The same statement runs twice, once with advertiserType "A" and once with "B". The rows
		// go into result.A and result.B, and both keys are present even when their lists are
		// empty.
		List<Map> advertiserListA = selectList("program.getProgramAdvertiserList", advertiserMapAParams);
		if (advertiserListA != null && advertiserListA.size() > 0) {
			for (Map mm : advertiserListA) {
				aList.add(getProgramAdvertierJsonList(mm, conf));
			}
		}

		Map advertiserMapBParams = new HashMap();
		advertiserMapBParams.put("programId", programId);
		advertiserMapBParams.put("advertiserType", "B");
		List<Map> advertiserListB = selectList("program.getProgramAdvertiserList", advertiserMapBParams);
		if (advertiserListB != null && advertiserListB.size() > 0) {
			for (Map mm : advertiserListB) {
				bList.add(getProgramAdvertierJsonList(mm, conf));
			}
		}
		resultMap.put("A", aList);
		resultMap.put("B", bList);
		dataMap.put("result", resultMap);
		dataMap.put("playFlag", "Y");
		return dataMap;
	}

	/**获取节目广告主列表下的信息
	 * @param mm
	 * @param conf
	 * @return
	 */
	public Map getProgramAdvertierJsonList(Map mm, Config conf) {
		Map advertiserMap = new HashMap();
		String paId = ParamsUtil.nullDeal(mm, "paId", "");
		String programId = ParamsUtil.nullDeal(mm, "programId", "");
		String advertiserId = ParamsUtil.nullDeal(mm, "advertiserId", "");
		// "resourceId" is read here and again below, so the path2 entry's id and resourceId always
		// hold the same value.
		String path2FileresourceId = ParamsUtil.nullDeal(mm, "resourceId", "");
		String path2FileSuffix = ParamsUtil.nullDeal(mm, "suffix", "");
		String path2FilePath = ParamsUtil.nullDeal(mm, "filePath", "");
		String resourceId = ParamsUtil.nullDeal(mm, "resourceId", "");
		advertiserMap.put("advertiserName", mm.get("advertiserName"));
		advertiserMap.put("advertiserType", mm.get("advertiserType"));
		advertiserMap.put("id", paId);
		advertiserMap.put("advertiserId", advertiserId);
		advertiserMap.put("frequency", mm.get("frequency"));
		List<Map> path1List = new ArrayList<>();
		Map programAdveriserRingMapParams = new HashMap();
		programAdveriserRingMapParams.put("paId", paId);

		// Ring rows are selected by this advertiser row's paId, and each one becomes an entry of
		// path1.
		List<Map> programAdvertiserRingList = selectList("program.getProgramAdvertiserRingList",
				programAdveriserRingMapParams);
		if (programAdvertiserRingList != null && programAdvertiserRingList.size() > 0) {
			for (Map mm1 : programAdvertiserRingList) {
				path1List.add(getProgramAdvertierRingJsonList(mm1, conf));
			}
		}
		List<Map> path2List = new ArrayList<>();
		// path2 holds at most one entry and is empty when the row has no resourceId. Its duration
		// is the fixed string "15", not a value from the row.
		if (!"".equals(path2FileresourceId)) {
			Map path2Map = new HashMap();
			path2Map.put("id", path2FileresourceId);
			path2Map.put("resourceType",CommonUtil.getFileType(path2FileSuffix));
			path2Map.put("duration", "15");
			path2Map.put("resourceId", resourceId);
			// No separator is added: a path of "/files/" and a filePath of "ad.mp4" give
			// "/files/ad.mp4".
			path2Map.put("url", conf.getPath() + path2FilePath);
			path2List.add(path2Map);
		}
		advertiserMap.put("path1", path1List);
		advertiserMap.put("path2", path2List);
		Map programAdvertiserResourceCountParamMap = new HashMap();
		programAdvertiserResourceCountParamMap.put("programId", programId);
		programAdvertiserResourceCountParamMap.put("advertiserId", advertiserId);
		// The count is a separate query keyed by both programId and advertiserId, not the size of
		// path1 or path2.
		int programAdvertiserResourceCount = getCount("program.getProgramAdvertiserResourceCount", programAdvertiserResourceCountParamMap);
		advertiserMap.put("resourceCount", programAdvertiserResourceCount);
		return advertiserMap;
	}

	public Map getProgramAdvertierRingJsonList(Map mm, Config conf) {
		Map resultMap = new HashMap();
		// The ring row's "id" becomes parId, which keys the resource query below.
		String parId = ParamsUtil.nullDeal(mm, "id", "");
		resultMap.put("id", parId);
		resultMap.put("beginTime", mm.get("beginTime"));
		resultMap.put("endTime", mm.get("endTime"));
		List<Map> ringList = new ArrayList<>();
		Map programAdvertiserRingResourceMapParam = new HashMap();
		programAdvertiserRingResourceMapParam.put("parId", parId);
		List<Map> programAdvertiserRingResourceList = selectList("program.getProgramAdvertiserRingResourceList",
				programAdvertiserRingResourceMapParam);
		if (programAdvertiserRingResourceList != null && programAdvertiserRingResourceList.size() > 0) {
			for (Map mm2 : programAdvertiserRingResourceList) {
				Map ringListMap = new HashMap();
				String ringFilesuffix = ParamsUtil.nullDeal(mm2, "suffix", "");
				String ringFilePath = ParamsUtil.nullDeal(mm2, "filePath", "");
				// id, resourceId and duration are copied raw from the row, so they can be null
				// here. The path2 values, by contrast, pass through nullDeal.
				ringListMap.put("id", mm2.get("id"));
				ringListMap.put("resourceId", mm2.get("resourceId"));
				ringListMap.put("duration", mm2.get("duration"));
				// Suffixes outside the image and video set give an empty resourceType, while the
				// url is still built.
				ringListMap.put("resourceType",CommonUtil.getFileType(ringFilesuffix));
				ringListMap.put("url",  conf.getPath() + ringFilePath);
				ringList.add(ringListMap);
			}
		}

		resultMap.put("list", ringList);

		return resultMap;
	}
}
