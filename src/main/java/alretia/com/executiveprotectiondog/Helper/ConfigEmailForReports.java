package alretia.com.executiveprotectiondog.Helper;

/**
 * Holds the sender account used for emailing reports. The password is not built into the app: it
 * is read at run time from the epd.reports.password setting.
 */
public class ConfigEmailForReports {

    public static final String EMAIL = "reports@mail.example";
    public static final String PASSWORD = System.getProperty("epd.reports.password");


}
