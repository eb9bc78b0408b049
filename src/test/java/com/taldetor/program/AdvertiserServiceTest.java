/*
 * Runs advertiser service calls against the real database. Each instance gets a name made unique
 * by System.nanoTime, so rows left by other runs do not match its filters. Tests add their rows
 * through add, which asserts that one row was written and returns the id placed in the map.
 */
package com.taldetor.program;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.taldetor.program.service.IAdvertiserService;
import com.taldetor.program.service.impl.AdvertiserServiceImpl;
import com.taldetor.program.service.impl.ResourceServiceImpl;
import com.taldetor.program.util.Page;

public class AdvertiserServiceTest {
	IAdvertiserService service = new AdvertiserServiceImpl();
	String name = "advertiser" + System.nanoTime();

	String add(String advertiserName) throws Exception {
		Map params = new HashMap();
		params.put("advertiserName", advertiserName);
		assertEquals(1, service.addOrEditAdvetiser(params));
		return String.valueOf(params.get("id"));
	}

	/**
	 * Filters by the base name; the tests expect it to match name1 and name2 too, so the lookup is
	 * not an exact match.
	 */
	Map byName() {
		Map params = new HashMap();
		params.put("advertiserName", name);
		return params;
	}

	@Test
	public void addThenEditAndGetOne() throws Exception {
		Map params = new HashMap();
		// Giving an id makes addOrEditAdvetiser update that row instead of inserting a new one.
		params.put("id", add(name));
		params.put("advertiserName", name + "b");
		assertEquals(1, service.addOrEditAdvetiser(params));
		assertEquals(name + "b", service.getAdvertiserById(params).get("advertiserName"));
	}

	@Test
	public void listPagedUnpagedAndCount() throws Exception {
		add(name + "1");
		add(name + "2");
		assertEquals(2, service.getAdvertiserListCount(byName()));
		assertEquals(2, service.getAdvertiserList(byName()).size());
		List<Map> page = service.getAdvertiserList(byName(), new Page(1, 1));
		assertEquals(1, page.size());
		// The first row of page 1 is the later insert, so the list is expected newest first.
		assertEquals(name + "2", page.get(0).get("advertiserName"));
	}

	@Test
	public void deleteByIds() throws Exception {
		String id = add(name + "1");
		add(name + "2");
		assertEquals(1, service.deleteAdvertiser(Arrays.asList(id)));
		assertEquals(1, service.getAdvertiserListCount(byName()));
	}

	@Test
	public void panelResourcesAddListAndDelete() throws Exception {
		String advertiserId = add(name);
		List<Map> links = new ArrayList<Map>();
		for (String fileName : new String[] { "a.jpg", "b.mp4" }) {
			Map resource = ResourceServiceTest.resource("panel", fileName);
			new ResourceServiceImpl().addResource(resource);
			Map link = new HashMap();
			link.put("advertiserId", advertiserId);
			link.put("resourceId", resource.get("id"));
			links.add(link);
		}
		assertEquals(2, service.addAdvertiserResource(links));
		Map params = new HashMap();
		params.put("advertiserId", advertiserId);
		// The test expects realPath to be put in front of the stored path, giving
		// /data/files/a.jpg.
		params.put("realPath", "/data/");
		List<Map> list = service.getAdvertiserResource(params);
		assertEquals(2, list.size());
		assertEquals("/data/files/a.jpg", list.get(0).get("filePath"));
		// Page 2 of size 1 is the second link, so resources are expected in insertion order,
		// unlike advertisers.
		assertEquals("b.mp4", service.getAdvertiserResource(params, new Page(2, 1)).get(0).get("fileName"));
		assertEquals(1, service.deleteAdvertiserResource(Arrays.asList(String.valueOf(list.get(0).get("id")))));
		assertEquals(1, service.getAdvertiserResource(params).size());
	}
}
