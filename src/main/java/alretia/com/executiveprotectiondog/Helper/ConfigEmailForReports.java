package alretia.com.executiveprotectiondog.Helper;

/**
 * Holds the sender account constants used for emailing reports; both values are read directly
 * wherever they are referenced.
 */
public class ConfigEmailForReports {

    public static final String EMAIL = "reports@mail.example";
    public static final String PASSWORD = "YOUR_EMAIL_PASSWORD";


}
