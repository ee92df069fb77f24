/*
 * Static helpers over Glide: every loader first runs the url through getUrlWithBase, so callers
 * may pass a server path or a full URL. Then either Glide sizes the image into the view, or the
 * image is handed back whole through a callback that sets it. Requests follow the lifecycle Glide
 * finds from the view's context.
 */
package core.image.loader;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lantazo.utils.SessionUtils;

/**
 * The app's image loader, on Glide. Images are loaded from a full URL or from a path on the image
 * server.
 */
public class ImageLoader {

    /** The Glide request manager that follows activity's lifecycle. */
    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    /**
     * A path on the image server made into a full URL by putting the server's base URL before
     * it. A full URL (http or https) and an empty one are returned as they are.
     */
    public static String getUrlWithBase(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // No slash is added between the two, so the base or the path must carry it.
        return SessionUtils.getImageServerBaseUrl() + url;
    }

    /**
     * Loads the image scaled to fit inside the view with its aspect ratio kept; placeholder shows
     * while it loads and when it fails.
     */
    public static void loadRatioImage(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView.getContext())
                .load(getUrlWithBase(url))
                .placeholder(placeholder)
                .error(placeholder)
                .fitCenter()
                .into(imageView);
    }

    /**
     * Loads the image at its own size and sets it on the view when ready, without resizing it to
     * the view; placeholder shows while it loads and when it fails.
     */
    public static void setImageAsTarget(String url, final ImageView imageView, final int placeholder) {
        Glide.with(imageView.getContext())
                .load(getUrlWithBase(url))
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onLoadStarted(Drawable drawable) {
                        imageView.setImageResource(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // The same placeholder is used for failure, so a failed load looks like
                        // one still in progress.
                        imageView.setImageResource(placeholder);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        // The animation argument is ignored, so the image appears without a
                        // transition.
                        imageView.setImageDrawable(resource);
                    }
                });
    }
}
