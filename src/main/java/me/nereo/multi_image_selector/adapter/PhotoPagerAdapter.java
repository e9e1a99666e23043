/*
 * Builds one pager page per path, each with a zoomable PhotoView and a small ImageView of which
 * only one is shown at a time. GIFs load straight into the PhotoView. Other images first show the
 * matching original path in the small view, then switch to the PhotoView once Glide delivers the
 * full bitmap. Taps on either view go to the single click listener. getItemPosition returns
 * POSITION_NONE, so a data change rebuilds every page.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.R;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Both list initialisers are replaced by the constructor's arguments.
     */
    private List<String> photoPaths = new ArrayList<String>();
    private List<String> originalPaths = new ArrayList<String>();
    //图片点击事件的回调接口
    private OnPhotoClickListener clickListener;

    /**
     * Keeps the caller's lists by reference; originalPaths may be null or empty, but if it has
     * entries it is indexed by the same position as paths.
     */
    public PhotoPagerAdapter(Context context, List<String> paths, List<String> originalPaths, OnPhotoClickListener clickListener){
        this.context = context;
        photoPaths = paths;
        this.clickListener = clickListener;
        this.originalPaths = originalPaths;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return photoPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page view is its own key object, as instantiateItem returns the view itself.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_pager, container, false);
        final PhotoView photoView = ((PhotoView) view.findViewById(R.id.iv_pager));
        final ImageView smallImage = (ImageView) view.findViewById(R.id.img_small);
        // Both views forward taps, since either one may be the visible view for a page.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View v, float x, float y) {
                if(clickListener != null){
                    clickListener.onPhotoClick();
                }
            }
        });
        smallImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onPhotoClick();
                }
            }
        });
        final ProgressBar progressBar = ((ProgressBar) view.findViewById(R.id.ProgressBar));

        // An empty path falls back to the original at the same index, e.g. paths ["", "b.jpg"]
        // with originals ["a.jpg", "c.jpg"] make page 0 load "a.jpg".
        String path = photoPaths.get(position);
        String originalPath = null;
        if (originalPaths != null && !originalPaths.isEmpty()) {
            originalPath = originalPaths.get(position);
            if (TextUtils.isEmpty(path)) {
                path = originalPath;
            }
        }

        // The check ignores case, so "X.GIF" also takes the GIF branch.
        if(path.toLowerCase().endsWith(".gif")){
            smallImage.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(path)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.ic_broken_image_black_48dp)
                    .into(photoView);
        } else {
            // The small view shows the original path while the full image loads; originalPath is
            // null when no originals were given.
            Glide.with(context).load(originalPath).into(smallImage);

            smallImage.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);

            // thumbnail(0.3f) asks Glide for a 30%-scale version first, and the result arrives as
            // a Bitmap in the target below.
            Glide.with(context)
                    .load(path)
                    .asBitmap()
                    .thumbnail(0.3f)
                    .error(R.drawable.ic_broken_image_black_48dp)
                    .placeholder(R.drawable.ic_photo_black_48dp)
                    .into(new SimpleTarget() {
                        public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            progressBar.setVisibility(View.GONE);
                            smallImage.setVisibility(View.GONE);
                            photoView.setVisibility(View.VISIBLE);
                            photoView.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            // The target is untyped, so the resource is cast back to the Bitmap
                            // requested by asBitmap().
                            Bitmap bitmap = (Bitmap)resource;
                            showBitmap(bitmap, glideAnimation);
                        }
                    });
        }

        // The page must be added to the container before it is returned as the key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnPhotoClickListener {
        void onPhotoClick();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as gone so that notifyDataSetChanged() rebuilds them from the
        // current lists.
        return POSITION_NONE;
    }
}
