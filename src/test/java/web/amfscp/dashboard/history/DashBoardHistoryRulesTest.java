/*
 * Checks the status, text and money rules of DashBoardHistoryUtil one at a time, then runs
 * CheckPolicyClaim and CheckPolicyPos directly on the test thread against backend answers written
 * to the shared data folder. Each test writes its answer files under its own policy numbers; setUp
 * adds only the parameter texts and products.
 */
package web.amfscp.dashboard.history;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static web.amfscp.dashboard.history.HistoryTestSupport.*;

import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portletmvc4spring.test.mock.web.portlet.MockPortletSession;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import svc.amfscp.claim.dto.ClaimHistoryDto;
import svc.amfscp.claim.dto.PosHistoryDto;

import web.amfscp.dashboard.history.util.CheckPolicyClaim;
import web.amfscp.dashboard.history.util.CheckPolicyPos;
import web.amfscp.dashboard.history.util.DashBoardHistoryUtil;

/**
 * The status rules and the error paths that the jobs rest on.
 */
public class DashBoardHistoryRulesTest {

	@BeforeAll
	public static void setUp() throws Exception {
		// Writes the parameter texts and products that every test reads; the first write also
		// creates the shared portal and its data folder.
		writeParametersAndProducts();
	}

	@Test
	public void statusValueFollowsTheTypeCodesEnum() {
		// The second argument picks the rule group: under 03, "1" and "4" give the same value, as
		// do "2" and "q".
		assertEquals("tidak-diproses", DashBoardHistoryUtil.getStringValue("1", "03"));
		assertEquals("menunggu-data", DashBoardHistoryUtil.getStringValue("2", "03"));
		assertEquals("menunggu-data", DashBoardHistoryUtil.getStringValue("q", "03"));
		assertEquals("tidak-diproses", DashBoardHistoryUtil.getStringValue("4", "03"));
		assertEquals("menunggu-dokumen", DashBoardHistoryUtil.getStringValue("E", "06"));
		assertEquals("jual-beli-selesai", DashBoardHistoryUtil.getStringValue("J", "09"));
		assertEquals("jual-beli-selesai", DashBoardHistoryUtil.getStringValue("T", "09"));
		assertEquals("disetujui", DashBoardHistoryUtil.getStringValue("K", "09"));
		assertEquals("disetujui", DashBoardHistoryUtil.getStringValue("N", "09"));
		assertEquals("dalam-proses", DashBoardHistoryUtil.getStringValue("7", "09"));
		assertEquals("dalam-proses", DashBoardHistoryUtil.getStringValue("U", "09"));
		assertEquals("dalam-proses", DashBoardHistoryUtil.getStringValue("Z", "09"));
		// A code that no rule of 09 names gives an empty string, not null.
		assertEquals("", DashBoardHistoryUtil.getStringValue("X", "09"));
		// The DMTM type is matched in any case ("ca"), and with the same status D the type alone
		// changes the value.
		assertEquals("disetujui", DashBoardHistoryUtil.getStringValueDMTM("ca", "D"));
		assertEquals("selesai", DashBoardHistoryUtil.getStringValueDMTM("CH", "D"));
	}

	@Test
	public void progressCodeGroupsTheClaimStatuses() {
		// Matching is case-sensitive: "CAP" gives 1a, while "cap" and null fall to the default 2
		// without throwing.
		assertEquals("1a", DashBoardHistoryUtil.getProgressCode("CAP"));
		assertEquals("1b", DashBoardHistoryUtil.getProgressCode("Adjuster Approval"));
		assertEquals("2a", DashBoardHistoryUtil.getProgressCode("R09"));
		assertEquals("3", DashBoardHistoryUtil.getProgressCode("Declined"));
		assertEquals("4", DashBoardHistoryUtil.getProgressCode("Release"));
		assertEquals("1", DashBoardHistoryUtil.getProgressCode("Pay & File"));
		assertEquals("2", DashBoardHistoryUtil.getProgressCode("cap"));
		assertEquals("2", DashBoardHistoryUtil.getProgressCode(null));
	}

	@Test
	public void progressDescFillsBothDatePlaceholdersAndPrefersTheDmtmName() {
		// In parameters.json RLS_P holds [DD-MM-YYYY] but RLS_AHS_APPROVED holds [DD-MM-YYY]; both
		// placeholders must be replaced by the date.
		assertEquals("Disetujui 01 Feb 2024", DashBoardHistoryUtil.getProgressDesc("RLS_P", "01 Feb 2024", "en_US"));
		assertEquals("Disetujui 01 Feb 2024",
			DashBoardHistoryUtil.getProgressDesc("RLS_AHS_APPROVED", "01 Feb 2024", "en_US"));
		// SHARED is in both the RLS group ("rls") and the DMTM group ("dmtm"), and the DMTM text
		// wins.
		assertEquals("dmtm", DashBoardHistoryUtil.getProgressDesc("SHARED", "", "en_US"));
	}

	@Test
	public void appFlagIsAmfsOverAhsAndEmptyWithoutEither() throws Exception {
		for (String policyNo : new String[] {"F1", "F2"}) {
			write("getPolicyDetails_" + policyNo + ".json", "{'Body':{'status':'1','IcAx_AXAAsiaCustomer_Type':{" +
				"'hasPolicyAccount':[{'isAssociatedWithLifeInsuranceProduct':[{'planCd':'PL1'}]}]}}}");
		}
		write("getPremiumBreakdown_F1.json", "{'Body':{'status':'1','AgSa_InsurancePolicy_Type':{" +
			"'isAssociatedWithLifeInsuranceProduct':[{'planCd':'PL2'}]}}}");
		write("getPremiumBreakdown_F2.json", "{'Body':{'status':'1','AgSa_InsurancePolicy_Type':{}}}");

		// F1 has PL1 (AHS) from its policy details and PL2 (AMFS) from its premium breakdown, and
		// AMFS wins; F2 has only PL1; F3 has no files, so both calls answer status 0.
		assertEquals("AMFS", DashBoardHistoryUtil.getAppFlag("F1"));
		assertEquals("AHS", DashBoardHistoryUtil.getAppFlag("F2"));
		assertEquals("", DashBoardHistoryUtil.getAppFlag("F3"));
	}

	@Test
	public void onlyTheSixListedStatusesNeedAReupload() {
		// The match is exact: a lower-case "pen", the single "P" and null are not reupload
		// statuses.
		for (String status : new String[] {"PEN", "CAN", "Pending", "Closed", "S", "Hold"}) {
			assertTrue(DashBoardHistoryUtil.isReupload(status), status);
		}
		assertFalse(DashBoardHistoryUtil.isReupload("pen"));
		assertFalse(DashBoardHistoryUtil.isReupload("P"));
		assertFalse(DashBoardHistoryUtil.isReupload(null));
	}

	@Test
	public void mapAssocKeysByKeyExceptForOth() throws Exception {
		JSONArray assoc = answer("{'assoc':[" + objects("key planCd", "1 A", "2 B") + "]}").getJSONArray("assoc");

		assertEquals("A", DashBoardHistoryUtil.mapAssoc(assoc, "RLS").get("1").getString("planCd"));
		assertEquals(2, DashBoardHistoryUtil.mapAssoc(assoc, "RLS").size());
		// The rows are {key:1, planCd:A} and {key:2, planCd:B}; for OTH both land under "1", so
		// the second row B replaces the first.
		assertEquals("B", DashBoardHistoryUtil.mapAssoc(assoc, "OTH").get("1").getString("planCd"));
		assertEquals(1, DashBoardHistoryUtil.mapAssoc(assoc, "OTH").size());
	}

	@Test
	public void formatMoneyGroupsThousandsAndRoundsHalfUp() {
		assertEquals("1,234,567.50", DashBoardHistoryUtil.formatMoney(new BigDecimal("1234567.5")));
		// 0.125 gives 0.13, where half-even rounding would give 0.12.
		assertEquals("0.13", DashBoardHistoryUtil.formatMoney(new BigDecimal("0.125")));
	}

	@Test
	public void othStatusesMapOntoAhsKeysAndDeathR09GetsItsOwnStatus() throws Exception {
		write("getAppId_O1.json", "{'appId':'RLS'}");
		// RLS rows read claimNo, type, amount, open and approval dates as yyyyMMdd, key, letter
		// and status; claims 21 and 22 differ only in letter 09 against 01.
		write("getClaimDetail_O1_RLS.json", claimDetail("1 PL1 LIFE", "21 DEATH 100 20240110 20240120 1 09 R",
			"22 DEATH 100 20240110 20240120 1 01 R"));
		// OTH dates are dd/MM/yyyy with 00/00/0000 for no approval, and the empty key and letter
		// fields leave "Adjuster Approval" whole as the status.
		write("getClaimDetail_O1_OTH.json", claimDetail(" PL2 ", "31 OUTP 100 05/03/2024 00/00/0000   Adjuster Approval",
			"32 OUTP 100 05/03/2024 00/00/0000   Reject", "33 OUTP 100 05/03/2024 10/03/2024   Release"));

		Map<String, JSONObject> rows = new HashMap<>();
		for (ClaimHistoryDto dto : checkClaims("O1")) {
			rows.put(dto.getClaimNo(), toJSON(dto));
		}

		// Letter 09 turns status R into R09, which is incomplete and in group 2a; letter 01 leaves
		// R, a rejection.
		assertEquals("R09", rows.get("21").getString("status2"));
		assertEquals("status-incomplete", rows.get("21").getString("statusGeneral"));
		assertEquals("2a", rows.get("21").getString("progressCode"));
		assertEquals("R", rows.get("22").getString("status2"));
		assertEquals("status-reject", rows.get("22").getString("statusGeneral"));
		// OTH statuses take the AHS short texts: Adjuster Approval gives Simpan, Reject gives
		// Tolak, Release gives Setuju.
		assertEquals("Simpan", rows.get("31").getString("statusDesc"));
		assertEquals("05 Mar 2024", rows.get("31").getString("submissionDate"));
		assertEquals("", rows.get("31").getString("approvalDate"));
		assertEquals("Plan Two", rows.get("31").getString("benefitProduct"));
		assertEquals("Tolak", rows.get("32").getString("statusDesc"));
		assertEquals("Setuju", rows.get("33").getString("statusDesc"));
		// RLS_AHS_APPROVED's [DD-MM-YYY] is filled with claim 33's approval date 10/03/2024.
		assertEquals("Disetujui 10 Mar 2024", rows.get("33").getString("progressDesc"));
	}

	@Test
	public void backendAnswersOtherThanOneAddNoRows() throws Exception {
		// Z1 has no answer files, so every backend call answers status 0 and no row is added.
		assertTrue(checkClaims("Z1").isEmpty());

		write("getAppId_Z2.json", "{'appId':'RLS'}");
		// Only the PA summary has a row, so ref 102 is expected even though the POS answer is
		// empty.
		write("getAssNoteSummary_Z2_POS.json", "{'Body':{'status':'0'}}");
		write("getAssNoteSummary_Z2_PA.json", summary("20231201100000 4 102 09"));
		MockPortletSession session = new MockPortletSession();
		session.setAttribute("listPos", new ArrayList<>());
		session.setAttribute("listPosDashboard", new ArrayList<>());

		// run() is called directly, so the session holds the result as soon as it returns.
		new CheckPolicyPos("Z2", themeDisplay("checker", 901), session, false).run();

		List<PosHistoryDto> rows = (List<PosHistoryDto>)session.getAttribute("listPos");
		assertEquals(1, rows.size());
		assertEquals("102", rows.get(0).getReferenceNo());
		assertEquals(rows, session.getAttribute("listPosDashboard"));
	}

	private static List<ClaimHistoryDto> checkClaims(String policyNo) throws Exception {
		MockPortletSession session = new MockPortletSession();
		session.setAttribute("listClaim", new ArrayList<>());
		new CheckPolicyClaim(policyNo, themeDisplay("checker", 901), session, true).run();
		return (List<ClaimHistoryDto>)session.getAttribute("listClaim");
	}
}
