/*
 * Keeps the dashboard's claim and POS history in the portal database in step with data from an
 * external policy API, and turns type and status codes into display text. The insert methods take
 * a DTO list or a parsed API response and look up an existing row by policy number plus claim or
 * reference number. They fill that row, or a new one, save it, and for JSON POS records also write
 * an audit entry. The JSON insertPos then fetches the assessment summary and stores its detail
 * rows for the three waiting statuses. Lookup helpers map codes through enums and
 * parameter-maintenance groups, delete helpers remove a user's rows, and each insert method logs
 * its own exceptions instead of throwing.
 */
package web.amfscp.dashboard.history.util;

import api.impl.amfscp.EIPImplApiUtil;

import com.liferay.counter.kernel.service.CounterLocalServiceUtil;
import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.language.LanguageUtil;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.portlet.PortletConfigFactoryUtil;
import com.liferay.portal.kernel.theme.ThemeDisplay;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.portlet.PortletConfig;
import javax.portlet.PortletRequest;

import svc.amfs.parameter.maintenance.model.ParameterMaintenance;
import svc.amfs.parameter.maintenance.model.ParameterMaintenanceGroup;
import svc.amfs.parameter.maintenance.service.ParameterMaintenanceGroupLocalServiceUtil;
import svc.amfs.parameter.maintenance.service.ParameterMaintenanceLocalServiceUtil;
import svc.amfs.product.model.Product;
import svc.amfs.product.service.ProductLocalServiceUtil;
import svc.amfscp.audittrail.service.AuditTrailLocalServiceUtil;
import svc.amfscp.claim.dto.ClaimHistoryDto;
import svc.amfscp.claim.dto.PosDetailHistoryDto;
import svc.amfscp.claim.dto.PosHistoryDto;
import svc.amfscp.claim.model.Claim;
import svc.amfscp.claim.model.Pos;
import svc.amfscp.claim.model.PosDetail;
import svc.amfscp.claim.service.ClaimLocalServiceUtil;
import svc.amfscp.claim.service.PosDetailLocalServiceUtil;
import svc.amfscp.claim.service.PosLocalServiceUtil;

import web.amfscp.dashboard.history.enums.ClaimStatusEnum;
import web.amfscp.dashboard.history.enums.CodePosDMTMEnum;
import web.amfscp.dashboard.history.enums.PosDMTMCAEnum;
import web.amfscp.dashboard.history.enums.PosDMTMEnum;
import web.amfscp.dashboard.history.enums.TransactionCodePosEnum;
import web.amfscp.dashboard.history.enums.TransactionStatusPos2QEnum;
import web.amfscp.dashboard.history.enums.TransactionStatusPos4Enum;
import web.amfscp.dashboard.history.enums.TransactionStatusPosEEnum;
import web.amfscp.dashboard.history.enums.TransactionStatusPosEnum;
import web.amfscp.dashboard.history.enums.TransactionStatusPosJEnum;
import web.amfscp.dashboard.history.enums.TransactionStatusPosKEnum;
import web.amfscp.dashboard.history.enums.TransactionStatusPosNEnum;
import web.amfscp.dashboard.history.enums.TransactionStatusPosTEnum;
import web.amfscp.dashboard.history.enums.TransactionStatusPosU7ZEnum;

/**
 * Holds only static helpers. The static synchronized methods all lock the class object, so the
 * JSON insertPos, insertPosDMTM and insertPosDetail never run at the same time as each other
 * within one class loader.
 */
public class DashBoardHistoryUtil {

	private static Log log = LogFactoryUtil.getLog(DashBoardHistoryUtil.class);
	private static final Map<String, String> mapStatus = new HashMap<String, String>();

	static {

		mapStatus.put("1", "Belum dapat diproses lebih lanjut dan rincian informasinya akan dikirimkan melalui email atau surat korespondensi.");
		mapStatus.put("2", "Pending menunggu kelengkapan dokumen dan/atau data/informasi tambahan dari Rumah Sakit/klinik untuk dilengkapi kembali.");
		mapStatus.put("3", "Klaim tidak disetujui");
		mapStatus.put("4", "Klaim telah disetujui untuk dibayarkan oleh Asuransi Contoh pada tanggal [DD-MM-YYY]. Proses pembayaran/pengiriman dana membutuhkan waktu maksimal 7 (tujuh) hari kerja dari tanggal disetujui.");

	}

	/**
	 * Upserts one Claim per DTO, keyed by policy number and claim number. An existing row only
	 * gets modifiedBy and modifiedDate stamped; a new one gets a counter-issued id, the site group
	 * and company from td, and creator fields. Both then receive every DTO field and are saved.
	 * One timestamp is shared by the whole batch. An exception ends the loop and is only logged,
	 * so DTOs before it have already gone through updateClaim and those after it are skipped.
	 */
	public static void insertClaim(List<ClaimHistoryDto> list, User user, ThemeDisplay td) {
		Date now = new Date();
		try {
			for (ClaimHistoryDto dto : list) {
				Claim claim = ClaimLocalServiceUtil.findByPolicyAndClaimNo(dto.getPolicyNo(), dto.getClaimNo());
				if (null != claim) {
					claim.setModifiedBy(user.getUserId());
					claim.setModifiedDate(now);
				} else {
					// The counter is keyed by the Claim class name, so each new row takes the next
					// number in that sequence.
					long claimId = CounterLocalServiceUtil.increment(Claim.class.getName());
					claim = ClaimLocalServiceUtil.createClaim(claimId);
					claim.setGroupId(td.getScopeGroupId());
					claim.setCompanyId(td.getCompanyId());
					claim.setCreateBy(user.getUserId());
					claim.setCreateDate(now);
				}
				claim.setClaimAmount(dto.getClaimAmt());
				claim.setSubmissionDate(dto.getSubDate());
				claim.setClaimType(dto.getClaimType());
				claim.setApprovalDate(dto.getApprDate());
				claim.setClaimNo(dto.getClaimNo());
				claim.setPolicyNo(dto.getPolicyNo());
				claim.setClaimPlan(dto.getClaimPlan());
				claim.setProductType(dto.getProductType());
				claim.setStatus1(dto.getStatus1());
				claim.setStatus2(dto.getStatus2());
				claim.setStatusGeneral(dto.getStatusGeneral());

				claim = ClaimLocalServiceUtil.updateClaim(claim);
			}
		} catch (Exception e) {
			log.error("Error Insert Claim : " + e.getLocalizedMessage());
		}

	}

	/**
	 * Reads the assessment list under Body.AgSa_InsurancePolicy_Type.hasPolicyAssessmentDetailsIn
	 * and upserts one Pos per entry, keyed by policyNo and the trimmed assmtRefNo, so running it
	 * again on the same response updates rows rather than duplicating them. After each save it
	 * writes an audit entry. For the three waiting statuses it also pulls the assessment note
	 * summary and stores the matching lines through insertPosDetail. Because the method is static
	 * synchronized, its find-then-create step is serialized with the class's other synchronized
	 * writers.
	 */
	public static synchronized void insertPos(JSONObject response, String policyNo, User user, ThemeDisplay td,
			PortletRequest request) {
		SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date now = new Date();
		try {

			// Holds status values as translated by getStringValue, not raw codes; only these
			// trigger the detail fetch below.
			Set<String> set = new HashSet<>();
			set.add("menunggu-dokumen");
			set.add("menunggu-konfirmasi");
			set.add("menunggu-data");		

			JSONArray policy = response.getJSONObject("Body").getJSONObject("AgSa_InsurancePolicy_Type")
					.getJSONArray("hasPolicyAssessmentDetailsIn");

			for (int i = 0; i < policy.length(); i++) {

				String lastUpdDTTM = policy.getJSONObject(i).getString("lastUpdDTTM").trim();
				String assmtTypeCd = policy.getJSONObject(i).getString("assmtTypeCd").trim();
				String assmtRefNo = policy.getJSONObject(i).getString("assmtRefNo").trim();
				String assmtStatus = policy.getJSONObject(i).getString("assmtStatus").trim();

				// Translated before the lookup. A type code matching no known key yields an empty
				// string, which matches none of the waiting statuses.
				String statusValue = getStringValue(assmtTypeCd, assmtStatus);

				// An empty timestamp stores a null input date. Otherwise the yyyyMMddHHmmss form
				// is expected, and a parse failure ends the whole loop through the catch.
				Date inputDate = lastUpdDTTM.equals("") ? null : timestampFormat.parse(lastUpdDTTM);

				String actionAudit = "CREATE";
				// Finding a row switches the audit action to UPDATE and keeps that row's original
				// create fields; otherwise a fresh row is built and audited as CREATE.
				Pos pos = PosLocalServiceUtil.findByPoliceAndReffNo(policyNo,assmtRefNo);
				if (null != pos) {
					actionAudit = "UPDATE";
					pos.setModifiedBy(user.getUserId());
					pos.setModifiedDate(now);
				} else {
					long posId = CounterLocalServiceUtil.increment(Pos.class.getName());
					pos = PosLocalServiceUtil.createPos(posId);
					pos.setGroupId(td.getScopeGroupId());
					pos.setCompanyId(td.getCompanyId());
					pos.setCreateBy(user.getUserId());
					pos.setCreateDate(now);
				}

				
				pos.setAssessmentInputDate(inputDate);
				pos.setAssessmentReffNo(assmtRefNo);
				pos.setAssessmentStatus(statusValue);
				pos.setAssessmentType(assmtTypeCd);
				pos.setPolicyNo(policyNo);
				// The row keeps the raw status code alongside its translated value.
				pos.setAssessmentStatusCd(assmtStatus);
				
				pos = PosLocalServiceUtil.updatePos(pos);
				
				// Written after updatePos so the entry carries the saved primary key.
				AuditTrailLocalServiceUtil.saveAuditTrail(request, Pos.class.getSimpleName(),
						String.valueOf(pos.getPrimaryKey()), pos, actionAudit);
				
				if(set.contains(statusValue)) {
					JSONObject res = EIPImplApiUtil.getAssNoteSummaryDetail(policyNo, assmtRefNo,"POS");
					// Details are stored only when the summary reply's Body.status is "1"; any
					// other reply leaves the Pos without new detail rows.
					if (res.getJSONObject("Body").getString("status").equals("1")) {
						
						// Passes the saved posId and the parent's translated status.
						// insertPosDetail takes the same class lock, which a Java monitor lets the
						// current thread re-enter.
						insertPosDetail(res, pos.getPosId(), policyNo, assmtRefNo, td, user, statusValue);
					}
					
				}
			}

		} catch (Exception e) {
			log.error("Error Insert Pos : " + e.getLocalizedMessage());
		}
	}

	/**
	 * Unlike the JSON overload, this one never looks up existing rows. Every DTO becomes a new
	 * Pos, and every entry of its detail list becomes a new PosDetail linked to it, so calling it
	 * twice with the same list stores duplicates. It is not synchronized and writes no audit
	 * entries.
	 */
	public static void insertPos(List<PosHistoryDto> list, User user, ThemeDisplay td) {
		Date now = new Date();
		try {
			for (PosHistoryDto phd : list) {
				long posId = CounterLocalServiceUtil.increment(Pos.class.getName());
				Pos pos = PosLocalServiceUtil.createPos(posId);
				pos.setGroupId(td.getScopeGroupId());
				pos.setCompanyId(td.getCompanyId());
				pos.setCreateBy(user.getUserId());
				pos.setCreateDate(now);

				pos.setAssessmentInputDate(phd.getAssessmentInputDate());
				pos.setAssessmentReffNo(phd.getReferenceNo());
				pos.setAssessmentStatus(phd.getAssessmentStatus());
				pos.setAssessmentType(phd.getAssessmentType());
				pos.setPolicyNo(phd.getPolicyNo());
				pos.setAssessmentStatusCd(phd.getAssessmentStatusCd());
				pos = PosLocalServiceUtil.updatePos(pos);

				if (!phd.getListDetail().isEmpty()) {
					for (PosDetailHistoryDto tmp : phd.getListDetail()) {
						long posDetailId = CounterLocalServiceUtil.increment(PosDetail.class.getName());
						PosDetail posDetail = PosDetailLocalServiceUtil.createPosDetail(posDetailId);
						posDetail.setGroupId(td.getScopeGroupId());
						posDetail.setCompanyId(td.getCompanyId());
						posDetail.setCreateBy(user.getUserId());
						posDetail.setCreateDate(now);

						posDetail.setAssessmentDetailInputDate(tmp.getAssessmentDetailInputDate());
						// Copies the parent's id, which was fixed when createPos received the
						// counter value, not when the Pos was saved.
						posDetail.setPosId(pos.getPosId());
						posDetail.setAssessmentDetailNo(tmp.getAssessmentDetailNo());
						posDetail.setAssessmentDetailReffNo(tmp.getAssessmentDetailReffNo());
						posDetail.setAssessmentDetailStatus(tmp.getAssessmentDetailStatus());
						posDetail.setAssessmentDetailRemarks(tmp.getAssessmentDetailRemarks());

						posDetail = PosDetailLocalServiceUtil.updatePosDetail(posDetail);
					}
				}

			}
		} catch (Exception e) {
			log.error("Error Insert Pos : " + e.getLocalizedMessage());
		}
	}

	/**
	 * Builds display DTOs only; nothing is persisted and user is not read. On an exception, the
	 * list built so far is returned, without the failing item or any after it.
	 */
	public static List<PosHistoryDto> insertPosDto(JSONObject response, String policyNo, User user, ThemeDisplay td) {
		SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy");

		List<PosHistoryDto> list = new ArrayList<>();
		
		// The portlet's bundle for the current locale is used below to turn the enum value into a
		// localized transaction-type label.
		PortletConfig portletConfig = PortletConfigFactoryUtil.get(td.getPortletDisplay().getId());
		ResourceBundle resourceBundle = portletConfig.getResourceBundle(td.getLocale());
		
		String locale = td.getLocale().toString();
		
		
		try {
			
			Set<String> set = new HashSet<>();
			set.add("menunggu-dokumen");
			set.add("menunggu-konfirmasi");
			set.add("menunggu-data");
			
			

			JSONArray policy = response.getJSONObject("Body").getJSONObject("AgSa_InsurancePolicy_Type")
					.getJSONArray("hasPolicyAssessmentDetailsIn");

			for (int i = 0; i < policy.length(); i++) {
				PosHistoryDto dto = new PosHistoryDto();
				String lastUpdDTTM = policy.getJSONObject(i).getString("lastUpdDTTM").trim();
				String assmtTypeCd = policy.getJSONObject(i).getString("assmtTypeCd").trim();
				String assmtRefNo = policy.getJSONObject(i).getString("assmtRefNo").trim();
				String assmtStatus = policy.getJSONObject(i).getString("assmtStatus").trim();

				String statusValue = getStringValue(assmtTypeCd, assmtStatus);

				Date inputDate = lastUpdDTTM.equals("") ? null : timestampFormat.parse(lastUpdDTTM);
				
				// The parameter key joins the application id, the type code and the raw status
				// code with underscores. For example, app id A, type T and status 2 give "A_T_2".
				// A key missing from the map leaves the DTO status null.
				String status = EIPImplApiUtil.getAppId(policyNo) + "_" + assmtTypeCd + "_" + assmtStatus;
				
				// Reloads both short POS status groups on every iteration, even though the result
				// depends only on the locale.
				Map<String, String> map = getStatusPos(locale);

				dto.setAssessmentInputDate(inputDate);
				// The Date keeps full precision, while inputDate is its dd MMM yyyy text, or empty
				// when no timestamp was sent.
				dto.setInputDate(inputDate != null ? displayDateFormat.format(inputDate) : "");
				dto.setReferenceNo(assmtRefNo);
				dto.setStatus(map.get(status));
				dto.setAssessmentStatus(statusValue);
				// The enum value serves as a language key looked up in the portlet bundle.
				dto.setTransactionType(LanguageUtil.get(resourceBundle, TransactionCodePosEnum.get(assmtTypeCd).getValue()));
				dto.setAssessmentType(assmtTypeCd);
				dto.setPolicyNo(policyNo);
				dto.setAssessmentStatusCd(assmtStatus);
				dto.setUrlDetail("");
				
				list.add(dto);

			}

		} catch (Exception e) {
			log.error("Error Insert Pos Dto : " + e.getLocalizedMessage());
		}
		
		return list;
	}
	
	/**
	 * Follows the same upsert-and-audit flow as the JSON insertPos, for a response shaped as a
	 * customer record. It reads only the first policy account under Body's hasPolicyAccount array
	 * and takes transDT, transTypeCD and transactionStatusCD from each transaction. Status is
	 * translated with getStringValueDMTM, and no detail rows are fetched.
	 */
	public static synchronized void insertPosDMTM(JSONObject response, String policyNo, User user, ThemeDisplay td,
			PortletRequest request) {
		SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
		Date now = new Date();
		try {

			JSONArray json = response.getJSONObject("Body").getJSONObject("IcAx_AXAAsiaCustomer_Type").getJSONArray("hasPolicyAccount");
			
			JSONArray policy = json.getJSONObject(0).getJSONArray("hasLifePolicyTransactionDetailsIn");
			

			for (int i = 0; i < policy.length(); i++) {

				String lastUpdDTTM = policy.getJSONObject(i).getString("transDT").trim();
				String assmtTypeCd = policy.getJSONObject(i).getString("transTypeCD").trim();
				// A transaction carries no reference number, so it is upserted under its date and
				// type code.
				String assmtRefNo = lastUpdDTTM.concat("_").concat(assmtTypeCd);
				String assmtStatus = policy.getJSONObject(i).getString("transactionStatusCD").trim();

				String statusValue = getStringValueDMTM(assmtTypeCd, assmtStatus);

				// transDT is parsed as yyyyMMdd, a shorter pattern than the assessment timestamp
				// in insertPos.
				Date inputDate = lastUpdDTTM.equals("") ? null : compactDateFormat.parse(lastUpdDTTM);
			

				String actionAudit = "CREATE";
				// Two transactions with the same date and type code resolve to the same row, so
				// the later one in the array overwrites the earlier.
				Pos pos = PosLocalServiceUtil.findByPoliceAndReffNo(policyNo,assmtRefNo);
				if (null != pos) {
					actionAudit = "UPDATE";
					pos.setModifiedBy(user.getUserId());
					pos.setModifiedDate(now);
				} else {
					long posId = CounterLocalServiceUtil.increment(Pos.class.getName());
					pos = PosLocalServiceUtil.createPos(posId);
					pos.setGroupId(td.getScopeGroupId());
					pos.setCompanyId(td.getCompanyId());
					pos.setCreateBy(user.getUserId());
					pos.setCreateDate(now);
				}

				
				pos.setAssessmentInputDate(inputDate);
				pos.setAssessmentReffNo(assmtRefNo);
				pos.setAssessmentStatus(statusValue);
				pos.setAssessmentType(assmtTypeCd);
				pos.setPolicyNo(policyNo);
				pos.setAssessmentStatusCd(assmtStatus);
				
				pos = PosLocalServiceUtil.updatePos(pos);
				
				AuditTrailLocalServiceUtil.saveAuditTrail(request, Pos.class.getSimpleName(),
						String.valueOf(pos.getPrimaryKey()), pos, actionAudit);
				
			}

		} catch (Exception e) {
			log.error("Error Insert Pos DMTM : " + e.getLocalizedMessage());
		}
	}


	/**
	 * Stores one PosDetail per summary line that belongs to the given reference number and whose
	 * type code does not start with "S". Every stored line takes the parent's translated status
	 * rather than a status of its own. Rows are always created new, so a repeat call for the same
	 * Pos adds another set.
	 */
	private static synchronized void insertPosDetail(JSONObject response, long posId, String policyNo,
			String assmtRefNo, ThemeDisplay td, User user,String statusValue) {
		SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
		Date now = new Date();
		try {

			JSONArray policy = response.getJSONObject("Body").getJSONObject("AgSa_InsurancePolicy_Type")
					.getJSONArray("hasPolicyAssessmentDetailsIn");

			for (int i = 0; i < policy.length(); i++) {

				String assmtDesc = policy.getJSONObject(i).getString("assmtRemark").trim();
				String assmtNo = policy.getJSONObject(i).getString("assmtRefNo").trim();
				String lastUpdDTTM = policy.getJSONObject(i).getString("lastUpdDTTM").trim();
				String assmtTypeCd = policy.getJSONObject(i).getString("assmtTypeCd").trim();
				

				// Parsed as yyyyMMdd, unlike the timestamp pattern used for the parent Pos.
				Date inputDate = lastUpdDTTM.equals("") ? null : compactDateFormat.parse(lastUpdDTTM);
				
				// Compares the numbers as integers, so leading zeros don't matter: "007" matches
				// "7". A non-numeric value throws NumberFormatException, which ends the loop
				// through the catch below.
				boolean compare = Integer.valueOf(assmtNo).equals(Integer.valueOf(assmtRefNo)); 
				
				if (!assmtTypeCd.startsWith("S") && compare) {

					
					long posDetailId = CounterLocalServiceUtil.increment(PosDetail.class.getName());
					PosDetail posDetail = PosDetailLocalServiceUtil.createPosDetail(posDetailId);
					posDetail.setGroupId(td.getScopeGroupId());
					posDetail.setCompanyId(td.getCompanyId());
					posDetail.setCreateBy(user.getUserId());
					posDetail.setCreateDate(now);

					posDetail.setAssessmentDetailInputDate(inputDate);
					posDetail.setPosId(posId);
					posDetail.setAssessmentDetailNo(assmtNo);
					posDetail.setAssessmentDetailReffNo(assmtRefNo);
					posDetail.setAssessmentDetailStatus(statusValue);
					posDetail.setAssessmentDetailRemarks(assmtDesc);

					posDetail = PosDetailLocalServiceUtil.updatePosDetail(posDetail);
				}
			}

		} catch (Exception e) {
			log.error("Error Insert Pos detail : " + e.getLocalizedMessage());
		}
	}

	/**
	 * Picks the status enum by assessment type code, compared case-insensitively against
	 * TransactionCodePosEnum keys, and returns that enum's value for the status code. STATUS2 and
	 * STATUSQ share TransactionStatusPos2QEnum, and STATUS7, STATUSU and STATUSZ share
	 * TransactionStatusPosU7ZEnum. A type matching none of the keys returns an empty string.
	 */
	public static String getStringValue(String type, String status) {

		String value = "";

		if (type.equalsIgnoreCase(TransactionCodePosEnum.STATUS1.getKey())) {

			value = TransactionStatusPosEnum.get(status).getValue();
		} else if (type.equalsIgnoreCase(TransactionCodePosEnum.STATUS2.getKey())) {

			value = TransactionStatusPos2QEnum.get(status).getValue();
		} else if (type.equalsIgnoreCase(TransactionCodePosEnum.STATUS4.getKey())) {

			value = TransactionStatusPos4Enum.get(status).getValue();
		} else if (type.equalsIgnoreCase(TransactionCodePosEnum.STATUS7.getKey())) {

			value = TransactionStatusPosU7ZEnum.get(status).getValue();
		} else if (type.equalsIgnoreCase(TransactionCodePosEnum.STATUSE.getKey())) {

			value = TransactionStatusPosEEnum.get(status).getValue();
		} else if (type.equalsIgnoreCase(TransactionCodePosEnum.STATUSJ.getKey())) {

			value = TransactionStatusPosJEnum.get(status).getValue();
		} else if (type.equalsIgnoreCase(TransactionCodePosEnum.STATUSK.getKey())) {

			value = TransactionStatusPosKEnum.get(status).getValue();
		} else if (type.equalsIgnoreCase(TransactionCodePosEnum.STATUSN.getKey())) {

			value = TransactionStatusPosNEnum.get(status).getValue();
		} else if (type.equalsIgnoreCase(TransactionCodePosEnum.STATUSQ.getKey())) {

			value = TransactionStatusPos2QEnum.get(status).getValue();
		} else if (type.equalsIgnoreCase(TransactionCodePosEnum.STATUST.getKey())) {

			value = TransactionStatusPosTEnum.get(status).getValue();
		} else if (type.equalsIgnoreCase(TransactionCodePosEnum.STATUSU.getKey())) {

			value = TransactionStatusPosU7ZEnum.get(status).getValue();
		} else if (type.equalsIgnoreCase(TransactionCodePosEnum.STATUSZ.getKey())) {

			value = TransactionStatusPosU7ZEnum.get(status).getValue();
		}

		return value;

	}

	
	/**
	 * Only the CA transaction type has its own status table; every other type, including unknown
	 * ones, reads PosDMTMEnum.
	 */
	public static String getStringValueDMTM(String type, String status) {

		String value = "";

		if (type.equalsIgnoreCase(CodePosDMTMEnum.CA.getKey())) {
			value = PosDMTMCAEnum.get(status).getValue();
		}
		else {
			
			value = PosDMTMEnum.get(status).getValue();
		}
		

		return value;

	}
	
	/**
	 * Indexes an array of JSON objects by their "key" field, and duplicate keys keep the last
	 * object. For app "OTH" every element is stored under "1", so the map ends with at most one
	 * entry, the array's last object. An empty array gives an empty map.
	 */
	public static Map<String, JSONObject> mapAssoc(JSONArray jsonArray,String app) {
		Map<String, JSONObject> map = new HashMap<>();

		for (int i = 0; i < jsonArray.length(); i++) {

			if(app.equals("OTH"))
				map.put("1", jsonArray.getJSONObject(i));
			else
				map.put(jsonArray.getJSONObject(i).getString("key"), jsonArray.getJSONObject(i));

		}

		return map;
	}
	
	
	// Maps a ClaimStatusEnum key to its progress code
	public static String getProgressCode(String status) {
		
		// Checks the groups in order and returns the first match. For example, CAP gives "1a",
		// RELEASE gives "4", and a null or unlisted status falls through to "2". FINAL_CLOSING and
		// PAYFILE map to "1", while PAYFILE_AMFS belongs to the "1b" group.
		String progressCode = "";
		
		if(ClaimStatusEnum.CAP.getKey().equals(status)) {
			progressCode = "1a";
		}
		else if (ClaimStatusEnum.LYZ.getKey().equals(status)
				|| ClaimStatusEnum.REV.getKey().equals(status)
				|| ClaimStatusEnum.EXG.getKey().equals(status)
				|| ClaimStatusEnum.PEN_AMFS.getKey().equals(status)
				|| ClaimStatusEnum.APPROVAL.getKey().equals(status)
				|| ClaimStatusEnum.SAVE.getKey().equals(status)
				|| ClaimStatusEnum.APPRAMFS.getKey().equals(status)
				|| ClaimStatusEnum.DECAMFS.getKey().equals(status)
				|| ClaimStatusEnum.NEW.getKey().equals(status)
				|| ClaimStatusEnum.PAYFILE_AMFS.getKey().equals(status)
				|| ClaimStatusEnum.DECLINE_CORE.getKey().equals(status)
				|| ClaimStatusEnum.CLOSE_CORE.getKey().equals(status)
				|| ClaimStatusEnum.ADJ_APPR.getKey().equals(status)
				|| ClaimStatusEnum.CHECK_APPR.getKey().equals(status)
				) {
			progressCode = "1b";
		}
		else if(ClaimStatusEnum.CAN.getKey().equals(status)
			|| ClaimStatusEnum.CANCEL.getKey().equals(status)
			|| ClaimStatusEnum.REJECT09.getKey().equals(status)) {
			progressCode = "2a";
		}
		else if(ClaimStatusEnum.REJ.getKey().equals(status )
				|| ClaimStatusEnum.REJECT.getKey().equals(status)
				|| ClaimStatusEnum.DECLINE.getKey().equals(status)
				|| ClaimStatusEnum.REJECT_CORE.getKey().equals(status)) {
			progressCode = "3";
		}
		else if(ClaimStatusEnum.APP.getKey().equals(status)
				|| ClaimStatusEnum.APPROVED.getKey().equals(status)
				|| ClaimStatusEnum.APPROVE.getKey().equals(status)
				|| ClaimStatusEnum.RELEASE.getKey().equals(status)) {
			progressCode = "4";
		}
		else if (ClaimStatusEnum.FINAL_CLOSING.getKey().equals(status)
				|| ClaimStatusEnum.PAYFILE.getKey().equals(status)) {
			progressCode = "1";
		}
		else {
			progressCode = "2";
		}
		
		return progressCode;
		
	}
	
	/**
	 * Builds a code-to-text map from SUMMARY_CLAIM_STATUS_RLS and then SUMMARY_CLAIM_STATUS_DMTM
	 * in the given locale. A code present in both takes the DMTM text because it is put last. A
	 * group that is not found is skipped.
	 */
	public static String getProgressDesc(String progressCode,String approvalDate,String locale) {
		String progressDesc = "";
		String desc;
		Map<String, String> map = new HashMap<>();
		ParameterMaintenanceGroup pg = ParameterMaintenanceGroupLocalServiceUtil
				.findByCode("SUMMARY_CLAIM_STATUS_RLS");

		if (null != pg) {
			List<ParameterMaintenance> param = ParameterMaintenanceLocalServiceUtil
					.findByParameterMaintenanceGroupId(pg.getParameterMaintenanceGroupId());

			for (ParameterMaintenance temp : param) {
				
				map.put(temp.getParamCode(), temp.getParamName(locale));
			}

		}
		
		ParameterMaintenanceGroup pg1 = ParameterMaintenanceGroupLocalServiceUtil
				.findByCode("SUMMARY_CLAIM_STATUS_DMTM");

		if (null != pg1) {
			List<ParameterMaintenance> param = ParameterMaintenanceLocalServiceUtil
					.findByParameterMaintenanceGroupId(pg1.getParameterMaintenanceGroupId());

			for (ParameterMaintenance temp : param) {
				
				map.put(temp.getParamCode(), temp.getParamName(locale));
			}

		}

		desc = map.get(progressCode);
		// progressCode must be one of the loaded codes, since its text is used without a null
		// check. Both placeholder spellings, with three and with four Y, are replaced by
		// approvalDate exactly as given, with no reformatting.
		progressDesc = desc.replace("[DD-MM-YYYY]", approvalDate).replace("[DD-MM-YYY]", approvalDate);
		return progressDesc;
	}
	
	/**
	 * Uses the same two-group merge as getProgressDesc, over the short POS status groups. The DMTM
	 * group's names win on duplicate codes, and the map is empty if neither group exists.
	 */
	public static Map<String, String> getStatusPos(String locale) {
		Map<String, String> map = new HashMap<>();
		ParameterMaintenanceGroup pg = ParameterMaintenanceGroupLocalServiceUtil
				.findByCode("SUMMARY_POS_STATUS_RLS_SHORT");

		if (null != pg) {
			List<ParameterMaintenance> param = ParameterMaintenanceLocalServiceUtil
					.findByParameterMaintenanceGroupId(pg.getParameterMaintenanceGroupId());

			for (ParameterMaintenance temp : param) {
				
				map.put(temp.getParamCode(), temp.getParamName(locale));
			}

		}
		
		ParameterMaintenanceGroup pg1 = ParameterMaintenanceGroupLocalServiceUtil
				.findByCode("SUMMARY_POS_STATUS_DMTM_SHORT");

		if (null != pg1) {
			List<ParameterMaintenance> param = ParameterMaintenanceLocalServiceUtil
					.findByParameterMaintenanceGroupId(pg1.getParameterMaintenanceGroupId());

			for (ParameterMaintenance temp : param) {
				
				map.put(temp.getParamCode(), temp.getParamName(locale));
			}

		}
		
		return map;
	}
	
	/**
	 * Uses the same merge over the short claim status groups; on a shared code the DMTM entry
	 * overwrites the RLS one.
	 */
	public static Map<String, String> getStatusClaim(String locale) {
		Map<String, String> map = new HashMap<>();
		ParameterMaintenanceGroup pg = ParameterMaintenanceGroupLocalServiceUtil
				.findByCode("SUMMARY_CLAIM_STATUS_RLS_SHORT");

		if (null != pg) {
			List<ParameterMaintenance> param = ParameterMaintenanceLocalServiceUtil
					.findByParameterMaintenanceGroupId(pg.getParameterMaintenanceGroupId());

			for (ParameterMaintenance temp : param) {
				
				map.put(temp.getParamCode(), temp.getParamName(locale));
			}

		}
		
		ParameterMaintenanceGroup pg1 = ParameterMaintenanceGroupLocalServiceUtil
				.findByCode("SUMMARY_CLAIM_STATUS_DMTM_SHORT");

		if (null != pg1) {
			List<ParameterMaintenance> param = ParameterMaintenanceLocalServiceUtil
					.findByParameterMaintenanceGroupId(pg1.getParameterMaintenanceGroupId());

			for (ParameterMaintenance temp : param) {
				
				map.put(temp.getParamCode(), temp.getParamName(locale));
			}

		}
		
		return map;
	}
	
	/**
	 * Deletes each claim the service returns for the user, one at a time. Nothing is caught here,
	 * so a failure stops the remaining deletes and reaches the caller.
	 */
	public static void deleteClaimByUser(long userId) {
		List<Claim> listClaim = ClaimLocalServiceUtil.findByUserId(userId);
		
		if(!listClaim.isEmpty()) {
			
			for(Claim claim:listClaim) {
				
				ClaimLocalServiceUtil.deleteClaim(claim);
			} 
		}
	}
	
	/**
	 * Removes only Pos rows; detail rows are handled separately by deletePosDetailByUser, and
	 * neither method calls the other.
	 */
	public static void deletePosByUser(long userId) {
		List<Pos> listPos = PosLocalServiceUtil.findByUserId(userId);
		
		if(!listPos.isEmpty()) {
			
			for(Pos pos:listPos) {
				
				PosLocalServiceUtil.deletePos(pos);
			} 
		}
	}
	
	/**
	 * Like the other delete helpers, it propagates the first failure and leaves the remaining rows
	 * in place.
	 */
	public static void deletePosDetailByUser(long userId) {
		List<PosDetail> listPos = PosDetailLocalServiceUtil.findByUserId(userId);
		
		if(!listPos.isEmpty()) {
			
			for(PosDetail pos:listPos) {
				
				PosDetailLocalServiceUtil.deletePosDetail(pos);
			} 
		}
	}
	
	/**
	 * Formats with the JVM's default format locale, so grouping and decimal marks follow that
	 * locale. In an English locale, 1234567.891 becomes "1,234,567.89", rounded half up to two
	 * places.
	 */
	public static String formatMoney(BigDecimal money) {
		return String.format("%,.2f", money);
		
	}
	
	/**
	 * Decides which benefit program a policy belongs to from the products of its plan codes: the
	 * main plan from the policy details call and every plan in the premium breakdown. Only the
	 * first product found for each plan code is checked. Any AMFS benefit raises the AMFS flag,
	 * and an AHS inpatient or outpatient benefit raises the AHS flag. Flags are only ever raised,
	 * AMFS outranks AHS, and a policy with neither flag yields an empty string.
	 */
	public static final String getAppFlag(String policyNo) {
		boolean isAMFS = false;
		boolean isAHS = false;
		Product product=null;
		Product product2=null;
		String appFlag = "";
		String planCode="";
		
		JSONObject resp = EIPImplApiUtil.getPolicyDetails(policyNo);
		
		// Only a reply with status "1" is read; the main plan code comes from the first product of
		// the first policy account.
		if (resp.getJSONObject("Body").getString("status").equals("1")) {
			JSONObject  policy = resp.getJSONObject("Body").getJSONObject("IcAx_AXAAsiaCustomer_Type");
			JSONArray listPolicy = policy.getJSONArray("hasPolicyAccount");
			JSONArray listPolicyProduct = listPolicy.getJSONObject(0).getJSONArray("isAssociatedWithLifeInsuranceProduct");
			planCode =listPolicyProduct.getJSONObject(0).getString("planCd").trim();
		
		}
		
		List<Product> listProd = ProductLocalServiceUtil.getProductByPlanCode(planCode);
		if(!listProd.isEmpty()) {
			product2  = listProd.get(0);
			
			if(product2.getBenefitCriticalIllnessAMFS() || product2.getBenefitInpatientAMFS() || product2.getBenefitOutpatientAMFS()) {
				isAMFS=true;
		
			}
			
			if(product2.getBenefitInpatientAHS() || product2.getBenefitOutpatientAHS()) {
				isAHS=true;
				
			}
				
			
		}
		
		JSONObject res = EIPImplApiUtil.getPremiumBreakdown(policyNo);
		if (res.getJSONObject("Body").getString("status").equals("1")) {
			JSONObject premium = res.getJSONObject("Body").getJSONObject("AgSa_InsurancePolicy_Type");
			
			// length() counts the object's keys, so an empty premium object skips the loop.
			if(premium.length() > 0) {
				
				JSONArray listPrem = premium.getJSONArray("isAssociatedWithLifeInsuranceProduct");
				if(listPrem.length() > 0) {
					
					for(int i=0;i<listPrem.length();i++) {
						String planCd = listPrem.getJSONObject(i).getString("planCd").trim();
						List<Product> listProduct = ProductLocalServiceUtil.getProductByPlanCode(planCd);
						
						if(!listProduct.isEmpty()) {
							product  = listProduct.get(0);
							
							if(product.getBenefitCriticalIllnessAMFS()
							|| product.getBenefitInpatientAMFS()
							|| product.getBenefitOutpatientAMFS()) 
								isAMFS=true;
							
							if(product.getBenefitInpatientAHS()
							|| product.getBenefitOutpatientAHS() 
							) 
								isAHS=true;
							
						}
					}
				}
			}
		}
		
		if (isAMFS)
			appFlag = "AMFS";
		else if (isAHS)
			appFlag = "AHS";
		
		return appFlag;
		
	}
	
	/**
	 * Returns true for the PEN, CAN, PENDING2, CLOSED, PENDING and HOLD keys; a null or any other
	 * status returns false.
	 */
	public static final boolean isReupload(String status) {
		boolean result = false ;
		if(ClaimStatusEnum.PEN.getKey().equals(status) ||
				ClaimStatusEnum.CAN.getKey().equals(status) ||
				ClaimStatusEnum.PENDING2.getKey().equals(status) ||
				ClaimStatusEnum.CLOSED.getKey().equals(status ) ||
				ClaimStatusEnum.PENDING.getKey().equals(status) ||
				ClaimStatusEnum.HOLD.getKey().equals(status)
				) {
			result = true;
		}
		
		return result;
	}

}
