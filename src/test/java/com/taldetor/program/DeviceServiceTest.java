/*
 * Exercises the device service against the real database: devices, the airline, airport and lounge
 * hierarchy with its trees, flights, play logs, and the program, APK and play-time synch records.
 * It also covers the reboot and play-time posts that reach the Hosts listener. Each instance uses
 * a nanoTime prefix for names and uuids, so its rows can be told apart from others. TestData.room
 * is expected to create a lounge that already has a hall server device with uuid prefix+"hall",
 * which is why the counts below start from one device.
 */
package com.taldetor.program;

import static com.taldetor.program.ProgramServiceTest.param;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.taldetor.program.service.IDeviceService;
import com.taldetor.program.service.impl.DeviceServiceImpl;
import com.taldetor.program.service.impl.ProgramServiceImpl;
import com.taldetor.program.util.Config;
import com.taldetor.program.util.Page;

public class DeviceServiceTest {
	IDeviceService service = new DeviceServiceImpl();
	String prefix = "d" + System.nanoTime();

	/**
	 * Adds a type 2 device; an empty viproomId leaves it outside any lounge. Returns the id
	 * written back into the map.
	 */
	String device(Object viproomId, String uuid) throws Exception {
		Map params = param("viproomId", viproomId);
		params.put("uuid", uuid);
		params.put("deviceIp", "127.0.0.1");
		params.put("deviceType", "2");
		service.addDevice(params);
		return String.valueOf(params.get("id"));
	}

	/**
	 * Tree texts end in a count such as "(1)", so nodes are found by prefix; returns null when
	 * none matches.
	 */
	Map node(List<Map> tree, String text) {
		for (Map node : tree) {
			if (String.valueOf(node.get("text")).startsWith(text)) {
				return node;
			}
		}
		return null;
	}

	@Test
	public void devicesAddListCountGetUpdateAndDelete() throws Exception {
		Map room = TestData.room(prefix, "127.0.0.1");
		String id = device(room.get("viproomId"), prefix + "u1");
		Map byRoom = param("viproomId", room.get("viproomId"));
		// Two devices: the lounge's hall server and u1.
		assertEquals(2, service.getDeviceListCount(byRoom));
		assertEquals(2, service.getDeviceList(byRoom).size());
		// Page 2 of size 1 is u1, so the list is in insertion order, with the hall server first.
		assertEquals(prefix + "u1", service.getDeviceList(byRoom, new Page(2, 1)).get(0).get("uuid"));
		Map update = param("id", id);
		update.put("deviceName", "screen");
		assertEquals(1, service.updateDeviceInfo(update));
		update = param("uuid", prefix + "u1");
		update.put("connectionStatus", "0");
		// The second update finds the device by uuid instead of by id.
		assertEquals(1, service.updateDeviceByUuid(update));
		Map device = service.getDeviceOne(param("id", id));
		assertEquals("screen", device.get("deviceName"));
		assertEquals("0", device.get("connectionStatus"));
		// viproomName comes from the lounge joined onto the device.
		assertEquals(prefix + "room", device.get("viproomName"));
		assertEquals(1, service.deleteDevice(param("id", id)));
		assertNull(service.getDeviceOne(param("id", id)));
	}

	@Test
	public void treesCountRoomsDevicesAndTheOthers() throws Exception {
		Map room = TestData.room(prefix, "127.0.0.1");
		// An empty viproomId makes this one of the devices shown under the last tree node.
		device("", prefix + "other");
		// Counted after that add and before the trees are built, so the "其他(n)" nodes can be
		// checked against it.
		int others = service.getUnViproomDevice(null).size();
		List<Map> tree = service.getVipRoomDataJson(new HashMap());
		// Each node text is the name followed by its number of children, for example
		// prefix+"airline(1)" for one airport.
		Map airline = node(tree, prefix + "airline(1)");
		Map airport = ((List<Map>) airline.get("children")).get(0);
		assertEquals(prefix + "airport(1)", airport.get("text"));
		assertEquals(prefix + "room(1)", ((List<Map>) airport.get("children")).get(0).get("text"));
		assertEquals("其他(" + others + ")", tree.get(tree.size() - 1).get("text"));
		tree = service.getDeviceDataJson(new HashMap());
		airport = ((List<Map>) node(tree, prefix + "airline").get("children")).get(0);
		Map roomNode = ((List<Map>) airport.get("children")).get(0);
		// Device leaves show the IP and uuid with full-width colons; here the leaf is the lounge's
		// hall server.
		assertEquals("deviceIp：127.0.0.1,uuid：" + prefix + "hall", ((List<Map>) roomNode.get("children")).get(0).get("text"));
		Map other = tree.get(tree.size() - 1);
		assertEquals("其他(" + others + ")", other.get("text"));
		assertEquals(others, ((List) other.get("children")).size());
	}

	@Test
	public void detailListPutsNewestSynchFirst() throws Exception {
		Map room = TestData.room(prefix, "127.0.0.1");
		// A second device in the lounge, and the only one that gets the program pushed.
		device(room.get("viproomId"), prefix + "synched");
		Map push = param("programId", TestData.fullProgram(prefix).get("programId"));
		push.put("deviceIds", prefix + "synched");
		new ProgramServiceImpl().pushProgram(push, new Config());
		List<Map> list = service.getDeviceDetailInfoList(param("viproomId", room.get("viproomId")));
		assertEquals(prefix + "synched", list.get(0).get("uuid"));
		// The pushed device is listed first with pushStatus as an Integer 1, while the unpushed
		// hall server shows programSynchId "0" and apkPushStatus 0.
		assertEquals(1, list.get(0).get("pushStatus"));
		assertEquals("0", list.get(1).get("programSynchId"));
		assertEquals(0, list.get(1).get("apkPushStatus"));
		device("", prefix + "other");
		// isOther "1" lists devices with no lounge, with the newest at the end.
		List<Map> others = service.getDeviceDetailInfoList(param("isOther", "1"));
		assertEquals(prefix + "other", others.get(others.size() - 1).get("uuid"));
	}

	@Test
	public void registrationPlacesDeviceUnderConfiguredHallServer() throws Exception {
		final Map room = TestData.room(prefix, "127.0.0.1");
		// Only the configured server id changes, and it points at the hall server that
		// TestData.room created.
		Config config = new Config() {
			public String getConfigServerId() {
				return prefix + "hall";
			}
		};
		Map params = param("uuid", prefix + "new");
		params.put("deviceIp", "127.0.0.2");
		params.put("connectionType", "5");
		assertEquals(1, service.addOrEditDeviceInfo(params, config));
		// connectionType 5 reports 1 yet creates no device.
		assertNull(service.getDeviceOne(param("uuid", prefix + "new")));
		params.put("connectionType", "2");
		assertEquals(1, service.addOrEditDeviceInfo(params, config));
		params.put("connectionType", "3");
		// Types 2 and then 3 both report 1. Afterwards the new device sits in the lounge under the
		// configured hall server.
		assertEquals(1, service.addOrEditDeviceInfo(params, config));
		Map device = service.getDeviceOne(param("uuid", prefix + "new"));
		// The expected deviceNo joins CA, PEK, the room name and 2.
		assertEquals("CAPEK" + prefix + "room2", device.get("deviceNo"));
		assertEquals("设备重启", device.get("deviceName"));
		assertEquals(String.valueOf(room.get("viproomId")), String.valueOf(device.get("viproomId")));
		assertEquals(2, service.getDeviceListCount(param("viproomId", room.get("viproomId"))));
		Map first = service.getDeviceList(new HashMap()).get(0);
		// Without a uuid the call still reports 1, but the first listed device is unchanged.
		params.remove("uuid");
		assertEquals(1, service.addOrEditDeviceInfo(params, config));
		assertEquals(first, service.getDeviceList(new HashMap()).get(0));
	}

	@Test
	public void airlineAirportRoomEditListAndDelete() throws Exception {
		// With null as the second argument the lounge has no devices, so deviceCount is 0 as a
		// Long.
		Map room = TestData.room(prefix, null);
		Map edit = param("id", room.get("airportId"));
		edit.put("airportName", prefix + "renamed");
		assertEquals(1, service.editAirport(edit));
		edit = param("id", room.get("viproomId"));
		edit.put("viproomName", prefix + "lounge");
		assertEquals(1, service.editViproom(edit));
		edit = param("id", room.get("airlineId"));
		edit.put("airlineCode", "MU");
		assertEquals(1, service.editAirline(edit));
		assertEquals("MU", service.getAirlineList(param("airlineId", room.get("airlineId"))).get(0).get("airlineCode"));
		assertEquals(prefix + "renamed", service.getAirportList(param("airlineId", room.get("airlineId")), new Page(1, 5)).get(0).get("airportName"));
		Map lounge = service.getViproomList(param("airportId", room.get("airportId"))).get(0);
		assertEquals(prefix + "lounge", lounge.get("viproomName"));
		assertEquals(0L, lounge.get("deviceCount"));
		assertEquals(1, service.getViproomList(param("airportId", room.get("airportId")), new Page(1, 5)).size());
		assertEquals(1, service.getAirlineList(new HashMap(), new Page(1, 1)).size());
		// Deleting the airline returns 0 while its airport still exists; it succeeds once the
		// lounge and the airport are gone.
		assertEquals(0, service.deleteAirline(param("id", room.get("airlineId"))));
		assertEquals(1, service.deleteViproom(param("id", room.get("viproomId"))));
		assertEquals(1, service.deleteAirport(param("id", room.get("airportId"))));
		assertEquals(1, service.deleteAirline(param("id", room.get("airlineId"))));
	}

	@Test
	public void flightsAddListAndDelete() throws Exception {
		Map flight = param("flightNo", prefix);
		// addflight writes the new id into the map that is used for deleting below.
		assertEquals(1, service.addflight(flight));
		assertEquals(prefix, service.getFlightList(new HashMap()).get(0).get("flightNo"));
		assertEquals(1, service.deleteFlight(Arrays.asList(String.valueOf(flight.get("id")))));
	}

	@Test
	public void playLogKeepsNewestPerDeviceAndListsByRange() throws Exception {
		device("", prefix);
		Map log = param("uuid", prefix);
		log.put("resourceId", "1");
		log.put("path", "a.jpg");
		assertEquals(1, service.addOrEditDevicePlayLogOneByUuid(log));
		log.put("path", "b.jpg");
		// A second log for the same uuid replaces the first rather than adding a row.
		assertEquals(1, service.addOrEditDevicePlayLogOneByUuid(log));
		List<Map> list = service.getDevicePlayLogList(param("uuid", prefix));
		assertEquals(1, list.size());
		assertEquals("b.jpg", list.get(0).get("path"));
		// deviceIp is joined in from the device added above.
		assertEquals("127.0.0.1", list.get(0).get("deviceIp"));
		// A range whose begin and end are the same id still returns that row, so both ends are
		// inclusive.
		Map range = param("beginId", list.get(0).get("id"));
		range.put("endId", list.get(0).get("id"));
		assertEquals(1, service.getDevicePlayLogList(range).size());
	}

	@Test
	public void programSynchRecordsAndDownloadErrorsOnce() throws Exception {
		Map ids = TestData.fullProgram(prefix);
		Map push = param("programId", ids.get("programId"));
		push.put("deviceIds", prefix);
		// No device with this uuid is added here, yet the push still creates the synch record that
		// is read next.
		new ProgramServiceImpl().pushProgram(push, new Config());
		Map current = service.getDeviceProgramSynchInfo(param("uuid", prefix));
		Object synchId = current.get("synchId");
		assertEquals(prefix + "program", current.get("programName"));
		assertEquals(prefix + "program", service.getProgramSynchInfo(param("id", synchId)).get("programName"));
		Map record = param("synchId", synchId);
		record.put("uuid", prefix + "b");
		// A second device on the same synch.
		assertEquals(1, service.addProgramSynchDeviceInfo(record));
		Map update = param("synchId", synchId);
		update.put("uuid", prefix);
		update.put("status", "1");
		assertEquals(1, service.updateProgramSynchDeviceInfo(update));
		List<Map> devices = service.getProgramSynchDeviceInfoList(param("programSynchId", synchId));
		assertEquals(2, devices.size());
		// The updated device is listed first.
		assertEquals("1", devices.get(0).get("status"));
		Map error = param("synchId", synchId);
		error.put("uuid", prefix);
		error.put("fileName", "a.jpg");
		assertEquals(1, service.addProgramSynchDeviceDownloadErrorInfo(error));
		// A repeated error for the same synch, uuid and file reports 0 and is stored only once.
		assertEquals(0, service.addProgramSynchDeviceDownloadErrorInfo(error));
		assertEquals(1, service.getProgramSynchDeviceDownloadErrorInfo(param("synchId", synchId)).size());
	}

	@Test
	public void apkSynchRecords() throws Exception {
		Map synch = param("versionCode", "3");
		synch.put("filePath", "files/a.apk");
		assertEquals(1, service.addApkSynchInfo(synch));
		Map device = param("synchId", synch.get("id"));
		device.put("uuid", prefix);
		assertEquals(1, service.addApkSynchDeviceInfo(device));
		device.put("status", "2");
		assertEquals(1, service.updateApkSynchDeviceInfo(device));
		Map found = service.getApkSynchDeviceInfo(param("uuid", prefix));
		assertEquals("2", found.get("status"));
		// versionCode comes from the synch row that the device row points to.
		assertEquals("3", found.get("versionCode"));
	}

	@Test
	public void pushPlaySynchRecords() throws Exception {
		// Synch id 9 is not created by this test.
		Map record = param("synchId", "9");
		record.put("uuid", prefix);
		record.put("deviceIp", "127.0.0.1");
		record.put("viproomId", prefix);
		assertEquals(1, service.addDevicePushPlaySynch(record));
		Map update = param("id", record.get("id"));
		update.put("status", "1");
		assertEquals(1, service.updateDevicePushPlaySynchInfo(update));
		assertEquals("1", service.getDevicePushPlaySynchInfoByUuid(param("uuid", prefix)).get("status"));
		assertEquals(1, service.getDevicePushSynchInfoList(param("viproomId", prefix)).size());
		List<Map> bySynch = service.getDevicePushPlaySynchInfoListBySynchId(param("synchId", "9"));
		// Other runs may share synch 9, so the newest row is read from the end of the list.
		assertEquals(prefix, bySynch.get(bySynch.size() - 1).get("uuid"));
	}

	@Test
	public void rebootPostsToEachRoomsHallServer() throws Exception {
		Hosts.start();
		Map params = param("viproomId", TestData.room(prefix, "127.0.0.1").get("viproomId") + "," + TestData.room(prefix + "b", "127.0.0.1").get("viproomId"));
		params.put("deviceIds", "d1,d2");
		int before = Hosts.posted.size();
		assertEquals("1", service.reboot(params).get("result"));
		assertEquals(before + 2, Hosts.posted.size());
		assertEquals("/zkkjweb/socket/pushReboot.do", Hosts.lastPost().get("path"));
		assertEquals("d1,d2", Hosts.lastPost().get("deviceIds"));
		params.put("viproomId", TestData.room(prefix + "c", null).get("viproomId"));
		// A lounge without a hall IP answers 0.
		assertEquals("0", service.reboot(params).get("result"));
		params.put("viproomId", TestData.room(prefix + "d", "127.0.0.2").get("viproomId"));
		assertEquals("0", service.reboot(params).get("result"));
	}

	@Test
	public void pushSynchPlayTimePostsTheSynchsDevices() throws Exception {
		Hosts.start();
		Map room = TestData.room(prefix, "127.0.0.1");
		Map params = TestData.fullProgram(prefix);
		params.putAll(room);
		params.put("deviceIds", "d1,d2");
		// synchProgram with the Hosts settings creates the synch record that d2 is then looked up
		// by.
		new ProgramServiceImpl().synchProgram(params, Hosts.config());
		Map synch = service.getDeviceProgramSynchInfo(param("uuid", "d2"));
		Map push = param("programSynchId", synch.get("synchId"));
		push.put("synchTime", "12:00:05");
		Map result = service.pushSynchPlayTime(push);
		// Success is reported under result1 here.
		assertEquals("1", result.get("result1"));
		assertEquals("d1,d2", result.get("deviceIds"));
		assertEquals("/zkkjweb/socket/pushSynchPlayTime.do", Hosts.lastPost().get("path"));
		assertEquals("12:00:05", Hosts.lastPost().get("synchTime"));
		Map hall = param("id", room.get("hallId"));
		hall.put("deviceIp", "127.0.0.2");
		service.updateDeviceInfo(hall);
		assertEquals("0", service.pushSynchPlayTime(push).get("result1"));
		// An unknown synch id answers under result rather than result1.
		assertEquals("0", service.pushSynchPlayTime(param("programSynchId", "-1")).get("result"));
	}
}
