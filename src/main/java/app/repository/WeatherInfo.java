/*
 * Holds one forecast's maximum and minimum temperatures as whole numbers and an icon bitmap, with
 * plain getters and setters and no checks.
 */
package app.repository;

import android.graphics.Bitmap;

/**
 * 날씨 정보 Data Object
 */
public class WeatherInfo {

	// 최고 기온
	private int tempMax;

	// 최저 기온
	private int tempMin;

	// 날씨 이미지
	private Bitmap weatherIcon;

	public int getTempMax() {
		return tempMax;
	}

	public int getTempMin() {
		return tempMin;
	}

	/**
	 * Returns null until setWeatherIcon has been called.
	 */
	public Bitmap getWeatherIcon() {
		return weatherIcon;
	}

	public void setTempMax(int tempMax) {
		this.tempMax = tempMax;
	}

	public void setTempMin(int tempMin) {
		this.tempMin = tempMin;
	}

	public void setWeatherIcon(Bitmap weatherIcon) {
		this.weatherIcon = weatherIcon;
	}

}
