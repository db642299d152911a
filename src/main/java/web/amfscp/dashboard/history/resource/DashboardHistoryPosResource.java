/*
 * Serves the dashboard history portlet's POS resource request. It looks up the signed-in user's
 * loyalty account and clears that user's stored POS rows. It then runs one CheckPolicyPos task per
 * policy on a thread pool that shares the portlet session, and waits for all of them. The session
 * list "listPosDashboard" is returned as JSON under "data", while "listPos" is handed to an
 * InsertPosDto thread that is not waited for. The output always carries "status", which is true
 * only when the account exists and has at least one policy.
 */
package web.amfscp.dashboard.history.resource;

import api.common.amfscp.util.GsonUtil;

import com.liferay.portal.kernel.json.JSONArray;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.json.JSONObject;
import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.model.User;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.WebKeys;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.portlet.PortletException;
import javax.portlet.PortletSession;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;

import org.osgi.service.component.annotations.Component;

import svc.amfscp.loyalty.dto.LoyaltyAccountDto;
import svc.amfscp.loyalty.dto.PolicyDto;
import svc.amfscp.loyalty.service.LoyaltyLocalServiceUtil;

import web.amfscp.dashboard.history.constants.DashboardHistoryPortletKeys;
import web.amfscp.dashboard.history.util.CheckPolicyPos;
import web.amfscp.dashboard.history.util.DashBoardHistoryUtil;
import web.amfscp.dashboard.history.util.InsertPosDto;

@Component(property = {
    "javax.portlet.name=" + DashboardHistoryPortletKeys.DASHBOARDHISTORY,
    "mvc.command.name=dashboardHistoryPosResource"
	}, 
	service = MVCResourceCommand.class)
public class DashboardHistoryPosResource implements MVCResourceCommand {
  private Log log = LogFactoryUtil.getLog(getClass()); SimpleDateFormat fmt = new SimpleDateFormat("dd MMM yyyy");

  @Override
  public boolean serveResource(ResourceRequest resourceRequest, ResourceResponse resourceResponse) throws PortletException {
	  try{
	  	log.info("DashboardHistoryPosResource start ...");
	  	
	    ThemeDisplay themeDisplay = (ThemeDisplay)resourceRequest.getAttribute(WebKeys.THEME_DISPLAY);
	    User user = themeDisplay.getUser();
	    String userName = user.getScreenName();
	    // A null account skips every lookup and deletion, and the response is status false with an
	    // empty data array.
	    LoyaltyAccountDto dto = LoyaltyLocalServiceUtil.getLoyaltyAccountByUsername(userName);
	    JSONArray jsonArray = JSONFactoryUtil.createJSONArray();
	    
	    JSONObject output = JSONFactoryUtil.createJSONObject();
	    PortletSession portletSession = resourceRequest.getPortletSession();
	    
	    // Both session lists are replaced with empty ones before any worker starts, so lists left
	    // on the same session by an earlier request cannot reach this response.
	    portletSession.setAttribute("listPos", new ArrayList<>());
	    portletSession.setAttribute("listPosDashboard", new ArrayList<>());
		if (null != dto) {
			List<PolicyDto> list = LoyaltyLocalServiceUtil.getPolicyByUserId(dto.getUserId());
			
		    // Stored POS and POS detail rows are removed by the portal user id, while the policies
		    // above are fetched by the loyalty account's user id.
		    DashBoardHistoryUtil.deletePosByUser(user.getUserId());
		    DashBoardHistoryUtil.deletePosDetailByUser(user.getUserId());
		    if (!list.isEmpty()) {
				// The pool has one thread per policy. The isEmpty guard matters here, because a
				// fixed pool of size zero throws IllegalArgumentException.
				ExecutorService executor = Executors.newFixedThreadPool(list.size());
				for (int i = 0; i < list.size(); i++) {
					Runnable worker = new CheckPolicyPos(list.get(i).getPolicyNumber(), themeDisplay, portletSession, true);
					executor.execute(worker);
				} 
				// shutdown accepts no new tasks but lets the submitted ones finish. The loop below
				// spins until all of them have ended, so the session lists read next hold every
				// worker's output.
				executor.shutdown();
				// wait until every policy has been checked
				while (!executor.isTerminated());
		    	// Gson serialises the session list, and the text is re-parsed into a Liferay
		    	// JSONArray for the response.
		    	String json = GsonUtil.toJson(portletSession.getAttribute("listPosDashboard"));
		    	log.info("JSON : " + json);
			  	jsonArray = JSONFactoryUtil.createJSONArray(json);
		    	// The insert runs on its own thread, named with a random UUID, and is never
		    	// joined, so the response is written without waiting for it.
		    	Thread process = new Thread(new InsertPosDto(themeDisplay, (List)portletSession.getAttribute("listPos")), UUID.randomUUID().toString());
				process.start();
			  	output.put("status", true);
			} else {
			  	output.put("status", false);
			} 
		} else {
			output.put("status", false);
		} output.put("data", jsonArray);
		resourceResponse.getWriter().println(output.toString());
		log.info("DashboardHistoryPosResource end ...");
	  } catch (Exception e) {
		// Only the message is logged. A failure before the write leaves the client an empty body,
		// and the method returns false in every case.
		log.error("Error DashboardHistoryPosResource : " + e.getMessage());
	  } return false;
  }
}
