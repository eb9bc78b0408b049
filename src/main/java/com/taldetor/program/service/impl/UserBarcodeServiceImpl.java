/*
 * Barcode record operations, each forwarding to an inherited base DAO helper under a
 * "barcode."-prefixed statement name. Methods that take a bare id wrap it in a new map under the
 * key "id", so every statement receives a map.
 */
package com.taldetor.program.service.impl;

import com.taldetor.program.dao.base.BaseDaoImpl;
import com.taldetor.program.service.IUserBarcodeService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserBarcodeServiceImpl extends BaseDaoImpl implements IUserBarcodeService {

	@Override
	public int deleteByPrimaryKey(Integer id) {
		Map params=new HashMap();
		params.put("id", id);
		return deleteByParam("barcode.deleteByPrimaryKey", params);
	}

	@Override
	public int insert(Map record) {
		return insert("barcode.insert",record);
	}

	@Override
	public Map selectByPrimaryKey(Integer id) {
		Map params=new HashMap();
		params.put("id",id);
		// The single-row result arrives untyped and is cast to Map.
		return (Map) selectOneByParam("barcode.selectByPrimaryKey", params);
	}

	@Override
	public int updateByPrimaryKeySelective(Map params) {
		return updateByParam("barcode.updateByPrimaryKeySelective", params);
	}

	@Override
	public List<Map> getPassengerList(Map params) throws Exception {
		return selectList("barcode.getPassengerList", params);
	}

	@Override
	public List<Map> selectBarcodeList(Map params) throws Exception {
		return selectList("barcode.selectBarcodeList", params);
	}

	@Override
	public Map selectCount(Map params) throws Exception {
		return (Map) selectOneByParam("barcode.selectCount", params);
	}

}
