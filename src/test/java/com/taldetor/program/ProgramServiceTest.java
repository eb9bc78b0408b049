/*
 * Drives the program service through programs, their typed panels, each panel's timed ring slots
 * and the resources inside those slots, then checks the JSON views built for the UI and for
 * Android. Fixtures come from TestData, which reads back the ids the services write into its
 * parameter maps. A per-run prefix keeps the name filters to this run's rows. Reads pass a fresh
 * Config, whose path prefixes the resource URLs and file paths checked here.
 */
package com.taldetor.program;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.taldetor.program.service.IProgramService;
import com.taldetor.program.service.impl.ProgramServiceImpl;
import com.taldetor.program.util.Config;
import com.taldetor.program.util.Page;

public class ProgramServiceTest {
	IProgramService service = new ProgramServiceImpl();
	String prefix = "p" + System.nanoTime();

	/**
	 * Raw one-entry map, also statically imported by the other test classes. Callers add keys to
	 * it, and services may write generated ids back into it.
	 */
	static Map param(String key, Object value) {
		Map params = new HashMap();
		params.put(key, value);
		return params;
	}

	/**
	 * The UI JSON groups panels by advertiserType under result; this returns the A list in its
	 * display order.
	 */
	List<Map> panelsA(String programId) throws Exception {
		Map result = (Map) service.getProgramJsonToUiById(param("programId", programId), new Config()).get("result");
		return (List<Map>) result.get("A");
	}

	@Test
	public void addEditAndGetOne() throws Exception {
		Map params = param("id", TestData.program(prefix));
		params.put("programName", prefix + "renamed");
		// Because params now carries an id, addOrEditProgram updates the existing row rather than
		// inserting one.
		assertEquals(1, service.addOrEditProgram(params));
		Map program = service.getProgramById(param("id", params.get("id")));
		assertEquals(prefix + "renamed", program.get("programName"));
		// beginTime was left out of the edit, so the value set at creation must survive.
		assertEquals("2026-01-01 00:00:00", program.get("beginTime"));
	}

	@Test
	public void listPagedUnpagedAndCount() throws Exception {
		TestData.program(prefix + "1");
		TestData.program(prefix + "2");
		Map params = param("programName", prefix);
		// The filter is the bare prefix yet matches both names, so programName is matched
		// partially, not exactly.
		assertEquals(2, service.getProgramListCount(params));
		assertEquals(2, service.getProgramList(params).size());
		assertEquals(prefix + "1", service.getProgramList(params, new Page(2, 1)).get(0).get("programName"));
	}

	@Test
	public void examineAndDelete() throws Exception {
		Map params = param("id", TestData.program(prefix));
		params.put("status", "1");
		assertEquals(1, service.examinProgram(params));
		assertEquals("1", service.getProgramById(params).get("status"));
		// deleteProgram takes a list of ids and returns the rows removed; afterwards
		// getProgramById answers null.
		assertEquals(1, service.deleteProgram(Arrays.asList((String) params.get("id"))));
		assertNull(service.getProgramById(params));
	}

	@Test
	public void panelsTakeNextOrderOfTheirTypeAndSortReorders() throws Exception {
		String programId = TestData.program(prefix);
		// Each new panel takes the next order within its own type. The B panel made between them
		// does not push the second A panel back, so the A list reads first, then second.
		String first = TestData.panel(programId, "", "A", "");
		TestData.panel(programId, "", "B", "");
		String second = TestData.panel(programId, "", "A", "");
		List<Map> panels = panelsA(programId);
		assertEquals(Arrays.asList(first, second), Arrays.asList(panels.get(0).get("id"), panels.get(1).get("id")));
		// The ids string gives the new order, and the expected count 2 matches the two listed ids.
		assertEquals(2, service.sortProgramAdvertiser(param("ids", second + "," + first)));
		assertEquals(second, panelsA(programId).get(0).get("id"));
	}

	@Test
	public void editPanelAndGetItsJson() throws Exception {
		Map ids = TestData.fullProgram(prefix);
		Map params = param("paId", ids.get("paId"));
		params.put("aId", ids.get("advertiserId"));
		params.put("frequency", "9");
		params.put("path2", ids.get("a"));
		params.put("advertiserType", "A");
		service.addOrEditProgramAdvertiser(params, new Config());
		Map panel = service.getProgramAdvertiserInfo(param("id", ids.get("paId")), new Config());
		// frequency went in as the string 9 and comes back as an Integer. path2 comes back as a
		// list of resource maps rather than the id sent.
		assertEquals(9, panel.get("frequency"));
		assertEquals(ids.get("a"), ((Map) ((List) panel.get("path2")).get(0)).get("resourceId"));
		// The edit leaves the ring slot made by fullProgram in path1.
		assertEquals(1, ((List) panel.get("path1")).size());
	}

	@Test
	public void deletedPanelLeavesEveryList() throws Exception {
		Map ids = TestData.fullProgram(prefix);
		assertEquals(1, service.deleteProgramAdvertiser(param("id", ids.get("paId"))));
		assertTrue(service.getProgramAdvertiserInfo(param("id", ids.get("paId")), new Config()).isEmpty());
		assertTrue(panelsA((String) ids.get("programId")).isEmpty());
	}

	@Test
	public void editRingReplacesItsResources() throws Exception {
		Map ids = TestData.fullProgram(prefix);
		// Passing the existing parId edits the slot, and its resource list is replaced, not
		// extended: two entries before, one after.
		Map slot = TestData.ring((String) ids.get("paId"), (String) ids.get("parId"), "[{\"resourceId\":" + ids.get("c") + ",\"duration\":7}]");
		List<Map> list = (List<Map>) slot.get("list");
		assertEquals(1, list.size());
		// resourceType follows the resource's suffix, so c.mp4 gives video.
		assertEquals("video", list.get(0).get("resourceType"));
		assertEquals(7, list.get(0).get("duration"));
		assertEquals(slot, service.getProgramAdvertiserRing(param("id", ids.get("parId")), new Config()));
	}

	@Test
	public void ringsSortAndDelete() throws Exception {
		Map ids = TestData.fullProgram(prefix);
		String paId = (String) ids.get("paId");
		// An empty parId adds a second slot to the same panel.
		String second = (String) TestData.ring(paId, "", "").get("id");
		assertEquals(2, service.sortProgramAdvertiserRing(param("ids", second + "," + ids.get("parId"))));
		List<Map> path1 = (List<Map>) service.getProgramAdvertiserInfo(param("id", paId), new Config()).get("path1");
		assertEquals(second, path1.get(0).get("id"));
		assertEquals(1, service.deleteProgramAdvertiserRing(param("id", second)));
		assertTrue(service.getProgramAdvertiserRing(param("id", second), new Config()).isEmpty());
	}

	@Test
	public void ringResourcesGetSortAndDelete() throws Exception {
		Map ids = TestData.fullProgram(prefix);
		Map ring = service.getProgramAdvertiserRing(param("id", ids.get("parId")), new Config());
		List<Map> list = (List<Map>) ring.get("list");
		Object first = list.get(0).get("id"), second = list.get(1).get("id");
		Map resource = service.getProgramAdvertiserRingResourceById(param("id", first), new Config());
		// filePath is Config's path joined to the stored relative path, files/ plus the name.
		assertEquals(new Config().getPath() + "files/" + prefix + "a.jpg", resource.get("filePath"));
		assertEquals(2, service.sortProgramAdvertiserRingResorce(param("ids", second + "," + first)));
		// The ring map returned earlier still carries its id, so it can serve as the lookup
		// parameters.
		assertEquals(second, ((List<Map>) service.getProgramAdvertiserRing(ring, new Config()).get("list")).get(0).get("id"));
		assertEquals(1, service.deleteProgramAdvertiserRingResource(param("id", second)));
		assertEquals(1, ((List) service.getProgramAdvertiserRing(ring, new Config()).get("list")).size());
	}

	@Test
	public void programJsonForAndroid() throws Exception {
		Map ids = TestData.fullProgram(prefix);
		String path = new Config().getPath();
		Map json = service.getProgramJsonToAndroidById(param("programId", ids.get("programId")), new Config());
		assertEquals("Y", json.get("playFlag"));
		assertEquals("2026-12-31 23:59:59", json.get("endTime"));
		// version is a list of maps, not a scalar; its first entry holds the version set in
		// TestData.program.
		assertEquals("1", ((Map) ((List) json.get("version")).get(0)).get("version"));
		Map result = (Map) json.get("result");
		assertTrue(((List) result.get("B")).isEmpty());
		Map panel = ((List<Map>) result.get("A")).get(0);
		assertEquals(prefix + "advertiser", panel.get("advertiserName"));
		// resourceCount 3 counts the path2 video plus the two ring resources.
		assertEquals(3, panel.get("resourceCount"));
		Map path2 = ((List<Map>) panel.get("path2")).get(0);
		assertEquals(path + "files/" + prefix + "c.mp4", path2.get("url"));
		assertEquals("video", path2.get("resourceType"));
		Map slot = ((List<Map>) panel.get("path1")).get(0);
		assertEquals("08:00", slot.get("beginTime"));
		List<Map> list = (List<Map>) slot.get("list");
		assertEquals(2, list.size());
		// Index 1 is b.png because fullProgram lists a.jpg first in the ring JSON.
		assertEquals(path + "files/" + prefix + "b.png", list.get(1).get("url"));
		assertEquals("image", list.get(1).get("resourceType"));
		assertEquals(6, list.get(1).get("duration"));
	}

	@Test
	public void unknownProgramGivesEmptyJson() throws Exception {
		// Program id 0 matches nothing, and the answer is an empty map rather than null or an
		// exception.
		assertTrue(service.getProgramJsonToUiById(param("programId", "0"), new Config()).isEmpty());
	}
}
