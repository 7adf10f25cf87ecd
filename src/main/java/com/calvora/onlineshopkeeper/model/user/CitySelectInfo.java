package com.calvora.onlineshopkeeper.model.user;

import java.util.List;

/**
 * The cities offered by the city search: the hot cities and all cities.
 */
public class CitySelectInfo {
	private List<RegionInfo> hotCityList;
	private List<RegionInfo> cityList;
	/**
	 * There is no setter. hotCityList is only filled by code that writes the field directly.
	 */
	public List<RegionInfo> getHotCityList() {
		return hotCityList;
	}
	public List<RegionInfo> getCityList() {
		return cityList;
	}
	public void setCityList(List<RegionInfo> cityList) {
		this.cityList = cityList;
	}
}
