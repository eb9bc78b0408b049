package com.taldetor.program.service;

import java.util.List;
import java.util.Map;

public interface IUserBarcodeService {
    int deleteByPrimaryKey(Integer id);

    int insert(Map record);

    Map selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(Map record);


    /**
     *  获取条形码接口返回信息 getPassengerList detail
     * @param map
     * @return
     */
    List<Map> getPassengerList(Map map)throws Exception;

    /**
     *  后台列表接口
     * @param map
     * @return
     * @throws Exception
     */
    List<Map> selectBarcodeList(Map map) throws Exception;

    Map selectCount(Map map) throws Exception;

}
