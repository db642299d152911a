package svc.amfscp.claim.dto;

import java.util.Arrays;
import java.util.Date;

/**
 * Stand-in for the claim module's POS detail row: one remark of a POS history row.
 */
public class PosDetailHistoryDto {
	private Date assessmentDetailInputDate;
	private String assessmentDetailNo;
	private String assessmentDetailReffNo;
	private String assessmentDetailStatus;
	private String assessmentDetailRemarks;

	public Date getAssessmentDetailInputDate() {
		return assessmentDetailInputDate;
	}

	public void setAssessmentDetailInputDate(Date assessmentDetailInputDate) {
		this.assessmentDetailInputDate = assessmentDetailInputDate;
	}

	public String getAssessmentDetailNo() {
		return assessmentDetailNo;
	}

	public void setAssessmentDetailNo(String assessmentDetailNo) {
		this.assessmentDetailNo = assessmentDetailNo;
	}

	public String getAssessmentDetailReffNo() {
		return assessmentDetailReffNo;
	}

	public void setAssessmentDetailReffNo(String assessmentDetailReffNo) {
		this.assessmentDetailReffNo = assessmentDetailReffNo;
	}

	public String getAssessmentDetailStatus() {
		return assessmentDetailStatus;
	}

	public void setAssessmentDetailStatus(String assessmentDetailStatus) {
		this.assessmentDetailStatus = assessmentDetailStatus;
	}

	public String getAssessmentDetailRemarks() {
		return assessmentDetailRemarks;
	}

	public void setAssessmentDetailRemarks(String assessmentDetailRemarks) {
		this.assessmentDetailRemarks = assessmentDetailRemarks;
	}

	private Object[] fields() {
		return new Object[] {
			assessmentDetailInputDate, assessmentDetailNo, assessmentDetailReffNo,
			assessmentDetailStatus, assessmentDetailRemarks
		};
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof PosDetailHistoryDto && Arrays.equals(fields(), ((PosDetailHistoryDto)object).fields());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(fields());
	}
}
