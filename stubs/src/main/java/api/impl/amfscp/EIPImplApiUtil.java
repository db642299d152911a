package api.impl.amfscp;

import com.liferay.portal.kernel.json.JSONException;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;

import stubs.StubData;

/**
 * Stand-in for the client of the insurer's backend, a server that can't be had here. Each call
 * answers from the data folder's file named after the call and its arguments, joined by "_" (for
 * example getClaimDetail_P001_RLS.json); with no such file, a Body whose status is "0".
 */
public class EIPImplApiUtil {

	/**
	 * The app id is the "appId" of getAppId_{policyNo}.json; "" without that file.
	 */
	public static String getAppId(String policyNo) {
		return call("getAppId", policyNo).getString("appId");
	}

	public static JSONObject getClaimDetail(String policyNo, String app) {
		return call("getClaimDetail", policyNo, app);
	}

	public static JSONObject getAssNoteSummary(String policyNo, String type) {
		return call("getAssNoteSummary", policyNo, type);
	}

	public static JSONObject getAssNoteSummaryDetail(String policyNo, String refNo, String type) {
		return call("getAssNoteSummaryDetail", policyNo, refNo, type);
	}

	public static JSONObject getAssNoteSummaryDMTM(String policyNo) {
		return call("getAssNoteSummaryDMTM", policyNo);
	}

	public static JSONObject getPolicyDetails(String policyNo) {
		return call("getPolicyDetails", policyNo);
	}

	public static JSONObject getPremiumBreakdown(String policyNo) {
		return call("getPremiumBreakdown", policyNo);
	}

	private static JSONObject call(String name, String... args) {
		String text = StubData.read(name + "_" + String.join("_", args) + ".json");
		try {
			if (text != null) {
				return JSONFactoryUtil.createJSONObject(text);
			}
			return JSONFactoryUtil.createJSONObject().put("Body", JSONFactoryUtil.createJSONObject().put("status", "0"));
		} catch (JSONException e) {
			throw new IllegalStateException("Bad backend answer " + name + ": " + e.getMessage(), e);
		}
	}
}
