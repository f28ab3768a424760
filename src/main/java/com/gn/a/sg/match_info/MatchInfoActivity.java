/*
 * Shows one match's detail screen (league, team names and logos, kick-off date and time or score,
 * and status) from the League and TheMatch passed as intent extras. onCreate sets the theme,
 * inflates the layout and calls fillData. fillData reads the match's attribute bits to decide
 * whether events exist, and if so starts a LoadingEvent that fills the event list and overwrites
 * the score view. onDestroy cancels that load if it is still running.
 */
package com.gn.a.sg.match_info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.gn.a.sg.R;
import com.gn.a.sg.common.MatchHelper;
import com.gn.a.sg.common.SgAttr;
import com.gn.a.sg.db.SgDbHelper;
import com.gn.a.sg.entity.League;
import com.gn.a.sg.entity.TheMatch;
import com.gn.a.sg.entity.bo.EventBo;
import com.gn.a.sg.util.MyUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MatchInfoActivity extends SherlockActivity {
	private List<EventBo> events = new ArrayList<EventBo>();
	/**
	 * A one-element array lets LoadingEvent store the adapter it creates into this field.
	 */
	private EventAdapter[] eventAdapter = new EventAdapter[1];
	private ListView lv;
	private AsyncTask<Void, Void, Void> loadingEvent;
	public static final String IK_LEAGUE = "LEAGUE";
	public static final String IK_MATCH = "MATCH";
	private TextView tvScore;
	private SgDbHelper dbHelper = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		/** Force theme */
        setTheme(R.style.Theme_Sherlock);
        
		// The theme has to be set before super.onCreate and setContentView so that it applies to
		// the inflated layout.
		super.onCreate(savedInstanceState);
        this.dbHelper = SgDbHelper.getInstance(this);
        
        setContentView(R.layout.activity_match_info);
        this.lv = (ListView )this.findViewById(R.id.lvMiEvent);
        // The same view shows the kick-off time or the score; LoadingEvent and EventAdapter later
        // write the computed score into it.
        this.tvScore = (TextView) this.findViewById(R.id.tvMiKickOffTime);        
        
        this.fillData();
      
        /** initiate action bar */
        ActionBar ab = this.getSupportActionBar();
        ab.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        ab.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(true);
	}
	
	private void fillData() {
		Bundle extras = this.getIntent().getExtras();
        final League league = (League) extras.get(MatchInfoActivity.IK_LEAGUE);
        final TheMatch theMatch = (TheMatch) extras.get(MatchInfoActivity.IK_MATCH);
        
        /* show match field */
        boolean isOnline = this.isOnline();
        
        // Each state is one bit of the match's attribute mask, and a nonzero AND means that flag
        // is set.
        boolean isNotStart = (theMatch.getAttrs() & SgAttr.M_HAVE_NOT_STARTED) != 0;
        boolean isHaveNotTime = (theMatch.getAttrs() & SgAttr.M_HAVE_NOT_TIME) != 0;
        boolean isFullTime = (theMatch.getAttrs() & SgAttr.M_FULL_TIME) != 0;
        boolean isAwarded = (theMatch.getAttrs() & SgAttr.M_AWARDED) != 0;
        // A finished match has events. Otherwise events are expected only when online, the match
        // has a time, it is not marked not-started, and the kick-off (in seconds) is past. For
        // example, a kick-off of 1000 s and a current time of 1001 s give 1, which sets haveEvent.
        boolean haveEvent = isFullTime;
		if (!haveEvent && isOnline && !isHaveNotTime && !isNotStart) {
			if (System.currentTimeMillis()/1000 - theMatch.getKickOff() > 0)
				haveEvent = true;
		}
		boolean isPostpone = (theMatch.getAttrs() & SgAttr.M_POSTPONED) != 0;
        boolean isSuspend = (theMatch.getAttrs() & SgAttr.M_SUSPEND) != 0;

        ((TextView )this.findViewById(R.id.tvMiLeagueName)).setText(league.getShortName());
        
        int maxTeamNameLg = MyUtil.takeMaxTeamNameLength(this);
		((TextView )this.findViewById(R.id.tvMiHomeName)).setText(MyUtil.trimDisplayString(theMatch.getTeamByTeamId().getShortName(), maxTeamNameLg));
		((TextView )this.findViewById(R.id.tvMiAwayName)).setText(MyUtil.trimDisplayString(theMatch.getTeamByTeamId1().getShortName(), maxTeamNameLg));
		
		TextView tvMiKickOffTime = (TextView) findViewById(R.id.tvMiKickOffTime);
		TextView tvMiKickOffDay = (TextView) findViewById(R.id.tvMiKickOffDay);
		
		TextView tvIsLive = (TextView )this.findViewById(R.id.tvMiMatchState);
        
		long offsetTimeInMili = 0;
		DateFormat df = android.text.format.DateFormat.getDateFormat(this.getApplicationContext());
		DateFormat dfTime = new SimpleDateFormat("HH:mm");
		// Kick-off is stored in seconds, so it is scaled to milliseconds for Date; the date format
		// follows the device's locale settings.
		Date dKickOff = new Date(theMatch.getKickOff() * 1000 + offsetTimeInMili);
		String strKickOff = df.format(dKickOff);
		
		// without events (or postponed/suspended) show the kick-off time, otherwise the score
		if (!isAwarded && (!haveEvent || isPostpone || isSuspend)) {
			// Postponed is checked before suspended; any other match reaching here has no events
			// yet, so time and day are shown separately.
			if ((theMatch.getAttrs() & SgAttr.M_POSTPONED) != 0)
		    	tvMiKickOffTime.setText(R.string.m_postpone);
		    else if ((theMatch.getAttrs() & SgAttr.M_SUSPEND) != 0)
		    	tvMiKickOffTime.setText(R.string.m_suspend);
		    else { // for M_HAVE_NOT_TIME & M_HAVE_NOT_STARTED
		    	tvMiKickOffTime.setText(dfTime.format(dKickOff));
		    	tvMiKickOffDay.setText(strKickOff);
		    }
		} else {
			// When the match is awarded or has events, the stored score is shown in orange, with
			// date and time together below it.
			tvMiKickOffTime.setTextColor(0xffff9200);
			tvMiKickOffTime.setText(theMatch.getHomeGoal() + "-" + theMatch.getAwayGoal());
			tvMiKickOffDay.setText(strKickOff + " " + dfTime.format(dKickOff));
		}
		
		// get event
		if (haveEvent && !isPostpone && !isSuspend && !isAwarded) {
			// The task is kept so that onDestroy can cancel it.
			loadingEvent = new LoadingEvent(this, events, theMatch.getId(), this.lv, 
					dbHelper, eventAdapter, tvScore).execute();
		}
    
        
        ImageView ivMiAwayLogo = (ImageView) findViewById(R.id.ivMiAwayLogo);
        ImageView ivMiHomeLogo = (ImageView) findViewById(R.id.ivMiHomeLogo);
        
        // getIdentifier returns 0 when no drawable has the logo's name, which falls back to the
        // default logo.
        int resId = getResources().getIdentifier(theMatch.getTeamByTeamId().getLogo(), "drawable", getPackageName());
        if (resId != 0)
        	ivMiHomeLogo.setImageResource(resId);                   
        else
        	ivMiHomeLogo.setImageResource(R.drawable.t_logo_75_default);
        
        int resId1 = getResources().getIdentifier(theMatch.getTeamByTeamId1().getLogo(), "drawable", getPackageName());
        if (resId1 != 0)
        	ivMiAwayLogo.setImageResource(resId1);
        else
        	ivMiAwayLogo.setImageResource(R.drawable.t_logo_75_default);
       
        MatchHelper matchHelper = new MatchHelper();
        tvIsLive.setText(matchHelper.matchStatus(theMatch.getAttrs(), this.getResources()));
	}
	
	/** is online */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
	
		// A null active network means there is no connection; a connection still being set up also
		// counts as online.
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		int iId = item.getItemId();
		boolean handled = false;
		switch (iId) {
		// The action bar's home (up) button closes this screen.
		case android.R.id.home: {
			this.finish();
			handled = true; /** consumed */
			break;
		}
		default:
			handled = super.onMenuItemSelected(featureId, item);
		}
		return handled;
	}
	
	@Override
	protected void onDestroy() {
		// cancel(true) may interrupt the background query, and a cancelled task skips
		// onPostExecute, so the list and score are not touched after destruction.
		if (this.loadingEvent != null)
			if (!this.loadingEvent.isCancelled())
				this.loadingEvent.cancel(true);
		
		// The helper is shared, and the cancelled load and the league screens may still read
		// through it, so it is left open.
		super.onDestroy();
	}
	
}
