/*
 * Advertiser operations handed straight to the inherited data-access helpers, each naming an
 * advertiser statement and forwarding the caller's map, list or page unchanged. The paged and
 * unpaged list queries share one statement and differ only in whether a Page is passed. The single
 * save method picks update or insert from the map's id entry.
 */
package com.taldetor.program.service.impl;

import com.taldetor.program.dao.base.BaseDaoImpl;
import com.taldetor.program.service.IAdvertiserService;
import com.taldetor.program.util.Page;
import com.taldetor.program.util.ParamsUtil;

import java.util.List;
import java.util.Map;

/**
 * 
 * 广告商服务实现类
 * 
 * 
 */
public class AdvertiserServiceImpl extends BaseDaoImpl implements IAdvertiserService {

	/**
	 * 
	 * 获取广告商列表(分页)
	 * return List
	 */
	@Override
	public List<Map> getAdvertiserList(Map map, Page page) throws Exception {
		// This uses the same statement as the unpaged overload; the Page goes to the inherited
		// selectList, so any paging is done there, not here.
		List<Map> list = this.selectList("advertiser.getAdvertiserList",map, page);
		return list;
	}
	
	
	/**
	 * 
	 * 获取广告商列表 (不分页)
	 * return List
	 */
	@Override
	public List<Map> getAdvertiserList(Map map) throws Exception {
		List<Map> list = this.selectList("advertiser.getAdvertiserList",map);
		return list;
	}
	
	
	
	/**
	 * 
	 * 获取广告商总数量
	 * return int
	 */
	@Override
	public int getAdvertiserListCount(Map map){
		// Unlike the other methods here, this declares no checked exception, though the interface
		// allows one.
		return this.getCount("advertiser.getAdvertiserListCount",map);
	}

	/**
	 * 
	 * 根据id获取广告商对象
	 * 
	 * @param map
	 * @return Map
	 */
	@Override
	public Map getAdvertiserById(Map map) throws Exception {
		return (Map) this.selectOneByParam("advertiser.getAdvertiserOne",map);
	}
	
	/**
	 * 
	 * 新增或编辑广告商
	 * 
	 * @param map
	 * @return int
	 */
	@Override
	public int addOrEditAdvetiser(Map map) throws Exception {
		 int count = 0;
		 // A missing or null id falls back to an empty string, and that is what selects the insert
		 // branch: id 7 updates row 7, while no id inserts a new advertiser.
		 String id = ParamsUtil.nullDeal(map, "id", "");
		 if(!"".equals(id)){
			 count = this.updateByParam("advertiser.updateAdvertiser", map);
		 }else{
			 count = this.insert("advertiser.addAdvertiser",map);
			 id = ParamsUtil.nullDeal(map, "id", "0");
		 }
		 
		// The count is whatever the update or insert reported, so a caller cannot tell from it
		// which branch ran.
		return count;
	}
	
	/**
	 * 
	 * 删除广告商
	 * 
	 * @param list
	 * @return int
	 */
	@Override
	public int deleteAdvertiser(List<String> list)throws Exception {
	    // All ids go to one batch call, and its reported count is returned as is.
	    int count = this.deleteBatch("advertiser.deleteAdvertiser",list);
	    return count;
	}

	
	/**
	 * 
	 * 根据广告商id获取其下的资源 (不分页)
	 * 
	 * @param map
	 * @return List
	 */
	@Override
	public List<Map> getAdvertiserResource(Map map) throws Exception {
		return this.selectList("advertiser.getAdvertiserResource",map);
	}
	
	/**
	 * 
	 * 根据广告商id获取其下的资源(分页)
	 * 
	 * @param map
	 * @return List
	 */
	@Override
	public List<Map> getAdvertiserResource(Map map, Page page) throws Exception {
		return this.selectList("advertiser.getAdvertiserResource",map, page);
	}
	
	
	/**
	 * 
	 * 新增广告商面板图片
	 * 
	 * @param list
	 * @return int
	 */
	@Override
	public int addAdvertiserResource(List<Map> list) throws Exception {
		 int count = this.insertBatch("advertiser.addAdvertierResource",list);
		 return count;
	}
	
	/**
	 * 
	 * 删除广告商面板资源
	 * 
	 * @param list
	 * @return int
	 */
	@Override
	public int deleteAdvertiserResource(List<String> list)throws Exception {
	    int count = this.deleteBatch("advertiser.deleteAdvertiserResource",list);
	    return count;
	}

}
