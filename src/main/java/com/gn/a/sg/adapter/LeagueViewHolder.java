/*
 * Holds the name, note and flag views of one league row.
 */
package com.gn.a.sg.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class LeagueViewHolder{

	public TextView tvLeagueName;
    public TextView tvLeagueDesc;
    public ImageView ivLeagueFlag;

}
