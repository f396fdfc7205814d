package com.galralin.plaza;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
