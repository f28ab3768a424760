package com.gn.a.sg.match_info;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * An item view holder class for the event ListView
 */
public class EventViewHolder {
	/**
	 * Filled once when a row is inflated, then reused through the row's tag.
	 */
	public TextView tveMinute;
	public TextView tveAddingMinute;
	public TextView tveScore;
	public TextView tveHomePlayerName;
	public ImageView iveHomeEventImg;
	public TextView tveAwayPlayerName;
	public ImageView iveAwayEventImg;
}
