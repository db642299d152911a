/*
 * Collects one policy's service-request history on a worker thread and stores it in the portlet
 * session for the dashboard. When the application id is "RLS", it reads the "POS" assessment
 * summary and then the "PA" one. For rows whose status value is in a waiting set, it also fetches
 * detail rows. Any other id reads the DMTM transaction list instead. Each row becomes a
 * PosHistoryDto that is appended to the session list "listPos", and the newest row of the run is
 * added to "listPosDashboard". Any exception is logged and ends the run, leaving whatever was
 * already added in the session.
 */
package web.amfscp.dashboard.history.util;

import api.impl.amfscp.EIPImplApiUtil;

import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.language.LanguageUtil;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.PortletConfigFactoryUtil;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.StringBundler;
import com.liferay.portal.kernel.util.Validator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.portlet.PortletConfig;
import javax.portlet.PortletSession;

import svc.amfscp.claim.dto.PosDetailHistoryDto;
import svc.amfscp.claim.dto.PosHistoryDto;

import web.amfscp.dashboard.history.constants.DashboardHistoryPortletKeys;
import web.amfscp.dashboard.history.enums.TransactionCodePosEnum;

public class CheckPolicyPos implements Runnable {
	private Log log = LogFactoryUtil.getLog(getClass());
	private String policyNo = null;
	private ThemeDisplay themeDisplay = null;
	private PortletSession portletSession = null;
	/**
	 * Only chooses the back link placed in each detail URL: "/summary" when true,
	 * "/history-policy-service" otherwise.
	 */
	private boolean isHome = true;

	public CheckPolicyPos(String policyNo, ThemeDisplay themeDisplay, PortletSession portletSession, boolean isHome) {
		this.policyNo = policyNo;
		this.themeDisplay = themeDisplay;
		this.portletSession = portletSession;
		this.isHome = isHome;
	}

	@Override
	public void run() {
		log.info("CheckPolicyPos " + policyNo + " - START " + Thread.currentThread().getName());
		// SimpleDateFormat is not thread-safe, so each run builds its own formatters rather than
		// sharing fields across threads.
		SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy");
		SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
		try {
			// Base detail page path: private group prefix, then the site's friendly URL, then the
			// detail suffix; per-row query strings are appended later.
			StringBundler nextUrl = new StringBundler();
			nextUrl.append(themeDisplay.getPathFriendlyURLPrivateGroup());
			nextUrl.append(themeDisplay.getSiteGroup().getFriendlyURL());
			nextUrl.append(DashboardHistoryPortletKeys.URL_DETAIL);
			String urlDetail = nextUrl.toString();
			String redirect = "/history-policy-service";
			if (isHome) {
				redirect = "/summary";
			}
			// The application id picks the source API: "RLS" uses the assessment summaries,
			// anything else uses the DMTM transaction summary.
			String appID = EIPImplApiUtil.getAppId(policyNo);
			// The portlet's resource bundle for the user's locale is used to translate each
			// transaction type key.
			PortletConfig portletConfig = PortletConfigFactoryUtil.get(themeDisplay.getPortletDisplay().getId());
			ResourceBundle resourceBundle = portletConfig.getResourceBundle(themeDisplay.getLocale());
			String locale = themeDisplay.getLocale().toString();

			// Only rows whose derived status value is one of these four trigger the extra detail
			// call.
			Set<String> set = new HashSet<String>();
			set.add("menunggu-dokumen");
			set.add("menunggu-konfirmasi");
			set.add("menunggu-data");
			set.add("proses-internal");
			// Holds only this run's rows, so the newest can be chosen for the dashboard without
			// touching other policies' entries in "listPos".
			List<PosHistoryDto> allPolicyPos = new ArrayList<PosHistoryDto>();
			if (appID.equals("RLS")) {
				JSONObject response = EIPImplApiUtil.getAssNoteSummary(policyNo, "POS");
				// Rows are read only when Body.status is "1"; any other value skips this summary
				// without error.
				if (response.getJSONObject("Body").getString("status").equals("1")) {
					JSONArray policy = response.getJSONObject("Body").getJSONObject("AgSa_InsurancePolicy_Type")
							.getJSONArray("hasPolicyAssessmentDetailsIn");
					for (int i = 0; i < policy.length(); i++) {
						List<PosDetailHistoryDto> listDtl = new ArrayList<PosDetailHistoryDto>();
						PosHistoryDto dto = new PosHistoryDto();
						String lastUpdDTTM = policy.getJSONObject(i).getString("lastUpdDTTM").trim();
						String assmtTypeCd = policy.getJSONObject(i).getString("assmtTypeCd").trim();
						String assmtRefNo = policy.getJSONObject(i).getString("assmtRefNo").trim();
						String assmtStatus = policy.getJSONObject(i).getString("assmtStatus").trim();
						// The derived status value decides both the displayed assessment status
						// and whether detail rows are fetched.
						String statusValue = DashBoardHistoryUtil.getStringValue(assmtTypeCd, assmtStatus);
						// An empty timestamp leaves the date null, and the display and sort
						// strings become empty.
						Date inputDate = !lastUpdDTTM.equals("") ? timestampFormat.parse(lastUpdDTTM) : null;
						// Builds the status-map key as appId_type_status, for example "RLS" with
						// type "A1" and status "B" gives "RLS_A1_B"; a key missing from the map
						// sets a null status.
						String status = EIPImplApiUtil.getAppId(policyNo) + "_" + assmtTypeCd + "_" + assmtStatus;
						Map<String, String> map = DashBoardHistoryUtil.getStatusPos(locale);
						dto.setAssessmentInputDate(inputDate);
						dto.setInputDate(inputDate != null ? displayDateFormat.format(inputDate) : "");
						dto.setSortDate(inputDate != null ? compactDateFormat.format(inputDate) : "");
						dto.setReferenceNo(assmtRefNo);
						dto.setStatus(map.get(status));
						dto.setAssessmentStatus(statusValue);
						dto.setTransactionType(
								LanguageUtil.get(resourceBundle, TransactionCodePosEnum.get(assmtTypeCd).getValue()));
						dto.setAssessmentType(assmtTypeCd);
						dto.setPolicyNo(policyNo);
						dto.setAssessmentStatusCd(assmtStatus);
						// The query carries policy, reference number and redirect, for example
						// "?policy=P1&referenceNo=7&redirect=/summary".
						dto.setUrlDetail(urlDetail.concat("?policy=" + policyNo + "&referenceNo=" + assmtRefNo
								+ "&redirect=" + redirect));

						// Detail rows are requested only for waiting statuses; other rows keep an
						// empty detail list.
						if (set.contains(statusValue)) {
							JSONObject res = EIPImplApiUtil.getAssNoteSummaryDetail(policyNo, assmtRefNo, "POS");
							if (res.getJSONObject("Body").getString("status").equals("1")) {
								JSONArray polis = res.getJSONObject("Body")
										.getJSONObject("AgSa_InsurancePolicy_Type")
										.getJSONArray("hasPolicyAssessmentDetailsIn");
								for (int j = 0; j < polis.length(); j++) {
									String assmtDesc = polis.getJSONObject(j).getString("assmtRemark").trim();
									String assmtNo = polis.getJSONObject(j).getString("assmtRefNo").trim();
									String lastUpdDTTM1 = polis.getJSONObject(j).getString("lastUpdDTTM").trim();
									String assmtTypeCd1 = polis.getJSONObject(j).getString("assmtTypeCd").trim();
									String assmtStatus1 = polis.getJSONObject(j).getString("assmtStatus").trim();
									boolean isStatus = assmtStatus1.equals("");
									Date inputDate1 = !lastUpdDTTM1.equals("") ? compactDateFormat.parse(lastUpdDTTM1) : null;
									// A blank detail reference becomes "0" so Integer.valueOf can
									// still parse it. A non-numeric value throws
									// NumberFormatException, which ends the whole run in the catch
									// below.
									if (Validator.isNull(assmtNo)) {
										assmtNo = "0";
									}
									// Compares the references as numbers, so "007" and "7" match.
									boolean compare =  Integer.valueOf(assmtNo).equals(Integer.valueOf(assmtRefNo));
									// A detail row is kept only if its type does not start with
									// "S", its reference matches the summary row, and its status
									// is blank.
									if (!assmtTypeCd1.startsWith("S") && compare && isStatus) {
										PosDetailHistoryDto pd = new PosDetailHistoryDto();
										pd.setAssessmentDetailInputDate(inputDate1);
										// Both the detail number and reference take the summary
										// row's reference, and the status copies the parent's
										// derived value.
										pd.setAssessmentDetailNo(assmtRefNo);
										pd.setAssessmentDetailReffNo(assmtRefNo);
										pd.setAssessmentDetailStatus(statusValue);
										pd.setAssessmentDetailRemarks(assmtDesc);
										listDtl.add(pd);
										log.info("loop ke: " + j);

									}

								}
							}

						}
						log.info("listDtl size : " + listDtl.size());
						dto.setListDetail(listDtl);
						// The "listPos" attribute must already hold a list. If it is absent,
						// contains throws and the run stops in the catch. The duplicate check
						// relies on PosHistoryDto.equals.
						List<PosHistoryDto> listPos = (List<PosHistoryDto>) portletSession.getAttribute("listPos");
						if (!listPos.contains(dto)) {
							listPos.add(dto);
						}
						// Setting the attribute again after mutating the list stores it back in
						// the session explicitly.
						portletSession.setAttribute("listPos", listPos);
						// Added here even when "listPos" already had an equal row, so the
						// dashboard pick still sees it.
						allPolicyPos.add(dto);
					}

				}

				// The "PA" summary runs after "POS" with the same mapping; only the category
				// passed to the summary and detail calls differs.
				JSONObject response1 = EIPImplApiUtil.getAssNoteSummary(policyNo, "PA");
				if (response1.getJSONObject("Body").getString("status").equals("1")) {
					JSONArray policy = response1.getJSONObject("Body").getJSONObject("AgSa_InsurancePolicy_Type")
							.getJSONArray("hasPolicyAssessmentDetailsIn");
					for (int i = 0; i < policy.length(); i++) {
						List<PosDetailHistoryDto> listDtl = new ArrayList<PosDetailHistoryDto>();
						PosHistoryDto dto = new PosHistoryDto();
						String lastUpdDTTM = policy.getJSONObject(i).getString("lastUpdDTTM").trim();
						String assmtTypeCd = policy.getJSONObject(i).getString("assmtTypeCd").trim();
						String assmtRefNo = policy.getJSONObject(i).getString("assmtRefNo").trim();
						String assmtStatus = policy.getJSONObject(i).getString("assmtStatus").trim();
						String statusValue = DashBoardHistoryUtil.getStringValue(assmtTypeCd, assmtStatus);
						Date inputDate = !lastUpdDTTM.equals("") ? timestampFormat.parse(lastUpdDTTM) : null;
						String status = EIPImplApiUtil.getAppId(policyNo) + "_" + assmtTypeCd + "_" + assmtStatus;
						Map<String, String> map = DashBoardHistoryUtil.getStatusPos(locale);
						dto.setAssessmentInputDate(inputDate);
						dto.setInputDate(inputDate != null ? displayDateFormat.format(inputDate) : "");
						dto.setSortDate(inputDate != null ? compactDateFormat.format(inputDate) : "");
						dto.setReferenceNo(assmtRefNo);
						dto.setStatus(map.get(status));
						dto.setAssessmentStatus(statusValue);
						dto.setTransactionType(
								LanguageUtil.get(resourceBundle, TransactionCodePosEnum.get(assmtTypeCd).getValue()));
						dto.setAssessmentType(assmtTypeCd);
						dto.setPolicyNo(policyNo);
						dto.setAssessmentStatusCd(assmtStatus);
						dto.setUrlDetail(urlDetail.concat("?policy=" + policyNo + "&referenceNo=" + assmtRefNo
								+ "&redirect=" + redirect));
						if (set.contains(statusValue)) {
							JSONObject res = EIPImplApiUtil.getAssNoteSummaryDetail(policyNo, assmtRefNo, "PA");
							if (res.getJSONObject("Body").getString("status").equals("1")) {
								JSONArray polis = res.getJSONObject("Body")
										.getJSONObject("AgSa_InsurancePolicy_Type")
										.getJSONArray("hasPolicyAssessmentDetailsIn");
								for (int j = 0; j < polis.length(); j++) {
									String assmtDesc = polis.getJSONObject(j).getString("assmtRemark").trim();
									String assmtNo = polis.getJSONObject(j).getString("assmtRefNo").trim();
									String lastUpdDTTM1 = polis.getJSONObject(j).getString("lastUpdDTTM").trim();
									String assmtTypeCd1 = polis.getJSONObject(j).getString("assmtTypeCd").trim();
									String assmtStatus1 = polis.getJSONObject(j).getString("assmtStatus").trim();
									boolean isStatus = assmtStatus1.equals("");
									Date inputDate1 = !lastUpdDTTM1.equals("") ? compactDateFormat.parse(lastUpdDTTM1) : null;
									if (Validator.isNull(assmtNo)) {
										assmtNo = "0";
									}
									boolean compare =  Integer.valueOf(assmtNo).equals(Integer.valueOf(assmtRefNo));
									if (!assmtTypeCd1.startsWith("S") && compare && isStatus) {
										PosDetailHistoryDto pd = new PosDetailHistoryDto();
										pd.setAssessmentDetailInputDate(inputDate1);
										pd.setAssessmentDetailNo(assmtRefNo);
										pd.setAssessmentDetailReffNo(assmtRefNo);
										pd.setAssessmentDetailStatus(statusValue);
										pd.setAssessmentDetailRemarks(assmtDesc);
										listDtl.add(pd);
										log.info("loop ke: " + j);
									}

								}
							}

						}
						log.info("listDtl size : " + listDtl.size());
						dto.setListDetail(listDtl);
						List<PosHistoryDto> listPos = (List<PosHistoryDto>) portletSession.getAttribute("listPos");
						if (!listPos.contains(dto)) {
							listPos.add(dto);
						}
						portletSession.setAttribute("listPos", listPos);
						allPolicyPos.add(dto);
					}
				}

			} else {
				// The non-RLS source returns transactions rather than assessments, so the fields
				// map differently and no detail call is made.
				JSONObject response = EIPImplApiUtil.getAssNoteSummaryDMTM(policyNo);
				if (response.getJSONObject("Body").getString("status").equals("1")) {
					// Created once, outside the loop: every row in this branch shares this same
					// list, and nothing is ever added to it.
					List<PosDetailHistoryDto> listDtl = new ArrayList<PosDetailHistoryDto>();
					JSONArray json = response.getJSONObject("Body").getJSONObject("IcAx_AXAAsiaCustomer_Type")
							.getJSONArray("hasPolicyAccount");
					// Only the first policy account is read; an empty account array throws and
					// ends the run.
					JSONArray policy = json.getJSONObject(0).getJSONArray("hasLifePolicyTransactionDetailsIn");
					for (int i = 0; i < policy.length(); i++) {
						PosHistoryDto dto = new PosHistoryDto();
						String lastUpdDTTM = policy.getJSONObject(i).getString("transDT").trim();
						String assmtTypeCd = policy.getJSONObject(i).getString("transTypeCD").trim();
						// DMTM rows have no reference number, so the detail URL identifies the row
						// by type and status instead.
						String assmtRefNo = "";
						String assmtStatus = policy.getJSONObject(i).getString("transactionStatusCD").trim();
						String statusValue = DashBoardHistoryUtil.getStringValueDMTM(assmtTypeCd, assmtStatus);
						// Transaction dates use the compact yyyyMMdd pattern, unlike the 14-digit
						// timestamps of the assessment summaries.
						Date inputDate = !lastUpdDTTM.equals("") ? compactDateFormat.parse(lastUpdDTTM) : null;
						String status = EIPImplApiUtil.getAppId(policyNo) + "_" + assmtTypeCd + "_" + assmtStatus;
						Map<String, String> map = DashBoardHistoryUtil.getStatusPos(locale);
						// Joins type and status with "_", for example type "T1" and status "C"
						// give "T1_C".
						String asmtStatus = assmtTypeCd.concat("_").concat(assmtStatus);
						String url = urlDetail.concat(
								"?policy=" + policyNo + "&asmtStatus=" + asmtStatus + "&redirect=" + redirect);
						dto.setAssessmentInputDate(inputDate);
						dto.setInputDate(inputDate != null ? displayDateFormat.format(inputDate) : "");
						dto.setSortDate(inputDate != null ? compactDateFormat.format(inputDate) : "");
						dto.setReferenceNo(assmtRefNo);
						dto.setStatus(map.get(status));
						dto.setAssessmentStatus(statusValue);
						dto.setTransactionType(
								LanguageUtil.get(resourceBundle, TransactionCodePosEnum.get(assmtTypeCd).getValue()));
						dto.setAssessmentType(assmtTypeCd);
						dto.setPolicyNo(policyNo);
						dto.setAssessmentStatusCd(assmtStatus);
						dto.setUrlDetail(url);
						dto.setListDetail(listDtl);
						List<PosHistoryDto> listPos = (List<PosHistoryDto>) portletSession.getAttribute("listPos");
						if (!listPos.contains(dto)) {
							listPos.add(dto);
						}
						portletSession.setAttribute("listPos", listPos);
						allPolicyPos.add(dto);
					}
				}

			}

			// "listPosDashboard" may be absent; the dashboard update is then skipped, and so is an
			// empty run.
			List<PosHistoryDto> listPosDashboard = (List<PosHistoryDto>) portletSession
					.getAttribute("listPosDashboard");
			if (!allPolicyPos.isEmpty() && listPosDashboard != null) {
				// The sort puts the newest first; undated rows go last.
				Comparator<PosHistoryDto> byAssessmentInputDate = Comparator.comparing(
						PosHistoryDto::getAssessmentInputDate, Comparator.nullsLast(Comparator.reverseOrder()));
				allPolicyPos.sort(byAssessmentInputDate);
				// Only this policy's single newest row goes to the dashboard, and not if an equal
				// row is already there.
				if (!listPosDashboard.contains(allPolicyPos.get(0))) {
					listPosDashboard.add(allPolicyPos.get(0));
				}
				portletSession.setAttribute("listPosDashboard", listPosDashboard);

			}

		} catch (Exception e) {
			// Only the localized message is logged; rows already added to "listPos" stay in the
			// session.
			log.error(e.getLocalizedMessage());

		}

	}
}
