package alretia.com.executiveprotectiondog.Helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import alretia.com.executiveprotectiondog.R;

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

    /**
     * Loads the link into the view with Glide; dog_image stands in when it can't load, a null link
     * included. Returning true on failure keeps it, since Glide would otherwise clear the view.
     */
    public static void loadImage(Context context, String link, final ImageView imageView) {
        Glide.with(context).load(link).listener(new RequestListener<Drawable>() {
            public boolean onResourceReady(Drawable drawable, Object link, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            public boolean onLoadFailed(GlideException ex, Object link, Target<Drawable> target, boolean isFirstResource) {
                imageView.setImageResource(R.drawable.dog_image);
                return true;
            }
        }).into(imageView);
    }
}
