/*
 * Returns the string CacheUtils stores under these keys, followed by the current Unix time in
 * whole seconds.
 */
package unnamed;

import java.util.Date;

public class TimestampUtil {

	public static String getTimestamp() {
		String tTemp1 = CacheUtils.getString("KEY_GLOBAL_CONFIG_FILENAME", "timestamp");
		Date date = new Date();
		int unixTime = (int) (date.getTime() / 1000);
		String tTemp2 = tTemp1 + unixTime;
		return "" + tTemp2;
	}
}
