/*
 * A Runnable that passes a prepared list of claim history DTOs and the current user from the
 * ThemeDisplay to DashBoardHistoryUtil.insertClaim on whatever thread runs it.
 */
package web.amfscp.dashboard.history.util;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.theme.ThemeDisplay;

import java.util.ArrayList;
import java.util.List;

import javax.portlet.PortletRequest;

import svc.amfscp.claim.dto.ClaimHistoryDto;

public class InsertClaimDto implements Runnable {
	private Log log = LogFactoryUtil.getLog(getClass());
	private ThemeDisplay themeDisplay = null;
	/**
	 * The constructor replaces this empty default with the caller's list, so later changes the
	 * caller makes to that list are seen here.
	 */
	private List<ClaimHistoryDto> list = new ArrayList<ClaimHistoryDto>();

	public InsertClaimDto(ThemeDisplay themeDisplay, PortletRequest resourceRequest, List<ClaimHistoryDto> list) {
		this.themeDisplay = themeDisplay;
		this.list = list;
	}

	@Override
	public void run() {
		log.info("Insert Claim - START " + Thread.currentThread().getName());
		try {

			DashBoardHistoryUtil.insertClaim(list, themeDisplay.getUser(), themeDisplay);
		} catch (Exception e) {
			// Failures are only logged, so the thread ends quietly and the caller receives no
			// error.
			log.error(e.getMessage());
		}

	}

}
