package svc.amfscp.audittrail.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.portlet.PortletRequest;

/**
 * Stand-in for the audit trail module's service: keeps each entry in memory as
 * "className classPK action", readable through getAuditTrails.
 */
public class AuditTrailLocalServiceUtil {
	private static final List<String> auditTrails = new CopyOnWriteArrayList<>();

	public static void saveAuditTrail(PortletRequest request, String className, String classPK, Object model,
			String action) {
		auditTrails.add(className + " " + classPK + " " + action);
	}

	public static List<String> getAuditTrails() {
		return auditTrails;
	}
}
