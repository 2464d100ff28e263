/*
 * Unchecked generic cast: the caller's expected type decides T.
 */
package unnamed;

public class JsonUtils {
	
	public static <T> T cast(Object object) {
		return (T) object;
	}
}
