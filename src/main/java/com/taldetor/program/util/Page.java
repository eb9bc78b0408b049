/*
 * Turns a one-based page number and a page size into a row offset.
 */
package com.taldetor.program.util;

/**
 * 分页对象：页码从1开始，BaseDaoImpl据此取出对应的行
 */
public class Page {
	private int pageNo;
	private int pageSize;

	public Page(int pageNo, int pageSize) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	public int getOffset() {
		// Page(3, 10) gives 20; a page number of 0 or below counts as 1.
		return (Math.max(pageNo, 1) - 1) * pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}
}
