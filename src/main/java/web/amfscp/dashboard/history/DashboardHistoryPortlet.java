package web.amfscp.dashboard.history;

import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;

import javax.portlet.Portlet;

import org.osgi.service.component.annotations.Component;

import web.amfscp.dashboard.history.constants.DashboardHistoryPortletKeys;

/**
 * The dashboard's history portlet: view.jsp asks its resource commands for the claim and POS
 * history rows.
 */
@Component(
	immediate = true,
	property = {
		"com.liferay.portlet.display-category=category.sample",
		"com.liferay.portlet.instanceable=true",
		"javax.portlet.display-name=" + DashboardHistoryPortletKeys.DASHBOARD_DISPLAY_NAME,
		"javax.portlet.init-param.template-path=/",
		"javax.portlet.init-param.view-template=/view.jsp",
		"javax.portlet.name=" + DashboardHistoryPortletKeys.DASHBOARDHISTORY,
		"javax.portlet.resource-bundle=content.Language",
		"javax.portlet.security-role-ref=power-user,user"
	},
	service = Portlet.class
)
public class DashboardHistoryPortlet extends MVCPortlet {
}
