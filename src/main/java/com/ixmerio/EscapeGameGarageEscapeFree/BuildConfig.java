package com.ixmerio.EscapeGameGarageEscapeFree;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
