package svc.amfscp.claim.model;

import java.util.Date;

/**
 * Stand-in for the claim module's Pos entity: one stored POS transaction of a policy.
 */
public class Pos extends AuditedModel {
	private Date assessmentInputDate;
	private String assessmentReffNo;
	private String assessmentStatus;
	private String assessmentType;
	private String policyNo;
	private String assessmentStatusCd;

	public Pos(long posId) {
		super(posId);
	}

	public long getPosId() {
		return getPrimaryKey();
	}

	public void setAssessmentInputDate(Date assessmentInputDate) {
		this.assessmentInputDate = assessmentInputDate;
	}

	public String getAssessmentReffNo() {
		return assessmentReffNo;
	}

	public void setAssessmentReffNo(String assessmentReffNo) {
		this.assessmentReffNo = assessmentReffNo;
	}

	public void setAssessmentStatus(String assessmentStatus) {
		this.assessmentStatus = assessmentStatus;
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

	public void setAssessmentStatusCd(String assessmentStatusCd) {
		this.assessmentStatusCd = assessmentStatusCd;
	}
}
