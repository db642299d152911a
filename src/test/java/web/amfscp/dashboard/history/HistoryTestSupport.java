package web.amfscp.dashboard.history;

import api.common.amfscp.util.GsonUtil;

import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.theme.ThemeDisplay;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.StringJoiner;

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

	/**
	 * Parses JSON whose single quotes stand for double quotes.
	 */
	public static JSONObject answer(String json) throws Exception {
		return JSONFactoryUtil.createJSONObject(json.replace('\'', '"'));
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
	 * Objects in JSON, one per row of space-separated values for the space-separated names; the
	 * last value may hold spaces.
	 */
	public static String objects(String names, String... rows) {
		String[] name = names.split(" ");
		StringJoiner objects = new StringJoiner(",");
		for (String row : rows) {
			String[] value = row.split(" ", name.length);
			StringJoiner object = new StringJoiner(",", "{", "}");
			for (int i = 0; i < name.length; i++) {
				object.add("'" + name[i] + "':'" + value[i] + "'");
			}
			objects.add(object.toString());
		}
		return objects.toString();
	}

	/**
	 * A backend answer in the assessment summary shape, one row per "lastUpdDTTM typeCd refNo
	 * status".
	 */
	public static String summary(String... rows) {
		return assessments(objects("lastUpdDTTM assmtTypeCd assmtRefNo assmtStatus", rows));
	}

	/**
	 * Detail remarks in the assessment summary shape, one per "refNo typeCd status remark".
	 */
	public static String remarks(String... rows) {
		return assessments(objects("assmtRefNo assmtTypeCd assmtStatus assmtRemark", rows));
	}

	/**
	 * A DMTM transaction history, one row per "transDT typeCd status".
	 */
	public static String transactions(String... rows) {
		return "{'Body':{'status':'1','IcAx_AXAAsiaCustomer_Type':{'hasPolicyAccount':[" +
			"{'hasLifePolicyTransactionDetailsIn':[" + objects("transDT transTypeCD transactionStatusCD", rows) +
			"]}]}}}";
	}

	/**
	 * A claim detail answer: the product as "key planCd productTypeCD", then one claim per
	 * "claimNo type amount openDate approvalDate key letter status".
	 */
	public static String claimDetail(String product, String... rows) {
		return "{'Body':{'status':'1','IcAx_AXAAsiaCustomer_Type':{'hasPolicyAccount':[{'hasDetailsOfClaimIn':[" +
			objects("claimReferenceID claimTypeCd claimEndAMT claimOpenDTTM claimApprovalDTTM key letterCD " +
				"claimStatusCD", rows) +
			"],'isAssociatedWithLifeInsuranceProduct':[" + objects("key planCd productTypeCD", product) + "]}]}}}";
	}

	private static String assessments(String rows) {
		return "{'Body':{'status':'1','AgSa_InsurancePolicy_Type':{'hasPolicyAssessmentDetailsIn':[" + rows + "]}}}";
	}
}
