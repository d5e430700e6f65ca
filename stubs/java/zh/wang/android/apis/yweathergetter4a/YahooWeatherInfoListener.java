// Stands in for YWeatherGetter4a's YahooWeatherInfoListener (not served by any registry).
package zh.wang.android.apis.yweathergetter4a;

public interface YahooWeatherInfoListener {
	/** info is null when nothing was found. */
	void gotWeatherInfo(WeatherInfo info);
}
