package api.common.amfscp.util;

import com.google.gson.Gson;

/**
 * Stand-in for the maker's common module's GsonUtil: hands on to Gson.
 */
public class GsonUtil {
	private static final Gson gson = new Gson();

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
