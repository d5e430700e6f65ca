// Stands in for YWeatherGetter4a's WeatherInfo (not served by any registry): the stand-in fetches no weather, so an
// answer names only the searched place; the condition code is 3200 ("not available") and the temperature 0.
package zh.wang.android.apis.yweathergetter4a;

public class WeatherInfo {
	private final String locationCity;

	WeatherInfo(String locationCity) {
		this.locationCity = locationCity;
	}

	public int getCurrentCode() {
		return 3200;
	}

	public int getCurrentTemp() {
		return 0;
	}

	public String getLocationCity() {
		return locationCity;
	}

	public String getLocationRegion() {
		return "";
	}

	public String getLocationCountry() {
		return "";
	}

	public String getWOEIDCounty() {
		return "";
	}

	public String getWOEIDCountry() {
		return "";
	}

	public String getWOEIDState() {
		return "";
	}
}
