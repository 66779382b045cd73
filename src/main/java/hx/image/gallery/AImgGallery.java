/*
 * Shows a list of ImageItem entries full-screen in a ViewPager, one zoomable view per page, with a
 * "current/total" counter in the top bar. The list arrives either through the Intent built by
 * start or through a direct call to showImages. showImages resizes the per-position view cache,
 * refreshes the adapter and selects the starting page. The page listener then updates the top bar
 * on each page change. Subclasses react to taps by overriding onItemClick(ImageItem, int).
 */
package hx.image.gallery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cyrato.ammeter.R;

import com.bumptech.glide.load.engine.GlideException;
import app.image.ImageLoaders;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.ui.TopBarActivity;
import zoom.ZoomImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class AImgGallery extends TopBarActivity
{
    /**
     * Set by AImgGallery_ViewBinding from the pager with id _vp_.
     */
    @BindView(R.id._vp_) ViewPager _vp_;
    /**
     * Holds images.size() as of the last showImages call and is used as the denominator of the
     * page counter.
     */
    private int count;

    private List<ImageItem> images;
    /**
     * One cached view per page, allocated in showImages; instantiateItem reuses a filled slot
     * instead of building a new view.
     */
    private ZoomImageView[] imageViews;

    /**
     * A null or empty list launches nothing. The isImageScan flag is what makes onCreate read the
     * extras back.
     */
    public static void start(Activity act, ArrayList<ImageItem> images, int imageIdx) {
        Intent intent = new Intent(act, AImgGallery.class);
        if (null != images && !images.isEmpty()) {
            intent.putExtra("images", images);
            intent.putExtra("imageIdx", imageIdx);
            intent.putExtra("isImageScan", true);
            act.startActivity(intent);
        }
    }

    /**
     * The order matters: the cache must exist before the adapter is refreshed, and the page must
     * be set before the title is computed. A null or empty list closes the screen.
     */
    protected void showImages(List<ImageItem> images, int currIdx) {
        this.images = images;
        if (null == this.images || this.images.isEmpty()) {
            finish();
            return;
        }
        this.count = this.images.size();
        // A fresh array drops views cached for any earlier list, so positions always line up with
        // the new list.
        imageViews = new ZoomImageView[count];

        pagerAdapter.notifyDataSetChanged();
        _vp_.setCurrentItem(currIdx);
        // Called directly because setCurrentItem does not report a page that is already selected,
        // such as index 0 on first show, and the title would otherwise stay unset.
        pageListener.onPageSelected(currIdx);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_img_scan);

        // Starting with an empty list keeps getCount at 0, so instantiateItem never touches
        // imageViews before showImages has allocated it.
        images = new ArrayList<>();
        _vp_.setAdapter(pagerAdapter);
        _vp_.addOnPageChangeListener(pageListener);

        Intent intent = getIntent();
        // Without the flag, the pager stays empty until a subclass calls showImages itself.
        if (intent.getBooleanExtra("isImageScan", false)) {
            @SuppressWarnings("unchecked")
            List<ImageItem> images = (List<ImageItem>) intent.getSerializableExtra("images");
            showImages(images, intent.getIntExtra("imageIdx", 0));
        }
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override public int getCount() {
            return null == images ? 0 : images.size();
        }
        // Builds or reuses the view for pos, starts loading its image, and returns the view itself
        // as the page key checked by isViewFromObject.
        @Override public Object instantiateItem(ViewGroup container, final int pos) {
            ImageItem entry = images.get(pos);
            ZoomImageView imageView;
            if (null == imageViews[pos]) {
                imageView = new ZoomImageView(AImgGallery.this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageViews[pos] = imageView;
                imageView.setOnClickListener(v -> onItemClick(pos, v));
            } else {
                imageView = imageViews[pos];
            }

            // Values that pass isImageUrl are loaded as paths. Anything else goes through a
            // request that shows the loading drawable and can use thumbUrl.
            if (ImageAdapter.isImageUrl(entry.url)) {
                ImageLoaders.loadPath(imageView, entry.url);
            } else {
                // Bounds adjustment stays off while the placeholder shows and is turned on only
                // once the real drawable arrives.
                imageView.setAdjustViewBounds(false);
                final ZoomImageView loadedView = imageView;
                ImageLoaders.createDefaultRequest(AImgGallery.this, R.drawable.img_loading, entry.url, entry.thumbUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                loadedView.setAdjustViewBounds(true);
                                // Returning false lets Glide still deliver the drawable to the
                                // target view.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imageView);
            }

            container.addView(imageView);
            return imageView;
        }
        @Override public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    /**
     * Maps the click position to its item for the overridable hook below.
     */
    private void onItemClick(int pos, View v) {
        onItemClick(images.get(pos), pos);
    }

    /**
     * Does nothing by default; subclasses override it to handle taps.
     */
    protected void onItemClick(ImageItem imgItem, int pos) {}

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageSelected(int position) {
            // With a description, the title shows the description and the side text shows the
            // counter. Without one, the title shows only the counter.
            ImageItem entry = position > count ? null : images.get(position);
            if (entry == null || TextUtils.isEmpty(entry.description)) {
                // For example, position 2 of 10 pages gives "3/10".
                topBar.title(String.format("%1$d/%2$d", position + 1, count));
            } else {
                topBar.title(entry.description);
                topBar.text(String.format("%1$d/%2$d", position + 1, count));
            }
        }
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        @Override public void onPageScrollStateChanged(int state) {}
    };

    /**
     * Serializable so that an ArrayList of items can travel as an Intent extra in start.
     */
    public static class ImageItem implements Serializable
    {
        public String url;
        String thumbUrl;
        String description;
        public String name;
        int placeholder = R.drawable.img_loading;

        /**
         * Arguments are positional: url, thumbUrl, description, placeholder resource id. Missing
         * ones fall back to "" or the default drawable, so ImageItem("a.jpg") has only a url.
         */
        public ImageItem(String... args) {
            this.url         = args.length > 0 ? args[0] : "";
            this.thumbUrl    = args.length > 1 ? args[1] : "";
            this.description = args.length > 2 ? args[2] : "";

            String ph = args.length > 3 ? args[3] : "";
            // Only an all-digit fourth argument replaces the default: "123" becomes 123, while
            // "abc" is ignored. A digit string beyond int range makes parseInt throw
            // NumberFormatException.
            if (!TextUtils.isEmpty(ph) && TextUtils.isDigitsOnly(ph))
                placeholder = Integer.parseInt(ph);
        }

        public ImageItem withName(String name) {
            this.name = name;
            return this;
        }
    }
}
