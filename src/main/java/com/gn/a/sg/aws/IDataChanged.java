package com.gn.a.sg.aws;

/**
 * Told by AwsLoading what a sync changed, as the bit mask of AwsHelper.syncData.
 */
public interface IDataChanged {
    void onDataChanged(int changedProp);
}
