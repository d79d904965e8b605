package telecom.televisa.com.izzi;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "telecom.televisa.com.izzi";
  public static final String BUILD_TYPE = "debug";
  // AES key of this build (AES.java), shared with the stand-in backend in stubs/backend
  public static final byte[] ARRAY_BYTES = new byte[] {105, 122, 122, 105, 45, 115, 116, 97, 110, 100, 45, 105, 110, 45, 48, 49};
}
