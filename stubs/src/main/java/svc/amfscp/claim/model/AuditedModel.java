package svc.amfscp.claim.model;

import java.util.Date;

/**
 * Stand-in for the columns that the claim module's entities share: the primary key, the site and
 * company, and who created and modified the row when.
 */
public abstract class AuditedModel {
	private long primaryKey;
	private long groupId;
	private long companyId;
	private long createBy;
	private Date createDate;
	private long modifiedBy;
	private Date modifiedDate;

	protected AuditedModel(long primaryKey) {
		this.primaryKey = primaryKey;
	}

	public long getPrimaryKey() {
		return primaryKey;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}

	public long getCreateBy() {
		return createBy;
	}

	public void setCreateBy(long createBy) {
		this.createBy = createBy;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setModifiedBy(long modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
}
