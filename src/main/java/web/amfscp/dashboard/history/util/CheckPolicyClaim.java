/*
 * Collects the claim history of one policy as ClaimHistoryDto objects in the shared session list
 * "listClaim"; the dashboard history resource runs one such task per policy, concurrently. It
 * queries claim details twice, once under the policy's own application id and once under "OTH".
 * For each claim it parses the amount, dates and status, resolves the plan to a product name, and
 * builds localized status and progress text. RLS claims at progress code "2" also get an HTML list
 * of assessment remarks, and claims that allow reupload get a render URL to the upload page. A
 * failure on one claim is logged and skips only that claim.
 */
package web.amfscp.dashboard.history.util;

import api.impl.amfscp.EIPImplApiUtil;

import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.portlet.PortletURLFactoryUtil;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.Validator;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.portlet.PortletSession;
import javax.portlet.PortletURL;

import svc.amfs.product.model.Product;
import svc.amfs.product.service.ProductLocalServiceUtil;
import svc.amfscp.claim.dto.ClaimHistoryDto;

import web.amfscp.dashboard.history.enums.ClaimStatusEnum;
import web.amfscp.dashboard.history.enums.ClaimStatusLangEnum;

public class CheckPolicyClaim implements Runnable {
	private Log log = LogFactoryUtil.getLog(getClass());
	private String policyNo = null;
	private ThemeDisplay themeDisplay = null;
	private PortletSession portletSession = null;
	private boolean isHome = true;
	
	public CheckPolicyClaim(String policyNo, ThemeDisplay themeDisplay, PortletSession portletSession, boolean isHome) {
		this.policyNo = policyNo;
		this.themeDisplay = themeDisplay;
		this.portletSession = portletSession;
		this.isHome = isHome;
	}
	
	@Override
	public void run() {
		// The locale string keys both the short status map and the progress description lookup.
		String locale = themeDisplay.getLocale().toString();
		// SimpleDateFormat holds mutable parse state, so each run builds its own formatters
		// instead of sharing them between concurrent workers.
		SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat slashDateFormat = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy");
		try {
			String apps = EIPImplApiUtil.getAppId(policyNo);
			// There are two passes: first the policy's own application id, then "OTH", whose
			// records use other date and status formats.
			List<String> list = Arrays.asList(new String[] { apps, "OTH" });
			for (int f = 0; f < list.size(); f++) {
				String app = list.get(f);
				JSONObject response = EIPImplApiUtil.getClaimDetail(policyNo, app);
				// Only a Body status of "1" is processed; any other value skips that pass without
				// logging.
				if (response.getJSONObject("Body").getString("status").equals("1")) {
					Map<String, JSONObject> map = new HashMap<>();
					JSONArray policy = response.getJSONObject("Body").getJSONObject("IcAx_AXAAsiaCustomer_Type").getJSONArray("hasPolicyAccount");
					// Only the first policy account in the response is read.
					JSONArray detailClaim = policy.getJSONObject(0).getJSONArray("hasDetailsOfClaimIn");
					JSONArray detailAssoc = policy.getJSONObject(0).getJSONArray("isAssociatedWithLifeInsuranceProduct");
					// Without associated products the map stays empty. Any later map.get(key) then
					// throws, and the inner catch skips that claim.
					if (detailAssoc != null) {
						map = DashBoardHistoryUtil.mapAssoc(detailAssoc, app);
					}
					Map<String, String> shortStatus = DashBoardHistoryUtil.getStatusClaim(locale);
					if (detailClaim != null) {
						for (int i = 0; i < detailClaim.length(); i++) {
							// This try is per claim: a bad amount, date, missing key or failed
							// lookup drops only this claim, and the loop continues.
							try {
								ClaimHistoryDto dto = new ClaimHistoryDto();
								Date submissionDate = null;
								Date approvalDate = null;
								String productType = "";
								// OTH claims keep key "1" and an empty product type, so their plan
								// code comes from the map entry under "1".
								String key = "1";
								String claimNo = detailClaim.getJSONObject(i).getString("claimReferenceID");
								String claimType = detailClaim.getJSONObject(i).getString("claimTypeCd").trim();
								String amount = detailClaim.getJSONObject(i).getString("claimEndAMT").trim();
								BigDecimal claimAmt = new BigDecimal(amount);
								String subsDate = detailClaim.getJSONObject(i).getString("claimOpenDTTM");
								String apprDate = detailClaim.getJSONObject(i).getString("claimApprovalDTTM");
								if (app.equals("OTH")) {
									// OTH dates are dd/MM/yyyy, and "00/00/0000" means no date.
									// Other apps use yyyyMMdd. An empty string gives a null date.
									if (subsDate.equals("00/00/0000"))
										subsDate = ""; 
									if (apprDate.equals("00/00/0000"))
										apprDate = ""; 
									submissionDate = !subsDate.equals("") ? slashDateFormat.parse(subsDate) : null;
									approvalDate = !apprDate.equals("") ? slashDateFormat.parse(apprDate) : null;
								} else {
									submissionDate = !subsDate.equals("") ? compactDateFormat.parse(subsDate) : null;
									approvalDate = !apprDate.equals("") ? compactDateFormat.parse(apprDate) : null;
									key = detailClaim.getJSONObject(i).getString("key");
									productType = map.get(key).getString("productTypeCD");
								}
								String status1 = detailClaim.getJSONObject(i).getString("claimStatusDesc");
								String status2 = detailClaim.getJSONObject(i).getString("claimStatusCD").trim();
								String letterCD = detailClaim.getJSONObject(i).getString("letterCD").trim();
								// A rejected death claim with letter code "09" gets its own
								// status: "R" becomes "R09", which then drives the enum, progress
								// and reupload lookups below.
								if (status2.equals("R") && claimType.equals("DEATH") && letterCD.equals("09")) {
									status2 = status2.concat(letterCD);
								}
								String statusGeneral = ClaimStatusLangEnum.get(status2).getValue();
								String claimPlan = map.get(key).getString("planCd").trim();
								String appStatus = status2;
								if (app.equals("OTH")) {
									// map the free-text status of other claims onto an AHS_ status key
									String statusTemp = status2;
								  // For example, "Adjuster Approval" maps to SAVE, giving
								  // "AHS_SAVE"; "Release" gives "AHS_APPROVED"; an unmatched "In
								  // Progress" gives "AHS_IN_PROGRESS".
								  if (status2.equalsIgnoreCase("Decline") || status2.equalsIgnoreCase("Close") 
										|| status2.equalsIgnoreCase("Adjuster Approval") || status2.equalsIgnoreCase("Checker Approval")) {
									  statusTemp = "SAVE";
							      } else if (status2.equalsIgnoreCase("Reject")) {
									statusTemp = "Declined";
							      } else if (status2.equalsIgnoreCase("Release")) {
									statusTemp = "Approved";
							      }
								  appStatus = "AHS_".concat(statusTemp.toUpperCase().replace(" ", "_"));
								}
								// The prefix is always the policy's own app id, even in the OTH
								// pass. For app "RLS" and appStatus "AHS_APPROVED" the key is
								// "RLS_AHS_APPROVED", and the short status is read from
								// "RLS_AHS_APPROVED_SHORT".
								String appID = EIPImplApiUtil.getAppId(this.policyNo) + "_" + appStatus;
								String benefitProduct = "";
								// The benefit name is the first matching product's website name;
								// it falls back to the raw plan code when no product matches, and
								// stays empty when there is no plan code.
								if (Validator.isNotNull(claimPlan)) {
									List<Product> listProduct = ProductLocalServiceUtil.getProductByPlanCode(claimPlan);
									if (!listProduct.isEmpty()) {
										benefitProduct = listProduct.get(0).getProductNameAtWebsite();
									} else {
										benefitProduct = claimPlan;
									}
								}
								dto.setClaimNo(claimNo);  dto.setClaimAmt(claimAmt);
								dto.setClaimAmount(DashBoardHistoryUtil.formatMoney(claimAmt));
								dto.setSubDate(submissionDate);  dto.setBenefitProduct(benefitProduct);
								dto.setClaimPlan(claimPlan);  dto.setApprDate(approvalDate);
								dto.setApprovalDate((approvalDate != null) ? displayDateFormat.format(approvalDate) : "");
								// sortDate keeps yyyyMMdd text, so string order matches date
								// order. A claim with no approval date gets an empty string.
								dto.setSortDate((approvalDate != null) ? compactDateFormat.format(approvalDate) : "");
								dto.setSubmissionDate((submissionDate != null) ? displayDateFormat.format(submissionDate) : "");
								dto.setStatus1(status1); dto.setStatus2(status2);  dto.setStatusGeneral(statusGeneral);
								dto.setStatusClass(ClaimStatusEnum.get(status2).getValue());
								dto.setStatusDesc(shortStatus.get(appID.concat("_SHORT")));
								dto.setProductType(productType); dto.setClaimType(claimType);  dto.setPolicyNo(this.policyNo); 
								String dateProgress = "";  
								String urlDetail = "";
								if(approvalDate != null) dateProgress = displayDateFormat.format(approvalDate);
								String progressCode = DashBoardHistoryUtil.getProgressCode(status2);
								String progressDesc = DashBoardHistoryUtil.getProgressDesc(appID, dateProgress, locale);
								// Remarks are added only at progress code "2". appID is reused
								// here for the bare app id, after progressDesc has already been
								// built with the status-suffixed key.
								if (Validator.isNotNull(this.policyNo) && Validator.isNotNull(claimNo) && progressCode.equals("2")) {
									appID = EIPImplApiUtil.getAppId(this.policyNo);
									if (appID.equals("RLS")) {
										// Fetches the assessment notes of type "CLM" for this
										// policy and claim.
										JSONObject responseRemark = EIPImplApiUtil.getAssNoteSummaryDetail(this.policyNo, claimNo, "CLM");
										if (responseRemark.getJSONObject("Body").getString("status").equals("1")) {
											String remark = "";
											JSONArray remarks = responseRemark.getJSONObject("Body").getJSONObject("AgSa_InsurancePolicy_Type").getJSONArray("hasPolicyAssessmentDetailsIn");
											for (int j = 0; j < remarks.length(); j++) {
												String assmtDesc = remarks.getJSONObject(j).getString("assmtRemark").trim();
												String assmtNo = remarks.getJSONObject(j).getString("assmtRefNo").trim();
												String assmtTypeCd = remarks.getJSONObject(j).getString("assmtTypeCd").trim();
												String assmtStatus = remarks.getJSONObject(j).getString("assmtStatus").trim();
												if (Validator.isNull(assmtNo))
													assmtNo = "0"; 
												// Reference numbers are compared as integers, so
												// "007" matches claim "7". A blank reference counts
												// as 0, and a non-numeric claim number throws and
												// drops the claim.
												boolean compare = (Integer.valueOf(assmtNo).equals(Integer.valueOf(claimNo)));
												boolean isStatus = assmtStatus.equals("");
												// A remark is kept only if its type does not start
												// with "S", it belongs to this claim, and its status
												// is empty. The <ul> opens on the first match and
												// closes only if it was opened, so no match appends
												// nothing.
												if (!assmtTypeCd.startsWith("S") && compare && isStatus) {
													if (remark.equals(""))
														remark = remark.concat("<ul>"); 
													remark = remark.concat("<li class='text-left'>").concat(assmtDesc).concat("</li>");
												} 
											} 
											if (remark.startsWith("<ul>"))
												remark = remark.concat("</ul>"); 
											progressDesc = progressDesc.concat(remark);
										} 
									} 
								} 
								boolean isReupload = DashBoardHistoryUtil.isReupload(status2);
								if (isReupload) {
									// Builds a render URL on the current portlet and page to the
									// upload command, carrying the policy, the claim and the app
									// flag.
									PortletURL editUrl = PortletURLFactoryUtil.create(themeDisplay.getRequest(), themeDisplay.getPortletDisplay().getId(), themeDisplay.getPlid(), "RENDER_PHASE");
									editUrl.getRenderParameters().setValue("mvcRenderCommandName", "uploadDocRender");
									editUrl.getRenderParameters().setValue("policyNo", this.policyNo);
									editUrl.getRenderParameters().setValue("claimNo", claimNo);
									editUrl.getRenderParameters().setValue("appFlag", DashBoardHistoryUtil.getAppFlag(this.policyNo));
									urlDetail = editUrl.toString();
								} 
								dto.setProgressCode(progressCode);  dto.setProgressDesc(progressDesc);
								// All workers share this session list. A dto equal to one already
								// present is skipped, and the list is set back on the session.
								dto.setUrlDetail(urlDetail);  List<ClaimHistoryDto> listClaim = (List<ClaimHistoryDto>)this.portletSession.getAttribute("listClaim");
								if (!listClaim.contains(dto)) {
									listClaim.add(dto);
								}
								this.portletSession.setAttribute("listClaim", listClaim);
							} catch (Exception e) {
								log.error(e.getMessage());
							} 
						} 
					} 
				} 
			} 
		} catch (Exception e) {
			// A failure outside the per-claim try, such as in the app id or claim detail call,
			// ends both passes of this task, and only the message is logged.
			log.error(e.getMessage());
		} 
	}
}
