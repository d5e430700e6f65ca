// Stands in for YWeatherGetter4a's YahooWeather, a weather and place finder (not served by any registry). It fetches
// nothing: a query by coordinates or by place name finds nothing (null to the info listener); both answer on the main
// thread half a second later, as a lookup takes its time.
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

	public void setExceptionListener(YahooWeatherExceptionListener listener) {
	}

	public void queryYahooWeatherByLatLon(Context context, String lat, String lon, YahooWeatherInfoListener listener) {
		answer(listener, null);
	}

	public void queryYahooWeatherByPlaceName(Context context, String placeName, YahooWeatherInfoListener listener) {
		answer(listener, null);
	}

	private void answer(final YahooWeatherInfoListener listener, final WeatherInfo info) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.gotWeatherInfo(info);
			}
		}, 500);
	}
}
