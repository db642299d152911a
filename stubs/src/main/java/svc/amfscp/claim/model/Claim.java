package svc.amfscp.claim.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Stand-in for the claim module's Claim entity: one stored claim of a policy.
 */
public class Claim extends AuditedModel {
	private BigDecimal claimAmount;
	private Date submissionDate;
	private String claimType;
	private Date approvalDate;
	private String claimNo;
	private String policyNo;
	private String claimPlan;
	private String productType;
	private String status1;
	private String status2;
	private String statusGeneral;

	public Claim(long claimId) {
		super(claimId);
	}

	public void setClaimAmount(BigDecimal claimAmount) {
		this.claimAmount = claimAmount;
	}

	public void setSubmissionDate(Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	public void setClaimType(String claimType) {
		this.claimType = claimType;
	}

	public void setApprovalDate(Date approvalDate) {
		this.approvalDate = approvalDate;
	}

	public String getClaimNo() {
		return claimNo;
	}

	public void setClaimNo(String claimNo) {
		this.claimNo = claimNo;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public void setClaimPlan(String claimPlan) {
		this.claimPlan = claimPlan;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setStatus1(String status1) {
		this.status1 = status1;
	}

	public void setStatus2(String status2) {
		this.status2 = status2;
	}

	public void setStatusGeneral(String statusGeneral) {
		this.statusGeneral = statusGeneral;
	}
}
