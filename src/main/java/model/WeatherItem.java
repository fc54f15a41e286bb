/*
 * Mutable record of one forecast slot, filled field by field through its setters. Date, time, rain
 * chance, temperature, wind and wave are kept as the strings supplied. Sky state, precipitation
 * type and the icon value are ints. Nothing converts or validates a value in either direction.
 */
package model;

/**
 * 단기예보 한 시각의 날씨 (날짜, 시각, 하늘, 강수형태, 강수확률, 기온, 풍향, 풍속, 파고, 아이콘)
 */
public class WeatherItem {
	private String dateInfo, timeInfo, rateRain, temp, windVector, windSpeed, wave;
	/**
	 * SKY and PTY stay 0 until their setters run, and no range is checked.
	 */
	private int SKY, PTY;
	/**
	 * Int chosen for the icon and stored as given. It is 0 when never set.
	 */
	private int ivWeatherResource;

	public String getDateInfo() {
		return dateInfo;
	}

	public void setDateInfo(String dateInfo) {
		this.dateInfo = dateInfo;
	}

	public String getTimeInfo() {
		return timeInfo;
	}

	public void setTimeInfo(String timeInfo) {
		this.timeInfo = timeInfo;
	}

	public int getSKY() {
		return SKY;
	}

	public void setSKY(int SKY) {
		this.SKY = SKY;
	}

	public int getPTY() {
		return PTY;
	}

	public void setPTY(int PTY) {
		this.PTY = PTY;
	}

	public String getRateRain() {
		return rateRain;
	}

	public void setRateRain(String rateRain) {
		this.rateRain = rateRain;
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getWindVector() {
		return windVector;
	}

	public void setWindVector(String windVector) {
		this.windVector = windVector;
	}

	public String getWindSpeed() {
		return windSpeed;
	}

	public void setWindSpeed(String windSpeed) {
		this.windSpeed = windSpeed;
	}

	public String getWave() {
		return wave;
	}

	public void setWave(String wave) {
		this.wave = wave;
	}

	public int getIvWeatherResource() {
		return ivWeatherResource;
	}

	public void setIvWeatherResource(int ivWeatherResource) {
		this.ivWeatherResource = ivWeatherResource;
	}
}
