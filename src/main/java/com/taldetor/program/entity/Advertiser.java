package com.taldetor.program.entity;

/**
 * 
 * 广告商实体类
 * 
 */
public class Advertiser {
	
}
