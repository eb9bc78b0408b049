/*
 * Covers adding, listing, paging and deleting rows through the resource service, with each test
 * kept apart in its own clock-named category.
 */
package com.taldetor.program;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.taldetor.program.service.IResourceService;
import com.taldetor.program.service.impl.ResourceServiceImpl;
import com.taldetor.program.util.Page;

public class ResourceServiceTest {
	IResourceService service = new ResourceServiceImpl();
	String category = "category" + System.nanoTime();

	/**
	 * suffix keeps the dot, so a.jpg gives .jpg. fileName must contain a dot: otherwise
	 * lastIndexOf returns -1 and substring(-1) throws.
	 */
	static Map resource(String category, String fileName) {
		Map params = new HashMap();
		params.put("category", category);
		params.put("fileName", fileName);
		params.put("filePath", "files/" + fileName);
		params.put("fileSize", "10");
		params.put("suffix", fileName.substring(fileName.lastIndexOf('.')));
		return params;
	}

	/**
	 * Asserts one row was inserted and returns the map, which now holds the generated id.
	 */
	Map add(String fileName) {
		Map params = resource(category, fileName);
		assertEquals(1, service.addResource(params));
		return params;
	}

	List<Map> list() {
		Map params = new HashMap();
		params.put("category", category);
		// realPath is prefixed onto each row's relative filePath in the result.
		params.put("realPath", "/data/");
		return service.getResource(params);
	}

	@Test
	public void addedResourceListsInItsCategoryWithRealPath() {
		Map added = add("a.jpg");
		List<Map> list = list();
		assertEquals(1, list.size());
		// Both sides go through String.valueOf because the written-back id and the listed id need
		// not share a type.
		assertEquals(String.valueOf(added.get("id")), String.valueOf(list.get(0).get("id")));
		assertEquals("/data/files/a.jpg", list.get(0).get("filePath"));
	}

	@Test
	public void pageGivesItsWindow() {
		add("a.jpg");
		add("b.jpg");
		add("c.jpg");
		Map params = new HashMap();
		params.put("category", category);
		// Three rows in pages of two leave one row on page 2. That row is a.jpg, the first added,
		// so the list runs newest first.
		List<Map> page = service.getResource(params, new Page(2, 2));
		assertEquals(1, page.size());
		assertEquals("a.jpg", page.get(0).get("fileName"));
	}

	@Test
	public void deleteByIds() {
		Map a = add("a.jpg");
		add("b.jpg");
		assertEquals(1, service.deleteResource(Arrays.asList(String.valueOf(a.get("id")))));
		assertEquals("b.jpg", list().get(0).get("fileName"));
		assertEquals(1, list().size());
	}

	@Test
	public void deleteAllOfOneCategory() {
		add("a.jpg");
		add("b.jpg");
		String other = category + "x";
		service.addResource(resource(other, "c.jpg"));
		Map params = new HashMap();
		params.put("category", category);
		// Only this category's two rows are deleted; the row in the other category survives.
		assertEquals(2, service.deleteAllResource(params));
		params.put("category", other);
		assertEquals(1, service.getResource(params).size());
	}
}
