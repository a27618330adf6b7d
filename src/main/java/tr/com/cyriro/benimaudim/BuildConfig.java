package tr.com.cyriro.benimaudim;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "tr.com.cyriro.benimaudim";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1103;
  public static final String VERSION_NAME = "1.0.9";
  public static final boolean DEV = false;
  public static final String BASE_URL = "https://mobile-service.example/api/";
}
