/*
 * Runs each job of the module end to end: serve sends a resource request through StandInPortal as
 * a signed-in user, and the command reads loyalty accounts and backend answers from the data
 * folder, returns status and data as JSON and stores Claim, Pos and PosDetail rows. setUp writes
 * the accounts and answers once. The insert tests call DashBoardHistoryUtil directly with parsed
 * answers and read back the stored rows and the audit trail.
 */
package web.amfscp.dashboard.history;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static web.amfscp.dashboard.history.HistoryTestSupport.*;

import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portletmvc4spring.test.mock.web.portlet.MockResourceRequest;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import svc.amfscp.audittrail.service.AuditTrailLocalServiceUtil;
import svc.amfscp.claim.dto.PosHistoryDto;
import svc.amfscp.claim.model.Claim;
import svc.amfscp.claim.model.Pos;
import svc.amfscp.claim.model.PosDetail;
import svc.amfscp.claim.service.ClaimLocalServiceUtil;
import svc.amfscp.claim.service.PosDetailLocalServiceUtil;
import svc.amfscp.claim.service.PosLocalServiceUtil;

import web.amfscp.dashboard.history.enums.TransactionCodePosEnum;
import web.amfscp.dashboard.history.resource.DashboardHistoryPosResource;
import web.amfscp.dashboard.history.resource.DashboardHistoryResource;
import web.amfscp.dashboard.history.util.DashBoardHistoryUtil;

/**
 * One test per job of the module, through the stand-in portal.
 */
public class DashboardHistoryJobsTest {

	@BeforeAll
	public static void setUp() throws Exception {
		writeParametersAndProducts();
		// Accounts by screen name: claimant (501) holds C1, posholder (601) holds R1 and D1, and
		// nopolicy (701) holds no policy.
		write("loyalty.json", "{'claimant':{'userId':501,'policies':[{'policyNumber':'C1'}]}," +
			"'posholder':{'userId':601,'policies':[{'policyNumber':'R1'},{'policyNumber':'D1'}]}," +
			"'nopolicy':{'userId':701,'policies':[]}}");
		write("getAppId_C1.json", "{'appId':'RLS'}");
		// Claim 11 has status P and approval date 20240120; claim 12 has status S, and the double
		// spaces leave its approval date and letter empty.
		write("getClaimDetail_C1_RLS.json", claimDetail("1 PL1 HEALTH", "11 HOSP 1500000 20240110 20240120 1  P",
			"12 HOSP 2500.5 20240201  1  S"));
		// Only the first remark is expected in claim 12's progress text: 012 still counts as claim
		// 12, while type S1, status X and claim 13 are left out.
		write("getAssNoteSummaryDetail_C1_12_CLM.json",
			remarks("012 C  Kirim kuitansi", "12 S1  Internal", "12 C X Selesai", "13 C  Lain"));
		// PL2 makes C1 an AMFS policy, which claim 12's upload link carries as appFlag.
		write("getPremiumBreakdown_C1.json", "{'Body':{'status':'1','AgSa_InsurancePolicy_Type':{" +
			"'isAssociatedWithLifeInsuranceProduct':[{'planCd':'PL2'}]}}}");
		write("getAppId_R1.json", "{'appId':'RLS'}");
		write("getAppId_D1.json", "{'appId':'DMTM'}");
		// R1's POS rows are both dated 15 Jan 2024, at 09:00 and 12:30; of the PA rows, 103 has no
		// date at all.
		write("getAssNoteSummary_R1_POS.json", summary("20240115090000 1 100 09", "20240115123000 T 101 25"));
		write("getAssNoteSummary_R1_PA.json", summary("20231201100000 4 102 C", " 4 103 09"));
		write("getAssNoteSummaryDetail_R1_101_POS.json", remarks("101 T  Kirim formulir", "101 T X Diterima"));
		write("getAssNoteSummaryDetail_R1_102_PA.json", remarks("102 4  Sedang diperiksa"));
		// D1's app id is DMTM and its history is a transaction list: CH on 5 Jan, then CA with
		// status D on 10 Feb 2024.
		write("getAssNoteSummaryDMTM_D1.json", transactions("20240105 CH FC", "20240210 CA D"));
	}

	@Test
	public void claimHistoryListsTheClaimsOfEveryPolicy() throws Exception {
		JSONObject output = serve("claimant", 501, "dashboardHistoryResource");

		assertTrue(output.getBoolean("status"));
		Map<String, JSONObject> rows = byKey(output.getJSONArray("data"), "claimNo");
		assertEquals(2, rows.size());
		JSONObject approved = rows.get("11");
		// 1500000 is formatted as 1,500,000.00, PL1 gives the name Plan One, and status P gives
		// the short text OK and group 4.
		assertEquals("1,500,000.00", approved.getString("claimAmount"));
		assertEquals("Plan One", approved.getString("benefitProduct"));
		assertEquals("PL1", approved.getString("claimPlan"));
		assertEquals("20 Jan 2024", approved.getString("approvalDate"));
		assertEquals("status-approved", approved.getString("statusGeneral"));
		assertEquals("approved", approved.getString("statusClass"));
		assertEquals("OK", approved.getString("statusDesc"));
		assertEquals("4", approved.getString("progressCode"));
		// RLS_P's date placeholder is filled with the approval date 20240120, shown as 20 Jan
		// 2024.
		assertEquals("Disetujui 20 Jan 2024", approved.getString("progressDesc"));
		// The approved claim gets no upload link, while claim 12's status S is a reupload status
		// and gets one.
		assertEquals("", approved.getString("urlDetail"));
		JSONObject pending = rows.get("12");
		assertEquals("2,500.50", pending.getString("claimAmount"));
		assertEquals("2", pending.getString("progressCode"));
		// The waiting text is RLS_S followed by the kept remarks as an HTML list.
		assertEquals("Menunggu<ul><li class='text-left'>Kirim kuitansi</li></ul>", pending.getString("progressDesc"));
		String url = pending.getString("urlDetail");
		assertTrue(url.contains("mvcRenderCommandName=uploadDocRender") && url.contains("policyNo=C1") &&
			url.contains("claimNo=12") && url.contains("appFlag=AMFS"), url);
	}

	@Test
	public void claimsAreStoredInPlaceOfTheUsersOldOnes() throws Exception {
		// The old claim belongs to user 501 but to another policy; after the request only C1's
		// claims are left, so the user's old rows are replaced, not kept.
		Claim old = ClaimLocalServiceUtil.createClaim(-501);
		old.setCreateBy(501);
		old.setPolicyNo("OLD");
		old.setClaimNo("1");
		ClaimLocalServiceUtil.updateClaim(old);

		serve("claimant", 501, "dashboardHistoryResource");

		List<String> claims = ClaimLocalServiceUtil.findByUserId(501).stream()
			.map(claim -> claim.getPolicyNo() + " " + claim.getClaimNo()).sorted().collect(Collectors.toList());
		assertEquals(Arrays.asList("C1 11", "C1 12"), claims);
		assertEquals("PL1", toJSON(ClaimLocalServiceUtil.findByPolicyAndClaimNo("C1", "11")).getString("claimPlan"));
	}

	@Test
	public void posHistoryShowsTheNewestRowOfEachPolicy() throws Exception {
		JSONObject output = serve("posholder", 601, "dashboardHistoryPosResource");

		assertTrue(output.getBoolean("status"));
		Map<String, JSONObject> rows = byKey(output.getJSONArray("data"), "policyNo");
		assertEquals(2, rows.size(), "an undated row does not keep R1 off the dashboard");
		JSONObject rls = rows.get("R1");
		assertEquals("101", rls.getString("referenceNo"), "12:30 is newer than 09:00 of the same day");
		// The status text key joins app, type and status: RLS_T_25 gives Tunggu Dokumen from
		// SUMMARY_POS_STATUS_RLS_SHORT.
		assertEquals("Top Up Premi", rls.getString("transactionType"));
		assertEquals("menunggu-dokumen", rls.getString("assessmentStatus"));
		assertEquals("Tunggu Dokumen", rls.getString("status"));
		// The link starts with the private group path /group and the group's friendly URL
		// /customer from the theme display.
		assertEquals("/group/customer/detail-pos?policy=R1&referenceNo=101&redirect=/summary",
			rls.getString("urlDetail"));
		assertEquals("Kirim formulir",
			rls.getJSONArray("listDetail").getJSONObject(0).getString("assessmentDetailRemarks"));
		assertEquals(1, rls.getJSONArray("listDetail").length());
		JSONObject dmtm = rows.get("D1");
		assertEquals("Pembatalan", dmtm.getString("transactionType"));
		assertEquals("disetujui", dmtm.getString("assessmentStatus"));
		// D1's newest transaction, CA with status D, gives the text of DMTM_CA_D and the
		// asmtStatus CA_D.
		assertEquals("Dibatalkan", dmtm.getString("status"));
		assertEquals("/group/customer/detail-pos?policy=D1&asmtStatus=CA_D&redirect=/summary",
			dmtm.getString("urlDetail"));
	}

	@Test
	public void posRowsAndTheirRemarksAreStoredInPlaceOfTheUsersOldOnes() throws Exception {
		// These old rows of user 601 must be gone after the request, just like the old claim
		// above.
		Pos oldPos = PosLocalServiceUtil.createPos(-601);
		oldPos.setCreateBy(601);
		PosLocalServiceUtil.updatePos(oldPos);
		PosDetail oldDetail = PosDetailLocalServiceUtil.createPosDetail(-601);
		oldDetail.setCreateBy(601);
		PosDetailLocalServiceUtil.updatePosDetail(oldDetail);

		serve("posholder", 601, "dashboardHistoryPosResource");

		List<Pos> rows = PosLocalServiceUtil.findByUserId(601);
		// All four R1 summary rows are stored, not only the newest one shown, plus D1's two
		// transactions, which carry no reference number.
		assertEquals(Arrays.asList("", "", "100", "101", "102", "103"),
			rows.stream().map(Pos::getAssessmentReffNo).sorted().collect(Collectors.toList()));
		List<PosDetail> details = PosDetailLocalServiceUtil.findByUserId(601);
		assertEquals(2, details.size());
		Map<String, JSONObject> byRemark = new HashMap<>();
		for (PosDetail detail : details) {
			JSONObject json = toJSON(detail);
			byRemark.put(json.getString("assessmentDetailRemarks"), json);
		}
		// Each remark is linked by posId to its own stored row.
		assertEquals(PosLocalServiceUtil.findByPoliceAndReffNo("R1", "101").getPosId(),
			byRemark.get("Kirim formulir").getLong("posId"));
		assertEquals(PosLocalServiceUtil.findByPoliceAndReffNo("R1", "102").getPosId(),
			byRemark.get("Sedang diperiksa").getLong("posId"), "a PA row's remarks come from the PA detail");
	}

	@Test
	public void withoutAnAccountOrPoliciesTheStatusIsFalse() throws Exception {
		// A screen name with no loyalty account gives status false and an empty data array from
		// both commands; an account with no policies fails only the POS command.
		for (String resourceId : new String[] {"dashboardHistoryResource", "dashboardHistoryPosResource"}) {
			JSONObject output = serve("stranger", 999, resourceId);
			assertFalse(output.getBoolean("status"), resourceId);
			assertEquals(0, output.getJSONArray("data").length(), resourceId);
		}
		assertFalse(serve("nopolicy", 701, "dashboardHistoryPosResource").getBoolean("status"));
		assertTrue(serve("nopolicy", 701, "dashboardHistoryResource").getBoolean("status"));
	}

	@Test
	public void insertPosUpsertsAuditsAndStoresRemarksOfWaitingRows() throws Exception {
		// Only ref 300 has a remark file, with a type C remark and an S2 one.
		write("getAssNoteSummaryDetail_U1_300_POS.json", remarks("300 C  Lengkapi data", "300 S2  Internal"));
		JSONObject response = answer(summary("20240301080000 2 300 03", "20240302080000 2 301 09"));
		ThemeDisplay themeDisplay = themeDisplay("upserter", 801);
		MockResourceRequest request = new MockResourceRequest();
		List<String> audits = AuditTrailLocalServiceUtil.getAuditTrails();
		int before = audits.size();

		// The same answer is inserted twice: rows are matched on policy and reference number, so
		// the second call updates both rows, and each call audits in answer order.
		DashBoardHistoryUtil.insertPos(response, "U1", themeDisplay.getUser(), themeDisplay, request);
		DashBoardHistoryUtil.insertPos(response, "U1", themeDisplay.getUser(), themeDisplay, request);

		assertEquals(2, PosLocalServiceUtil.findByUserId(801).size());
		long waiting = PosLocalServiceUtil.findByPoliceAndReffNo("U1", "300").getPosId();
		long done = PosLocalServiceUtil.findByPoliceAndReffNo("U1", "301").getPosId();
		assertEquals(Arrays.asList("Pos " + waiting + " CREATE", "Pos " + done + " CREATE", "Pos " + waiting + " UPDATE",
			"Pos " + done + " UPDATE"), audits.subList(before, audits.size()));
		List<PosDetail> details = PosDetailLocalServiceUtil.findByUserId(801);
		assertEquals(2, details.size());
		assertEquals("Lengkapi data", toJSON(details.get(0)).getString("assessmentDetailRemarks"));
		// Ref 300 is waiting: type 2 with status 03 gives menunggu-data, as getStringValue does.
		assertEquals("menunggu-data", toJSON(details.get(0)).getString("assessmentDetailStatus"));
	}

	@Test
	public void insertPosDMTMUpsertsOneRowPerTransaction() throws Exception {
		JSONObject response = answer(transactions("20240105 CH FC", "20240210 CA D"));
		ThemeDisplay themeDisplay = themeDisplay("dmtm", 802);
		List<String> audits = AuditTrailLocalServiceUtil.getAuditTrails();
		int before = audits.size();

		for (int i = 0; i < 2; i++) {
			DashBoardHistoryUtil.insertPosDMTM(response, "M1", themeDisplay.getUser(), themeDisplay,
				new MockResourceRequest());
		}

		List<Pos> rows = PosLocalServiceUtil.findByUserId(802);
		// Two calls on two transactions still leave two rows; the test expects them in insertion
		// order, so the second is the CA transaction.
		assertEquals(2, rows.size());
		JSONObject row = toJSON(rows.get(1));
		assertEquals("CA", row.getString("assessmentType"));
		assertEquals("disetujui", row.getString("assessmentStatus"));
		long first = rows.get(0).getPosId();
		long second = rows.get(1).getPosId();
		assertEquals(Arrays.asList("Pos " + first + " CREATE", "Pos " + second + " CREATE", "Pos " + first + " UPDATE",
			"Pos " + second + " UPDATE"), audits.subList(before, audits.size()));
	}

	@Test
	public void insertPosDtoBuildsDisplayRowsOnly() throws Exception {
		ThemeDisplay themeDisplay = themeDisplay("viewer", 803);

		// insertPosDto only builds rows for display: nothing is stored for user 803 and no link is
		// made.
		List<PosHistoryDto> rows = DashBoardHistoryUtil.insertPosDto(
			answer(summary("20240115123000 T 400 25")), "R1",
			themeDisplay.getUser(), themeDisplay);

		assertEquals(1, rows.size());
		JSONObject row = toJSON(rows.get(0));
		assertEquals("400", row.getString("referenceNo"));
		assertEquals("Top Up Premi", row.getString("transactionType"));
		assertEquals("Tunggu Dokumen", row.getString("status"));
		assertEquals("menunggu-dokumen", row.getString("assessmentStatus"));
		assertEquals("15 Jan 2024", row.getString("inputDate"));
		assertEquals("", row.getString("urlDetail"));
		assertTrue(PosLocalServiceUtil.findByUserId(803).isEmpty());
	}

	@Test
	public void bundleRegistersThePortletAndBothCommandsUnderOneName() throws Exception {
		// These are the properties StandInPortal read from the bundle's component descriptors, so
		// they check the portlet's @Component properties.
		Map<String, String> portlet = portal().getPortletProperties(PORTLET);
		assertEquals("Dashboard History", portlet.get("javax.portlet.display-name"));
		assertEquals("content.Language", portlet.get("javax.portlet.resource-bundle"));
		assertEquals("/view.jsp", portlet.get("javax.portlet.init-param.view-template"));
		assertTrue(portal().getResourceCommand(PORTLET, "dashboardHistoryResource") instanceof DashboardHistoryResource);
		assertTrue(
			portal().getResourceCommand(PORTLET, "dashboardHistoryPosResource") instanceof DashboardHistoryPosResource);
		// A resource id that nothing registered is refused with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> portal().getResourceCommand(PORTLET, "unknownResource"));
		// view.jsp is read from the build output, so the resources must be copied to
		// target/classes before this test runs.
		String view = new String(Files.readAllBytes(Paths.get("target/classes/META-INF/resources/view.jsp")),
			StandardCharsets.UTF_8);
		assertTrue(view.contains("id=\"dashboardHistoryResource\"") && view.contains("id=\"dashboardHistoryPosResource\""));
		ResourceBundle bundle = ResourceBundle.getBundle("content.Language");
		for (TransactionCodePosEnum code : TransactionCodePosEnum.values()) {
			assertTrue(bundle.containsKey(code.getValue()), code.getValue());
		}
	}

	/**
	 * Rows with the same key overwrite each other, so the tests' size checks also catch duplicate
	 * keys.
	 */
	private static Map<String, JSONObject> byKey(JSONArray rows, String key) {
		Map<String, JSONObject> map = new HashMap<>();
		for (int i = 0; i < rows.length(); i++) {
			map.put(rows.getJSONObject(i).getString(key), rows.getJSONObject(i));
		}
		return map;
	}
}
