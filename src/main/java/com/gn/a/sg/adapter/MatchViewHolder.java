/*
 * Caches the views of one match row; the day and odds fields stay null for rows whose layout had
 * those views removed.
 */
package com.gn.a.sg.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class MatchViewHolder{

	public TextView tvHomeTeamName;
    public TextView tvAwayTeamName;
    public TextView tvKickOffDay;
    public TextView tvKickOffTime;
    public TextView tvOddsAwayWin;
    public TextView tvOddsHomeWin;
    public TextView tvOddsDraw;
    public ImageView ivHomeTeamLogo;
    public ImageView ivAwayTeamLogo;

}
