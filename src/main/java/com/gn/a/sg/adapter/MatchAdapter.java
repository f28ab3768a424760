/*
 * Builds list rows for matches and decides for each row which parts to show. getItemViewType packs
 * flags into an int: whether the kick-off day differs from the previous row's, whether all three
 * odds exist, and whether the match is full time. getView decodes the same bits, removes the odds
 * block or the day label from a newly inflated row when they are not needed, and fills the
 * remaining views. ListView reuses a row only for items of the same view type, so a recycled row
 * always has the layout its flags expect. The kick-off seconds plus offsetTimeInMili drive both
 * the day comparison and the displayed date and time.
 */
package com.gn.a.sg.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gn.a.sg.R;
import com.gn.a.sg.common.SgAttr;
import com.gn.a.sg.entity.TheMatch;
import com.gn.a.sg.util.MyUtil;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MatchAdapter extends BaseAdapter {
	
	// bit positions within the item view type
	private static final int DATE_BIT 		= 1;
	/**
	 * MATCH_BIT is set on every row, so every type value is at least 4 (1<<2).
	 */
	private static final int MATCH_BIT  	= 2;
	private static final int ODDS_BIT 		= 3;
	private static final int RESULT_BIT 	= 4;
	
	private List<TheMatch>		data 		= new ArrayList<TheMatch>();
	private NumberFormat 		numberFormat;
	private Activity 			activity;
	/**
	 * The inflater is static, so all adapters share it, and each constructor replaces it with one
	 * for its own activity.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * This is added, in milliseconds, to every kick-off before formatting and before the day
	 * comparison; nothing shown here changes it from 0.
	 */
	private int 				offsetTimeInMili = 0;
	private DateFormat 			dateFormat;
	private DateFormat 			timeFormat;
	
   
	public MatchAdapter(Activity activity, List<TheMatch> data, Locale locale,
			DateFormat dateFormat, DateFormat timeFormat){
		this.activity = activity;
		this.data = data;		
		inflater = LayoutInflater.from(activity);
		this.dateFormat = dateFormat;
		this.timeFormat = timeFormat;
		
		// Odds show one or two fraction digits in the locale's style: 3 becomes "3.0", 2.5 stays
		// "2.5" and 1.857 becomes "1.86".
		numberFormat = NumberFormat.getInstance(locale);
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(1);
	}

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
    	// Returns null for a position past the end of the list.
    	return (data.size()>position)?data.get(position):null;
    }

    public long getItemId(int position) {
    	TheMatch m = (TheMatch) getItem(position);
        return m.getId();
    }

    
    public View getView (int position, View convertView, ViewGroup parent) {
    	
    	// Both team names are shortened with this length before display.
    	final int maxTeamNameLg = MyUtil.takeMaxTeamNameLength(activity);
    	
    	int type = getItemViewType(position);
    	// Example: a first row with all three odds and no full-time flag has type 14 (4|2|8), so
    	// showDate and showOdds are true and showResult is false.
    	final boolean showDate = (type&(1<<DATE_BIT))!=0;
    	final boolean showOdds = (type&(1<<ODDS_BIT))!=0;
    	final boolean showResult = (type&(1<<RESULT_BIT))!=0;
    	
    	
    	final View vi ;
    	
    	MatchViewHolder holder;
    	
        if(convertView==null){
            vi = inflater.inflate(R.layout.match_item, null);
            holder = new MatchViewHolder();
            
            holder.tvAwayTeamName = (TextView)vi.findViewById(R.id.tvAwayName); 
            holder.tvHomeTeamName  = (TextView)vi.findViewById(R.id.tvHomeName);
            holder.ivAwayTeamLogo = (ImageView)vi.findViewById(R.id.ivAwayLogo);
            holder.ivHomeTeamLogo = (ImageView)vi.findViewById(R.id.ivHomeLogo);
            
            // When the odds block is removed, the odds fields stay null. Such a row is reused only
            // for types without the odds bit, and those rows never read these fields.
            if(showOdds){
	            holder.tvOddsAwayWin = (TextView)vi.findViewById(R.id.tvOddsAwayWin);
	            holder.tvOddsHomeWin = (TextView)vi.findViewById(R.id.tvOddsHomeWin);
	            holder.tvOddsDraw 	 	  = (TextView)vi.findViewById(R.id.tvOddsDraw);
            }else{
            	((ViewGroup)vi.findViewById(R.id.rl_odds).getParent()).
            			removeView(vi.findViewById(R.id.rl_odds) );
            }
            
            TextView tvKickOfDay = (TextView)vi.findViewById(R.id.tvKickOffDay); 
            if(showDate){
            	holder.tvKickOffDay = tvKickOfDay;
            }else{
            	((ViewGroup)tvKickOfDay.getParent()).removeView(tvKickOfDay);
            }

            // The kick-off time view stays in every layout because it shows the time, a status or
            // the score.
            holder.tvKickOffTime   = (TextView)vi.findViewById(R.id.tvKickOffTime);
            vi.setTag(holder);
        }else{
        	vi = convertView;
            holder=(MatchViewHolder)vi.getTag();
        }
        
        TheMatch m = (TheMatch) getItem(position);
        
        
        
        holder.tvHomeTeamName.setText(MyUtil.trimDisplayString(m.getTeamByTeamId().getShortName(), maxTeamNameLg));
        holder.tvAwayTeamName.setText(MyUtil.trimDisplayString(m.getTeamByTeamId1().getShortName(), maxTeamNameLg));
        
        // getKickOff is in seconds; multiplying by 1000L keeps the arithmetic in long, e.g.
        // 1,500,000,000 s becomes 1,500,000,000,000 ms without int overflow.
        final Date kickOff = new Date(m.getKickOff()*1000L+offsetTimeInMili);
        final String dateKickOff = dateFormat.format(kickOff);
        if(showDate){
        	holder.tvKickOffDay.setText( dateKickOff );
        }
        
        // A full-time row shows the score as home-away, e.g. "2-1", in a fixed ARGB colour.
        // Otherwise the postponed flag is checked before the suspended flag, so a match with both
        // flags shows as postponed.
        if(showResult){
        	holder.tvKickOffTime.setTextColor(0xFFFF9200);
        	holder.tvKickOffTime.setText( m.getHomeGoal()+"-"+m.getAwayGoal() );
        }else{

        	if( (m.getAttrs()&SgAttr.M_POSTPONED)!=0 ){
        		holder.tvKickOffTime.setText( R.string.m_postpone );
        	}else if( (m.getAttrs()&SgAttr.M_SUSPEND)!=0 ){
        		holder.tvKickOffTime.setText( R.string.m_suspend );
        	}else{
        		holder.tvKickOffTime.setText( timeFormat.format(kickOff) );
        	}
        }
        
  

        
        // getIdentifier returns 0 when the logo name matches no drawable, and the default logo is
        // used instead; the away logo below follows the same rule.
        int logoHomeResId = 
        	activity.getResources().getIdentifier(
        			m.getTeamByTeamId().getLogo(), "drawable", activity.getPackageName());
        
        if(0 != logoHomeResId){
        	holder.ivHomeTeamLogo.setImageResource(logoHomeResId);
        }else{
        	holder.ivHomeTeamLogo.setImageResource(R.drawable.t_logo_75_default);
        }
        int logoAwayResId = 
                	activity.getResources().getIdentifier(
        			m.getTeamByTeamId1().getLogo(), "drawable", activity.getPackageName());
        if(0 != logoAwayResId){
        	holder.ivAwayTeamLogo.setImageResource(logoAwayResId);
        }else{
        	holder.ivAwayTeamLogo.setImageResource(R.drawable.t_logo_75_default);
        }
        if(showOdds){
	        holder.tvOddsHomeWin.setText(numberFormat.format(m.getOddsHomeWin()));
	        holder.tvOddsDraw.setText(numberFormat.format(m.getOddsDraw()));
	        holder.tvOddsAwayWin.setText( numberFormat.format(m.getOddsAwayWin()) );
        }
        
        return vi;
    } 
    
    /**
     * This must exceed every value getItemViewType returns; those values use only bits 1 to 4 and
     * so lie between 4 and 30.
     */
    @Override
    public int getViewTypeCount() {
    	//How many different item layout
    	return 10000;
    }
    
    @Override
    public int getItemViewType(int position) {
    	int r = 1<<MATCH_BIT;
    	
    	TheMatch m = (TheMatch) getItem(position);
    	TheMatch preMatch = null;
    	if(position>0){
    		preMatch = (TheMatch) getItem(position-1);
    	}    	
    	
    	// show the date when the day differs from the previous match
    	if(preMatch != null){
    		
    		 Calendar c=Calendar.getInstance();
    		 c.setTimeInMillis(m.getKickOff()*1000L+offsetTimeInMili);
    		    
    		 Calendar prec=Calendar.getInstance();
    		 prec.setTimeInMillis(preMatch.getKickOff()*1000L+offsetTimeInMili);
    		
    	    
    		// Days are compared in the default time zone that Calendar.getInstance uses. A 23:00
    		// match after a 22:00 match on the same day gets no date bit, while a match just after
    		// midnight does.
    		if(c.get(Calendar.YEAR)==prec.get(Calendar.YEAR)
    				&& c.get(Calendar.MONTH)==prec.get(Calendar.MONTH)
    				&& c.get(Calendar.DAY_OF_MONTH)==prec.get(Calendar.DAY_OF_MONTH)){
    		} else {
    			r|=1<<DATE_BIT;
    		}
    	} else {
			// The first row always shows its date.
			r|=1<<DATE_BIT;
		}
    	// Odds are shown only when all three are non-null; if any one is missing, the whole odds
    	// block is dropped.
    	if(m.getOddsHomeWin()!=null && m.getOddsDraw()!=null && m.getOddsAwayWin()!=null){
			r|=1<<ODDS_BIT;
    	}
    	// Example: a full-time match on the same day as the previous row, with odds, gets 4|8|16 =
    	// 28.
    	if(  (m.getAttrs()&SgAttr.M_FULL_TIME)!=0  ){
			r|=1<<RESULT_BIT;
    	}
    	
    	return r;
    }
    
    public DateFormat getDateFormat() {
		return dateFormat;
	}

	public DateFormat getTimeFormat() {
		return timeFormat;
	}
    
   
}
