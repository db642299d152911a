/*
 * Serves the dashboard history portlet's claim resource request. It finds the signed-in user's
 * loyalty account, deletes that user's stored claims, runs one CheckPolicyClaim task per policy on
 * a pool sharing the portlet session, and waits for all of them. The collected session list
 * "listClaim" is returned under "data" and is also passed to an InsertClaimDto thread that is not
 * waited for. Here "status" is true whenever the account exists, even when it has no policies and
 * "data" is an empty array.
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
import web.amfscp.dashboard.history.util.CheckPolicyClaim;
import web.amfscp.dashboard.history.util.DashBoardHistoryUtil;
import web.amfscp.dashboard.history.util.InsertClaimDto;

@Component(
  property = {
    "javax.portlet.name=" + DashboardHistoryPortletKeys.DASHBOARDHISTORY,
    "mvc.command.name=dashboardHistoryResource"
  },
  service = MVCResourceCommand.class
)
public class DashboardHistoryResource implements MVCResourceCommand {
  private Log log = LogFactoryUtil.getLog(getClass());
  SimpleDateFormat fmt = new SimpleDateFormat("dd MMM yyyy");

  @Override
  public boolean serveResource(ResourceRequest resourceRequest,
    ResourceResponse resourceResponse) throws PortletException {    
    try {
		log.info("DashboardHistoryResource - start");
		ThemeDisplay themeDisplay = (ThemeDisplay)resourceRequest.getAttribute(WebKeys.THEME_DISPLAY);
		User user = themeDisplay.getUser();
		String userName = user.getScreenName();
		LoyaltyAccountDto dto = LoyaltyLocalServiceUtil.getLoyaltyAccountByUsername(userName);
		JSONArray jsonArray = JSONFactoryUtil.createJSONArray();
		
		JSONObject output = JSONFactoryUtil.createJSONObject();
		PortletSession portletSession = resourceRequest.getPortletSession();
		// Resetting listClaim first means the CheckPolicyClaim workers, which read and write this
		// attribute concurrently, see only this request's claims.
		portletSession.setAttribute("listClaim", new ArrayList<>());
	  	if (null != dto) {
			List<PolicyDto> list = LoyaltyLocalServiceUtil.getPolicyByUserId(dto.getUserId());
			
			// Stored claims are deleted by the portal user id, while the policies above are
			// fetched by the loyalty account's user id.
			DashBoardHistoryUtil.deleteClaimByUser(user.getUserId());
			if (!list.isEmpty()) {
				// The pool has one thread per policy; the isEmpty guard avoids creating a fixed
				// pool of size zero, which throws.
				ExecutorService executor = Executors.newFixedThreadPool(list.size());
				for (int i = 0; i < list.size(); i++) {
					Runnable worker = new CheckPolicyClaim(list.get(i).getPolicyNumber(), themeDisplay, portletSession, true);
					executor.execute(worker);
				} executor.shutdown();
				// wait until every policy has been checked
				while (!executor.isTerminated());
				// listClaim is read only after the executor has terminated, so it holds every
				// claim the workers added. Each worker has already skipped duplicates through its
				// contains check.
				String json = GsonUtil.toJson(portletSession.getAttribute("listClaim"));
				log.info("JSON : " + json);
				
				jsonArray = JSONFactoryUtil.createJSONArray(json);
				// The same list object that was serialised goes to the insert thread, along with
				// the request. The thread is started and never joined.
				Thread process = new Thread(new InsertClaimDto(themeDisplay, resourceRequest, (List)portletSession.getAttribute("listClaim")), UUID.randomUUID().toString());
				process.start();
			}  output.put("status", true);
		} else {
		  output.put("status", false);
		} output.put("data", jsonArray);
    	resourceResponse.getWriter().println(output.toString());
		log.info("DashboardHistoryResource - end");
    } catch (Exception e) {
      // Only the message is logged. A failure before the write leaves the response body empty, and
      // false is returned either way.
      log.error("Error While Resource Dashboard History : " + e.getMessage());
    } return false;
  }
}
