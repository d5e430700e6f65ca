// Stands in for YWeatherGetter4a's YahooWeatherExceptionListener (not served by any registry); the stand-in never fails.
package zh.wang.android.apis.yweathergetter4a;

public interface YahooWeatherExceptionListener {
	void onFailConnection(Exception e);

	void onFailParsing(Exception e);
}
