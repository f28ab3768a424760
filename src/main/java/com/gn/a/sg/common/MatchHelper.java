package com.gn.a.sg.common;

import android.content.res.Resources;

import com.gn.a.sg.R;

public class MatchHelper {

	/**
	 * Postponed and suspended win over the other flags, then awarded, full time and not started.
	 * A match with none of them is being played.
	 */
	public String matchStatus(int attrs, Resources resources) {
		int resId;
		if ((attrs & SgAttr.M_POSTPONED) != 0) {
			resId = R.string.m_postpone;
		} else if ((attrs & SgAttr.M_SUSPEND) != 0) {
			resId = R.string.m_suspend;
		} else if ((attrs & SgAttr.M_AWARDED) != 0) {
			resId = R.string.m_awarded;
		} else if ((attrs & SgAttr.M_FULL_TIME) != 0) {
			resId = R.string.m_full_time;
		} else if ((attrs & (SgAttr.M_HAVE_NOT_STARTED | SgAttr.M_HAVE_NOT_TIME)) != 0) {
			resId = R.string.m_not_started;
		} else {
			resId = R.string.m_live;
		}
		return resources.getString(resId);
	}
}
