/*
 * Holds product codes that payment results are matched against with equals, plus a shared slot for
 * the current purchase's extra data.
 */
package com.calrorix.candy;

public final class ShopCodes {
	public static String bundleHeartRefresh = "008";
	public static String bundleHeartStar = "002";
	/**
	 * Shown when hearts or stars would go below zero; success adds ten hearts and ten of each
	 * booster count.
	 */
	public static String heartRefill = "010";
	public static String bundleBoost = "003";

	public static String productCode009 = "009";
	public static String productCode011 = "011";
	public static String productCode013 = "013";
	public static String bundleHeartSmall = "017";
	public static String bundleHeartMid = "018";
	
	
	public static String bundleSmall = "004";
	
	
	public static String productCode005 = "005";
	public static String productCode006 = "006";
	public static String productCode007 = "007";
	public static String productCode012 = "012";
	

	public static String bundleStar780 = "014";
	public static String bundleStar1440 = "015";
	public static String bundleStar3000 = "016";
	
	/** 当前购买附带的数据 */
	public static Object payExtra;
	
}
