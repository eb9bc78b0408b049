/*
 * Exercises the play-log and user-barcode services end to end against their real storage, building
 * each record from one-entry maps made by ProgramServiceTest.param. Rows are keyed on a per-run
 * prefix, so the exact counts hold however many rows earlier runs left behind.
 */
package com.taldetor.program;

import static com.taldetor.program.ProgramServiceTest.param;
import static org.junit.Assert.*;

import java.util.Map;

import org.junit.Test;

import com.taldetor.program.service.IPlayLogService;
import com.taldetor.program.service.IUserBarcodeService;
import com.taldetor.program.service.impl.PlayLogServiceImpl;
import com.taldetor.program.service.impl.UserBarcodeServiceImpl;
import com.taldetor.program.util.Page;

public class PlayLogBarcodeTest {
	/**
	 * The nanosecond clock makes the prefix differ between runs, so the uuid and barcode filters
	 * below match only this run's rows.
	 */
	String prefix = "l" + System.nanoTime();

	@Test
	public void playLogsAddListPageAndCount() throws Exception {
		IPlayLogService service = new PlayLogServiceImpl();
		Map log = param("uuid", prefix);
		log.put("resourceId", TestData.resource(prefix + ".mp4"));
		assertEquals(1, service.addPlayLog(log));
		assertEquals(1, service.addPlayLog(param("uuid", prefix)));
		Map byDevice = param("uuid", prefix);
		assertEquals(2, service.getPlayLogCount(byDevice));
		assertEquals(2, service.getPlayLogList(byDevice).size());
		// Of the two logs, only the first has a resourceId. A fileName equal to that resource's
		// name shows the list joins it in from the resource, and the paged call must return that
		// first log.
		assertEquals(prefix + ".mp4", service.getPlayLogList(byDevice, new Page(2, 1)).get(0).get("fileName"));
	}

	@Test
	public void barcodesInsertGetUpdateListCountAndDelete() throws Exception {
		IUserBarcodeService service = new UserBarcodeServiceImpl();
		Map record = param("barcode", prefix);
		record.put("passengerName", "ZHANG/SAN");
		record.put("flightNo", "CA1234");
		assertEquals(1, service.insert(record));
		// insert writes the generated id back into record. Going through String.valueOf accepts
		// whatever numeric type it comes back as.
		Integer id = Integer.valueOf(String.valueOf(record.get("id")));
		Map update = param("id", id);
		update.put("seatNo", "12A");
		assertEquals(1, service.updateByPrimaryKeySelective(update));
		Map found = service.selectByPrimaryKey(id);
		assertEquals("12A", found.get("seatNo"));
		assertEquals("CA1234", found.get("flightNo"));
		assertEquals("ZHANG/SAN", service.getPassengerList(param("barcode", prefix)).get(0).get("passengerName"));
		assertEquals(1, service.selectBarcodeList(param("barcode", prefix)).size());
		// selectCount answers a map whose count is a Long, hence 1L.
		assertEquals(1L, service.selectCount(param("barcode", prefix)).get("count"));
		assertEquals(1, service.deleteByPrimaryKey(id));
		assertNull(service.selectByPrimaryKey(id));
	}
}
