package web.amfscp.dashboard.history;

import api.common.amfscp.util.GsonUtil;

import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.theme.ThemeDisplay;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import stubs.StubData;
import stubs.portal.StandInPortal;

import web.amfscp.dashboard.history.constants.DashboardHistoryPortletKeys;

/**
 * The stand-in portal, shared by the tests, and a data folder that each test fills itself.
 */
public class HistoryTestSupport {
	public static final String PORTLET = DashboardHistoryPortletKeys.DASHBOARDHISTORY;

	private static StandInPortal portal;
	private static Path data;

	public static synchronized StandInPortal portal() throws Exception {
		if (portal == null) {
			data = Files.createTempDirectory("history-data");
			System.setProperty(StubData.PROPERTY, data.toString());
			portal = new StandInPortal();
		}
		return portal;
	}

	/**
	 * The parameter groups and products that the tests read.
	 */
	public static void writeParametersAndProducts() throws Exception {
		write("parameters.json", "{" +
			"'SUMMARY_CLAIM_STATUS_RLS':{'parameterMaintenanceGroupId':1,'params':{" +
			"'RLS_P':{'en_US':'Disetujui [DD-MM-YYYY]'},'RLS_S':{'en_US':'Menunggu'}," +
			"'RLS_R09':{'en_US':'Tidak lengkap'},'RLS_R':{'en_US':'Ditolak'},'RLS_AHS_SAVE':{'en_US':'Disimpan'}," +
			"'RLS_AHS_DECLINED':{'en_US':'Ditolak'},'RLS_AHS_APPROVED':{'en_US':'Disetujui [DD-MM-YYY]'}," +
			"'SHARED':{'en_US':'rls'}}}," +
			"'SUMMARY_CLAIM_STATUS_DMTM':{'parameterMaintenanceGroupId':2,'params':{'SHARED':{'en_US':'dmtm'}}}," +
			"'SUMMARY_CLAIM_STATUS_RLS_SHORT':{'parameterMaintenanceGroupId':3,'params':{" +
			"'RLS_P_SHORT':{'en_US':'OK'},'RLS_S_SHORT':{'en_US':'Tunggu'},'RLS_AHS_SAVE_SHORT':{'en_US':'Simpan'}," +
			"'RLS_AHS_DECLINED_SHORT':{'en_US':'Tolak'},'RLS_AHS_APPROVED_SHORT':{'en_US':'Setuju'}}}," +
			"'SUMMARY_POS_STATUS_RLS_SHORT':{'parameterMaintenanceGroupId':5,'params':{" +
			"'RLS_T_25':{'en_US':'Tunggu Dokumen'},'RLS_1_09':{'en_US':'Selesai'}}}," +
			"'SUMMARY_POS_STATUS_DMTM_SHORT':{'parameterMaintenanceGroupId':6,'params':{" +
			"'DMTM_CA_D':{'en_US':'Dibatalkan'}}}}");
		write("products.json", "{'PL1':{'productNameAtWebsite':'Plan One','benefitInpatientAHS':true}," +
			"'PL2':{'productNameAtWebsite':'Plan Two','benefitOutpatientAMFS':true}}");
	}

	/**
	 * Writes a data file; single quotes in the JSON stand for double quotes.
	 */
	public static void write(String fileName, String json) throws Exception {
		portal();
		Files.write(data.resolve(fileName), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
	}

	public static void delete(String fileName) throws IOException {
		Files.deleteIfExists(data.resolve(fileName));
	}

	public static JSONObject serve(String screenName, long userId, String resourceId) throws Exception {
		return JSONFactoryUtil.createJSONObject(portal().serveResource(PORTLET, screenName, userId, resourceId));
	}

	/**
	 * A row as the JSON that Gson makes of it, for the fields that have no getter.
	 */
	public static JSONObject toJSON(Object row) throws Exception {
		return JSONFactoryUtil.createJSONObject(GsonUtil.toJson(row));
	}

	public static ThemeDisplay themeDisplay(String screenName, long userId) throws Exception {
		return portal().themeDisplay(PORTLET, screenName, userId);
	}

	/**
	 * A backend answer in the assessment summary shape, one row per "lastUpdDTTM typeCd refNo
	 * status" entry.
	 */
	public static String summary(String... rows) {
		StringBuilder json = new StringBuilder();
		for (String row : rows) {
			String[] field = row.split(" ", -1);
			json.append(json.length() == 0 ? "" : ",").append("{'lastUpdDTTM':'" + field[0] + "','assmtTypeCd':'" +
				field[1] + "','assmtRefNo':'" + field[2] + "','assmtStatus':'" + field[3] + "'}");
		}
		return "{'Body':{'status':'1','AgSa_InsurancePolicy_Type':{'hasPolicyAssessmentDetailsIn':[" + json + "]}}}";
	}

	/**
	 * Detail remarks in the assessment summary shape, one per "refNo typeCd status remark" entry.
	 */
	public static String remarks(String... rows) {
		StringBuilder json = new StringBuilder();
		for (String row : rows) {
			String[] field = row.split(" ", 4);
			json.append(json.length() == 0 ? "" : ",").append("{'assmtRefNo':'" + field[0] + "','assmtTypeCd':'" +
				field[1] + "','assmtStatus':'" + field[2] + "','assmtRemark':'" + field[3] +
				"','lastUpdDTTM':'20240116'}");
		}
		return "{'Body':{'status':'1','AgSa_InsurancePolicy_Type':{'hasPolicyAssessmentDetailsIn':[" + json + "]}}}";
	}

	/**
	 * A DMTM transaction history, one row per "transDT typeCd status" entry.
	 */
	public static String transactions(String... rows) {
		StringBuilder json = new StringBuilder();
		for (String row : rows) {
			String[] field = row.split(" ");
			json.append(json.length() == 0 ? "" : ",").append("{'transDT':'" + field[0] + "','transTypeCD':'" +
				field[1] + "','transactionStatusCD':'" + field[2] + "'}");
		}
		return "{'Body':{'status':'1','IcAx_AXAAsiaCustomer_Type':{'hasPolicyAccount':[" +
			"{'hasLifePolicyTransactionDetailsIn':[" + json + "]}]}}}";
	}
}
