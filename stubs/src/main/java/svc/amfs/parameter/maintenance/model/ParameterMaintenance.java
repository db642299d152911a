package svc.amfs.parameter.maintenance.model;

import java.util.Map;

/**
 * Stand-in for the parameter maintenance module's parameter: a code and a name per language id.
 */
public class ParameterMaintenance {
	private String paramCode;
	private Map<String, String> paramName;

	public ParameterMaintenance(String paramCode, Map<String, String> paramName) {
		this.paramCode = paramCode;
		this.paramName = paramName;
	}

	public String getParamCode() {
		return paramCode;
	}

	public String getParamName(String languageId) {
		return paramName.get(languageId);
	}
}
