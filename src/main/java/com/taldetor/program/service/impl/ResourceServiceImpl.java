/*
 * Resource operations, each passing its arguments to an inherited base DAO helper with a
 * "resource."-prefixed statement name and returning that helper's result unchanged. The class
 * keeps no state of its own.
 */
package com.taldetor.program.service.impl;

import com.taldetor.program.dao.base.BaseDaoImpl;
import com.taldetor.program.service.IResourceService;
import com.taldetor.program.util.Page;

import java.util.List;
import java.util.Map;

public class ResourceServiceImpl extends BaseDaoImpl implements IResourceService {


	@Override
	public int addResource(Map params) {
		int count = insert("resource.addResource", params);

		return count;
	}


	@Override
	public int deleteResource(List<String> ids) {
		int count=deleteBatch("resource.deleteResource", ids);
		return count;
	}

	
	@Override
	public List<Map> getResource(Map params) {
		return selectList("resource.getResource", params);
	}
	
	@Override
	public List<Map> getResource(Map params, Page p) {
		return selectList("resource.getResource", params, p);
	}


	@Override
	public int deleteAllResource(Map params) {
		return deleteByParam("resource.deleteAllResource",params);
	}

	
	
}
