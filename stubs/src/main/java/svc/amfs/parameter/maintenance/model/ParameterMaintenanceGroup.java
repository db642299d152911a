package svc.amfs.parameter.maintenance.model;

import java.util.Map;

/**
 * Stand-in for the parameter maintenance module's group: read from parameters.json of the data
 * folder, with its parameters' names per language id keyed by parameter code.
 */
public class ParameterMaintenanceGroup {
	private long parameterMaintenanceGroupId;
	private Map<String, Map<String, String>> params;

	public long getParameterMaintenanceGroupId() {
		return parameterMaintenanceGroupId;
	}

	public Map<String, Map<String, String>> getParams() {
		return params;
	}
}
