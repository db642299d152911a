/*
 * Stores, deletes and finds PosDetail records by creating user through one static table shared by
 * all callers.
 */
package svc.amfscp.claim.service;

import java.util.List;

import svc.amfscp.claim.model.PosDetail;

/**
 * Stand-in for the claim module's PosDetail service over an in-memory table.
 */
public class PosDetailLocalServiceUtil {
	private static final ModelTable<PosDetail> table = new ModelTable<>();

	public static PosDetail createPosDetail(long posDetailId) {
		return new PosDetail(posDetailId);
	}

	public static PosDetail updatePosDetail(PosDetail posDetail) {
		return table.update(posDetail);
	}

	public static List<PosDetail> findByUserId(long userId) {
		return table.find(posDetail -> posDetail.getCreateBy() == userId);
	}

	public static PosDetail deletePosDetail(PosDetail posDetail) {
		return table.delete(posDetail);
	}
}
