package alretia.com.executiveprotectiondog.Helper;

import android.content.Context;
import android.widget.Toast;

public class HelperClass {

    public static void createToast(Context context , String message){
        // Prefixing with an empty string turns a null message into the text "null" instead of
        // passing null to the toast.
        Toast.makeText(context, ""+message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cuts at the first dot, so "12.50" becomes "12" and "1.2.3" becomes "1"; input without a dot
     * comes back unchanged, and null input throws.
     */
    public static String removePoint(String temp){

        String result = temp;
        int pos = temp.indexOf(".");
        if(pos != -1){
            result = temp.substring(0, pos);
        }
        return result;
    }
}
