package svc.amfscp.claim.dto;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

/**
 * Stand-in for the claim module's claim history row. Rows are equal when all fields are, so
 * repeated rows can be dropped with contains.
 */
public class ClaimHistoryDto {
	private String claimNo;
	private BigDecimal claimAmt;
	private String claimAmount;
	private Date subDate;
	private String benefitProduct;
	private String claimPlan;
	private Date apprDate;
	private String approvalDate;
	private String sortDate;
	private String submissionDate;
	private String status1;
	private String status2;
	private String statusGeneral;
	private String statusClass;
	private String statusDesc;
	private String productType;
	private String claimType;
	private String policyNo;
	private String progressCode;
	private String progressDesc;
	private String urlDetail;

	public String getClaimNo() {
		return claimNo;
	}

	public void setClaimNo(String claimNo) {
		this.claimNo = claimNo;
	}

	public BigDecimal getClaimAmt() {
		return claimAmt;
	}

	public void setClaimAmt(BigDecimal claimAmt) {
		this.claimAmt = claimAmt;
	}

	public void setClaimAmount(String claimAmount) {
		this.claimAmount = claimAmount;
	}

	public Date getSubDate() {
		return subDate;
	}

	public void setSubDate(Date subDate) {
		this.subDate = subDate;
	}

	public void setBenefitProduct(String benefitProduct) {
		this.benefitProduct = benefitProduct;
	}

	public String getClaimPlan() {
		return claimPlan;
	}

	public void setClaimPlan(String claimPlan) {
		this.claimPlan = claimPlan;
	}

	public Date getApprDate() {
		return apprDate;
	}

	public void setApprDate(Date apprDate) {
		this.apprDate = apprDate;
	}

	public void setApprovalDate(String approvalDate) {
		this.approvalDate = approvalDate;
	}

	public void setSortDate(String sortDate) {
		this.sortDate = sortDate;
	}

	public void setSubmissionDate(String submissionDate) {
		this.submissionDate = submissionDate;
	}

	public String getStatus1() {
		return status1;
	}

	public void setStatus1(String status1) {
		this.status1 = status1;
	}

	public String getStatus2() {
		return status2;
	}

	public void setStatus2(String status2) {
		this.status2 = status2;
	}

	public String getStatusGeneral() {
		return statusGeneral;
	}

	public void setStatusGeneral(String statusGeneral) {
		this.statusGeneral = statusGeneral;
	}

	public void setStatusClass(String statusClass) {
		this.statusClass = statusClass;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getClaimType() {
		return claimType;
	}

	public void setClaimType(String claimType) {
		this.claimType = claimType;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public void setProgressCode(String progressCode) {
		this.progressCode = progressCode;
	}

	public void setProgressDesc(String progressDesc) {
		this.progressDesc = progressDesc;
	}

	public void setUrlDetail(String urlDetail) {
		this.urlDetail = urlDetail;
	}

	private Object[] fields() {
		return new Object[] {
			claimNo, claimAmt, claimAmount, subDate, benefitProduct, claimPlan, apprDate,
			approvalDate, sortDate, submissionDate, status1, status2, statusGeneral, statusClass,
			statusDesc, productType, claimType, policyNo, progressCode, progressDesc, urlDetail
		};
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof ClaimHistoryDto && Arrays.equals(fields(), ((ClaimHistoryDto)object).fields());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(fields());
	}
}
