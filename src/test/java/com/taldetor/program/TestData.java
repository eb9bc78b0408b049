/*
 * Creates fixture rows by calling the real services with raw parameter maps and returning the id
 * each service writes back into its map. fullProgram chains these helpers in dependency order:
 * three resources and an advertiser, then a program, a panel pointing at them, and a ring slot,
 * collecting every id under fixed keys. room does the same for airline, airport, VIP room and an
 * optional hall device.
 */
package com.taldetor.program;

import java.util.HashMap;
import java.util.Map;

import com.taldetor.program.service.IDeviceService;
import com.taldetor.program.service.IProgramService;
import com.taldetor.program.service.impl.AdvertiserServiceImpl;
import com.taldetor.program.service.impl.DeviceServiceImpl;
import com.taldetor.program.service.impl.ProgramServiceImpl;
import com.taldetor.program.service.impl.ResourceServiceImpl;
import com.taldetor.program.util.Config;

/** Builds the data the program tests share through the services themselves. */
public class TestData {
	static IProgramService programService = new ProgramServiceImpl();

	/**
	 * Rows are stored under the fixed category test, so only the file name tells them apart;
	 * callers pass prefixed names.
	 */
	static String resource(String fileName) {
		Map params = ResourceServiceTest.resource("test", fileName);
		new ResourceServiceImpl().addResource(params);
		return String.valueOf(params.get("id"));
	}

	static String advertiser(String name) throws Exception {
		Map params = new HashMap();
		params.put("advertiserName", name);
		new AdvertiserServiceImpl().addOrEditAdvetiser(params);
		return String.valueOf(params.get("id"));
	}

	/**
	 * The fixed times and version 1 are what the program and Android JSON checks in
	 * ProgramServiceTest expect.
	 */
	static String program(String name) throws Exception {
		Map params = new HashMap();
		params.put("programName", name);
		params.put("beginTime", "2026-01-01 00:00:00");
		params.put("endTime", "2026-12-31 23:59:59");
		params.put("version", "1");
		programService.addOrEditProgram(params);
		return String.valueOf(params.get("id"));
	}

	/**
	 * Tests pass empty strings for advertiserId and path2 when a bare panel is enough. The panel's
	 * id comes back under paId in the answer.
	 */
	static String panel(String programId, String advertiserId, String type, String path2) throws Exception {
		Map params = new HashMap();
		params.put("pId", programId);
		params.put("aId", advertiserId);
		params.put("frequency", "2");
		params.put("path2", path2);
		params.put("advertiserType", type);
		return (String) programService.addOrEditProgramAdvertiser(params, new Config()).get("paId");
	}

	/**
	 * An empty parId adds a slot; an existing one edits that slot and replaces its resources.
	 * resourceJson is a JSON array of resourceId and duration pairs, and the answer is the slot
	 * map with its resource list.
	 */
	static Map ring(String paId, String parId, String resourceJson) throws Exception {
		Map params = new HashMap();
		params.put("paId", paId);
		params.put("parId", parId);
		params.put("beginTime", "08:00");
		params.put("endTime", "12:00");
		params.put("resource", resourceJson);
		return programService.addOrEditProgramAdvertisrRing(params, new Config());
	}

	/** An airline, airport and VIP room; with hallIp, the room's hall server (device type "1"). */
	static Map room(String prefix, String hallIp) throws Exception {
		IDeviceService devices = new DeviceServiceImpl();
		Map ids = new HashMap();
		Map params = new HashMap();
		params.put("airlineName", prefix + "airline");
		params.put("airlineCode", "CA");
		devices.addAirline(params);
		ids.put("airlineId", params.get("id"));
		// Starting from a copy of ids, not the previous params, passes each parent's id to the
		// next insert without carrying the previous row's own id and name.
		params = new HashMap(ids);
		params.put("airportName", prefix + "airport");
		params.put("airportCode", "PEK");
		devices.addAirport(params);
		ids.put("airportId", params.get("id"));
		params = new HashMap(ids);
		params.put("viproomName", prefix + "room");
		devices.addViproom(params);
		ids.put("viproomId", params.get("id"));
		if (hallIp != null) {
			params = new HashMap(ids);
			params.put("uuid", prefix + "hall");
			params.put("deviceIp", hallIp);
			params.put("deviceType", "1");
			devices.addDevice(params);
			ids.put("hallId", params.get("id"));
		}
		return ids;
	}

	/** A program whose A panel shows c.mp4 as path2 and one ring slot with a.jpg (5s) and b.png (6s). */
	static Map fullProgram(String prefix) throws Exception {
		Map ids = new HashMap();
		ids.put("a", resource(prefix + "a.jpg"));
		ids.put("b", resource(prefix + "b.png"));
		ids.put("c", resource(prefix + "c.mp4"));
		ids.put("advertiserId", advertiser(prefix + "advertiser"));
		ids.put("programId", program(prefix + "program"));
		ids.put("paId", panel((String) ids.get("programId"), (String) ids.get("advertiserId"), "A", (String) ids.get("c")));
		// Resource ids go in unquoted as JSON numbers. a.jpg comes before b.png, which tests rely
		// on when they read list positions 0 and 1.
		Map slot = ring((String) ids.get("paId"), "", "[{\"resourceId\":" + ids.get("a") + ",\"duration\":5},{\"resourceId\":"
				+ ids.get("b") + ",\"duration\":6}]");
		// parId is the id of the slot just made, used later to edit, sort or fetch it.
		ids.put("parId", slot.get("id"));
		return ids;
	}
}
