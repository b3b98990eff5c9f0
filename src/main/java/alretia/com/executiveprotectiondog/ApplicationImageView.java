/*
 * Shows a single image, loaded by Glide from the "URL" extra, in a zoomable PhotoView, with a
 * loading indicator visible until the request finishes. Both outcomes hide the indicator. On
 * failure the listener puts the bundled logo in the view itself. On success Glide places the
 * loaded drawable as usual.
 */
package alretia.com.executiveprotectiondog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.wang.avi.AVLoadingIndicatorView;

public class ApplicationImageView extends AppCompatActivity {

    /*
     * Variables Declaration
     * */

    private PhotoView Product_Image;
    private AVLoadingIndicatorView P_Bar;
    private String URL;

    /*
     *
     * Activity methods
     *
     * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_image_view);
        /*
         * get extras
         * */
        Bundle bundle = getIntent().getExtras();
        // Without extras, URL stays null and is passed to Glide unchanged.
        if(bundle != null){
            URL = bundle.getString("URL");
        }
        /*
         * Getting references
         * */
        Product_Image = findViewById(R.id.Image_View_ID);
        // The indicator has to be bound before the load starts, because both listener callbacks
        // hide it.
        P_Bar = findViewById(R.id.avi);
        /*
         * loading image with glide
         * */
        Glide.with(this).load(URL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                P_Bar.setVisibility(View.GONE);
                Product_Image.setImageResource(R.drawable.logo);
                // Returning true keeps the logo, since Glide would otherwise clear the view.
                return true;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                P_Bar.setVisibility(View.GONE);
                // Returning false leaves Glide to set the loaded drawable into Product_Image.
                return false;
            }
        }).into(Product_Image);
    }
}
