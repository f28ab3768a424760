package com.gn.a.sg;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
