/*
 * Holds fixed strings for the dashboard history portlet: its identifier, a display name and two
 * slash-prefixed path strings.
 */
package web.amfscp.dashboard.history.constants;

public class DashboardHistoryPortletKeys {
    public static final String DASHBOARDHISTORY = "web_amfscp_dashboard_history_DashboardHistoryPortlet";
    public static final String DASHBOARD_DISPLAY_NAME = "Dashboard History";
    
    public static final String URL_DETAIL = "/detail-pos";
    
    public static final String URL_DETAIL_CLAIM = "/detail-claim";
}
