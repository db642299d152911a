/*
 * A Runnable that hands a prepared list of POS history DTOs and the ThemeDisplay's current user to
 * DashBoardHistoryUtil.insertPos on whatever thread runs it.
 */
package web.amfscp.dashboard.history.util;

import com.liferay.portal.kernel.log.Log;
import com.liferay.portal.kernel.log.LogFactoryUtil;
import com.liferay.portal.kernel.theme.ThemeDisplay;

import java.util.ArrayList;
import java.util.List;

import svc.amfscp.claim.dto.PosHistoryDto;

public class InsertPosDto implements Runnable {
	private Log log = LogFactoryUtil.getLog(getClass());
	private ThemeDisplay themeDisplay = null;
	/**
	 * The constructor replaces this empty default with the caller's list.
	 */
	private List<PosHistoryDto> list = new ArrayList<PosHistoryDto>();

	public InsertPosDto(ThemeDisplay themeDisplay, List<PosHistoryDto> list) {
		this.themeDisplay = themeDisplay;
		this.list = list;
	}

	@Override
	public void run() {
		log.info("Insert Pos - START " + Thread.currentThread().getName());
		try {

			DashBoardHistoryUtil.insertPos(list, themeDisplay.getUser(), themeDisplay);
		} catch (Exception e) {
			// Only the message is logged and the task ends; nothing is rethrown to the caller.
			log.error(e.getMessage());
		}

	}

}
