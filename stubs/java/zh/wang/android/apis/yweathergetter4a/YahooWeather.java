// Stands in for YWeatherGetter4a's YahooWeather, a weather and place finder (not served by any registry). It fetches
// nothing: a query by coordinates finds nothing (null to the info listener), a query by place name finds nothing
// either and says so to the exception listener (a failed connection: no weather service is reached); both answer on
// the main thread.
package zh.wang.android.apis.yweathergetter4a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class YahooWeather {
	public enum SEARCH_MODE {
		GPS, PLACE_NAME
	}

	private static final YahooWeather instance = new YahooWeather();

	public static YahooWeather getInstance(int connectTimeout, int socketTimeout, boolean debuggable) {
		return instance;
	}

	public void setNeedDownloadIcons(boolean need) {
	}

	public void setSearchMode(SEARCH_MODE mode) {
	}

	private YahooWeatherExceptionListener exceptionListener;

	public void setExceptionListener(YahooWeatherExceptionListener listener) {
		exceptionListener = listener;
	}

	public void queryYahooWeatherByLatLon(Context context, String lat, String lon, YahooWeatherInfoListener listener) {
		answer(listener, null);
	}

	public void queryYahooWeatherByPlaceName(Context context, final String placeName, YahooWeatherInfoListener listener) {
		final YahooWeatherExceptionListener failed = exceptionListener;
		if (failed != null)
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					failed.onFailConnection(new Exception("no weather service reached for " + placeName));
				}
			});
	}

	private void answer(final YahooWeatherInfoListener listener, final WeatherInfo info) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.gotWeatherInfo(info);
			}
		});
	}
}
