/*
 * Pins down ParamsUtil.nullDeal's fallback rules and CommonUtil's list lookup and suffix-to-type
 * mapping.
 */
package com.taldetor.program;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.taldetor.program.util.CommonUtil;
import com.taldetor.program.util.ParamsUtil;

public class UtilTest {

	@Test
	public void nullDealFallsBackOnlyForAbsentNullOrEmpty() {
		Map params = new HashMap();
		params.put("empty", "");
		params.put("number", 5);
		params.put("blank", " ");
		assertEquals("d", ParamsUtil.nullDeal(null, "x", "d"));
		assertEquals("d", ParamsUtil.nullDeal(params, "missing", "d"));
		assertEquals("d", ParamsUtil.nullDeal(params, "empty", "d"));
		// An empty value with a single-space default yields the empty string, not the space.
		assertEquals("", ParamsUtil.nullDeal(params, "empty", " "));
		// Non-string values come back in their string form, and a single space is kept rather than
		// treated as empty.
		assertEquals("5", ParamsUtil.nullDeal(params, "number", "d"));
		assertEquals(" ", ParamsUtil.nullDeal(params, "blank", "d"));
	}

	@Test
	public void fileNamesMatchBySubstringAndTypesBySuffix() {
		// Each list element is searched for the string: a.jpg contains jpg, while neither dot
		// entry contains a.jpg.
		assertTrue(CommonUtil.checkStrIsExistInList(Arrays.asList(".", "..", "a.jpg"), "jpg"));
		assertFalse(CommonUtil.checkStrIsExistInList(Arrays.asList(".", ".."), "a.jpg"));
		assertFalse(CommonUtil.checkStrIsExistInList(null, "a.jpg"));
		assertEquals("image", CommonUtil.getFileType(".png"));
		assertEquals("video", CommonUtil.getFileType(".mp4"));
		// The uppercase .JPG yields the empty string, not image.
		assertEquals("", CommonUtil.getFileType(".JPG"));
	}
}
