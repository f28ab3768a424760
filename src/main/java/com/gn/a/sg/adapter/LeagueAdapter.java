/*
 * Supplies the rows of a league list. Each row is inflated once from the league item layout and
 * caches its views in a LeagueViewHolder stored as the view's tag. The row is then filled with the
 * league's name, its note and a flag image chosen by the league region's flag name. The adapter
 * keeps the list passed to its constructor rather than a copy, so getCount and the rows follow
 * that list's current contents.
 */
package com.gn.a.sg.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gn.a.sg.R;
import com.gn.a.sg.common.SubmitError;
import com.gn.a.sg.entity.League;

import java.util.ArrayList;
import java.util.List;

public class LeagueAdapter extends BaseAdapter {

	private List<League>					data			= new ArrayList<League>();
	private LayoutInflater 					inflater		= null;
	private Activity						activity;
   
    
    
	public LeagueAdapter(Activity activity, List<League> data){
		this.activity = activity;
		this.data = data;		
		inflater = LayoutInflater.from(activity);
	}

    public int getCount() {
        return data.size();
    }

    /**
     * A position past the end is reported through SubmitError. It is answered with a placeholder
     * League with id 0 and an empty name, so getItemId returns 0 for it instead of throwing.
     */
    public Object getItem(int position) {
    	Object o;
    	if(data.size()>position){
    		o = data.get(position);
    	}else{
    		SubmitError.submitError(
    				String.format("position [%d] of event is larger than size [%d] of it",
    						position, data.size()));
    		League league = new League();
    		o = league;
    		// placeholder league with id 0
    		league.setId(0);
    		league.setName("");
    	}
    	
    	
        return o;
    }

    public long getItemId(int position) {
    	League l = (League) getItem(position);
        return l.getId();
    }

    public View getView (int position, View convertView, ViewGroup parent) {
    	
    	
    	final View vi ;
        LeagueViewHolder holder;
        
        
        // A recycled row already carries its holder as its tag, so the findViewById lookups run
        // only when a row is first inflated.
        if(convertView==null){
            vi = inflater.inflate(R.layout.league_item, null);
            holder=new LeagueViewHolder();
            holder.tvLeagueName=(TextView)vi.findViewById(R.id.tvLeagueName); 
            holder.ivLeagueFlag=(ImageView)vi.findViewById(R.id.ivLeague);
            holder.tvLeagueDesc=(TextView)vi.findViewById(R.id.tvLeagueNote);
            
            vi.setTag(holder);
        }else{
        	vi = convertView;
            holder=(LeagueViewHolder)vi.getTag();
        }
        
        League league = data.get(position);
        String leagueName = league.getName();
        holder.tvLeagueName.setText( leagueName );        
        
        holder.tvLeagueDesc.setText(league.getNote());
        
        Context context = vi.getContext();
		// getIdentifier returns 0 when no drawable has the region's flag name, and the row then
		// shows the default logo instead.
		int logoResId = 
        	context.getResources().getIdentifier(
				league.getRegion().getFlag(), "drawable", context.getPackageName());
		if(0 != logoResId){
			holder.ivLeagueFlag.setImageResource(logoResId);
		}else{
			holder.ivLeagueFlag.setImageResource(R.drawable.t_logo_75_default);
		}
        
        return vi;
    }    
    
}
