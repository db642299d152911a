package svc.amfscp.claim.dto;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the claim module's POS history row. Rows are equal when all fields are, so
 * repeated rows can be dropped with contains.
 */
public class PosHistoryDto {
	private Date assessmentInputDate;
	private String inputDate;
	private String sortDate;
	private String referenceNo;
	private String status;
	private String assessmentStatus;
	private String transactionType;
	private String assessmentType;
	private String policyNo;
	private String assessmentStatusCd;
	private String urlDetail;
	private List<PosDetailHistoryDto> listDetail;

	public Date getAssessmentInputDate() {
		return assessmentInputDate;
	}

	public void setAssessmentInputDate(Date assessmentInputDate) {
		this.assessmentInputDate = assessmentInputDate;
	}

	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
	}

	public void setSortDate(String sortDate) {
		this.sortDate = sortDate;
	}

	public String getReferenceNo() {
		return referenceNo;
	}

	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAssessmentStatus() {
		return assessmentStatus;
	}

	public void setAssessmentStatus(String assessmentStatus) {
		this.assessmentStatus = assessmentStatus;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getAssessmentType() {
		return assessmentType;
	}

	public void setAssessmentType(String assessmentType) {
		this.assessmentType = assessmentType;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getAssessmentStatusCd() {
		return assessmentStatusCd;
	}

	public void setAssessmentStatusCd(String assessmentStatusCd) {
		this.assessmentStatusCd = assessmentStatusCd;
	}

	public void setUrlDetail(String urlDetail) {
		this.urlDetail = urlDetail;
	}

	public List<PosDetailHistoryDto> getListDetail() {
		return listDetail;
	}

	public void setListDetail(List<PosDetailHistoryDto> listDetail) {
		this.listDetail = listDetail;
	}

	private Object[] fields() {
		return new Object[] {
			assessmentInputDate, inputDate, sortDate, referenceNo, status, assessmentStatus,
			transactionType, assessmentType, policyNo, assessmentStatusCd, urlDetail, listDetail
		};
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof PosHistoryDto && Arrays.equals(fields(), ((PosHistoryDto)object).fields());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(fields());
	}
}
