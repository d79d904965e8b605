package br.com.priralia.activation;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "br.com.priralia.activation";
  public static final String BUILD_TYPE = "debug";
}
