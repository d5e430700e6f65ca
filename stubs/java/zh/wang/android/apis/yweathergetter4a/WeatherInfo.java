// Stands in for YWeatherGetter4a's WeatherInfo (not served by any registry): the reading a query finds. The stand-in
// fetches no weather, so it makes none; the class gives the app's calls their types.
package zh.wang.android.apis.yweathergetter4a;

public abstract class WeatherInfo {
	public abstract int getCurrentCode();

	public abstract int getCurrentTemp();

	public abstract String getLocationCity();

	public abstract String getLocationRegion();

	public abstract String getLocationCountry();

	public abstract String getWOEIDCounty();

	public abstract String getWOEIDCountry();

	public abstract String getWOEIDState();
}
