package svc.amfscp.claim.model;

import java.util.Date;

/**
 * Stand-in for the claim module's PosDetail entity: one stored remark of a Pos.
 */
public class PosDetail extends AuditedModel {
	private long posId;
	private Date assessmentDetailInputDate;
	private String assessmentDetailNo;
	private String assessmentDetailReffNo;
	private String assessmentDetailStatus;
	private String assessmentDetailRemarks;

	public PosDetail(long posDetailId) {
		super(posDetailId);
	}

	public void setPosId(long posId) {
		this.posId = posId;
	}

	public void setAssessmentDetailInputDate(Date assessmentDetailInputDate) {
		this.assessmentDetailInputDate = assessmentDetailInputDate;
	}

	public void setAssessmentDetailNo(String assessmentDetailNo) {
		this.assessmentDetailNo = assessmentDetailNo;
	}

	public void setAssessmentDetailReffNo(String assessmentDetailReffNo) {
		this.assessmentDetailReffNo = assessmentDetailReffNo;
	}

	public void setAssessmentDetailStatus(String assessmentDetailStatus) {
		this.assessmentDetailStatus = assessmentDetailStatus;
	}

	public void setAssessmentDetailRemarks(String assessmentDetailRemarks) {
		this.assessmentDetailRemarks = assessmentDetailRemarks;
	}
}
