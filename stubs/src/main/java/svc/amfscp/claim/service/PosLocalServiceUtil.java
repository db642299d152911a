package svc.amfscp.claim.service;

import java.util.List;

import svc.amfscp.claim.model.Pos;

/**
 * Stand-in for the claim module's Pos service over an in-memory table.
 */
public class PosLocalServiceUtil {
	private static final ModelTable<Pos> table = new ModelTable<>();

	/**
	 * Returns null when no Pos has that policy and reference number.
	 */
	public static Pos findByPoliceAndReffNo(String policyNo, String reffNo) {
		List<Pos> list = table.find(pos -> policyNo.equals(pos.getPolicyNo()) && reffNo.equals(pos.getAssessmentReffNo()));
		return list.isEmpty() ? null : list.get(0);
	}

	public static Pos createPos(long posId) {
		return new Pos(posId);
	}

	public static Pos updatePos(Pos pos) {
		return table.update(pos);
	}

	public static List<Pos> findByUserId(long userId) {
		return table.find(pos -> pos.getCreateBy() == userId);
	}

	public static Pos deletePos(Pos pos) {
		return table.delete(pos);
	}
}
