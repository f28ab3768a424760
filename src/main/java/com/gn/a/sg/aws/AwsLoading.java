/*
 * Runs one data sync at a time and sets when the next one should happen. start runs
 * AwsHelper.syncData on the caller's thread, notifies the registered listeners with the change
 * mask when it is non-zero, and then sets nextTimeRunning from the result and the next unfinished
 * match. A static flag shared by all instances makes overlapping start calls return at once.
 */
package com.gn.a.sg.aws;

import android.app.Activity;
import android.util.Log;

import com.gn.a.sg.common.Const4Test;
import com.gn.a.sg.common.SubmitError;
import com.gn.a.sg.db.SgDbHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AwsLoading {
    /**
     * Static, so the single-run guard covers every instance, not just this one.
     */
    private static AtomicBoolean isRunning = new AtomicBoolean(false);

    private int dataChanged;

    private List<IDataChanged> listerners;

    private SgDbHelper dbHelper;

    private Activity activity;

    /**
     * Starts at construction time, so a new instance reports it can run now.
     */
    private long nextTimeRunning = System.currentTimeMillis();

    public AwsLoading(SgDbHelper dbHelper, Activity activity) {
        dataChanged = 0;
        listerners = new ArrayList<IDataChanged>();
        this.dbHelper = dbHelper;
        this.activity = activity;
    }

    /**
     * Any failure is reported and swallowed, leaving dataChanged at the 0 set in start.
     */
    protected Void doInBackground() {
        try {
            Log.i("SG", "start sync dataa");
            AwsHelper helper = new AwsHelper(dbHelper, activity);
            dataChanged = helper.syncData();

            Log.i("SG", "finish sync dataa");
        } catch (AwsSelectDataException e) {
            SubmitError.submitError(e.getMessage(), e);
        } catch (Throwable e) {
            SubmitError.submitError(e.getMessage(), e);
        }
        return null;
    }


    /**
     * Listeners are called while the list is locked, with the same mask, and only when something
     * changed.
     */
    public void onPostExecute() {
        if(dataChanged != 0) {
            synchronized(this.listerners) {
                for(IDataChanged listerner : this.listerners) {
                    listerner.onDataChanged(dataChanged);
                }
            }
        }
    }

    /**
     * Returns false if an equal listener is already registered.
     */
    public boolean registerDataChangedListener(IDataChanged listerner) {
        synchronized(this.listerners) {
            if(!this.listerners.contains(listerner)) {
                return this.listerners.add(listerner);
            }
        }
        return false;
    }

    public boolean removeDataChangedListener(IDataChanged listerner) {
        synchronized(this.listerners) {
            return this.listerners.remove(listerner);
        }
    }

    public void start() {
        // getAndSet claims the flag atomically; a second caller sees true and leaves without
        // syncing.
        if(isRunning.getAndSet(true)) {
            if(Const4Test.IS_LOG_I_EN) {
                Log.i("SG", "is synchronizing data, don't do duplicate action");
            }
            return;
        }
        try {
            if(Const4Test.IS_LOG_I_EN) {
                Log.i("SG", "is going to synchronizing");
            }
            this.dataChanged = 0;
            doInBackground();
            onPostExecute();
        } finally {
            // The inner finally clears the flag even if scheduling throws, so later syncs are not
            // blocked.
            try {
                if(dataChanged != 0) {
                    // After a change, sync again in one minute.
                    nextTimeRunning = System.currentTimeMillis() + 60000;
                } else {
                    long nextKickoff = dbHelper.selectKickOffMatchNotFinished();
                    if(nextKickoff == -1) {//no more match days
                        nextTimeRunning = System.currentTimeMillis()+6000000;         //100 minutes
                    } else {
                        // The kickoff is multiplied by 1000 and two hours are added as an
                        // estimated end time. If that end is within a minute or already past, sync
                        // in one minute; otherwise sync at the earlier of nine minutes from now
                        // and the estimated end. For example, a kickoff one hour ago gives an end
                        // an hour away, so the next sync is in nine minutes.
                        long maybeFinishedTime = nextKickoff * 1000 + 7200000;      //2 hours
                        long durationMaybeFinishedTime = maybeFinishedTime - System.currentTimeMillis();
                        if(durationMaybeFinishedTime <= 60000) {//1 minute
                            nextTimeRunning = System.currentTimeMillis()+60000;     //1 minute
                        } else {
                            long syncAgainInMinute = 9;
                            nextTimeRunning = Math.min(System.currentTimeMillis()+60000*syncAgainInMinute,maybeFinishedTime);
                        }
                    }
                }
                if(Const4Test.IS_LOG_I_EN) {
                    Log.i("SG", "will synchronize again at: "+new Date(nextTimeRunning));
                }
            } finally {
                isRunning.set(false);
            }
        }
    }

    public long getNextTimeRunning() {
        return nextTimeRunning;
    }
}
