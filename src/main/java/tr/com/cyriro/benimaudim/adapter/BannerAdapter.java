/*
 * Feeds banner pages to a ViewPager. Each page inflates a row, loads the banner's image URL with
 * Glide and reports taps by page index. setBanners only swaps the list reference, so the caller
 * has to call notifyDataSetChanged afterwards. Because getItemPosition returns POSITION_NONE, the
 * pager then drops and rebuilds every page.
 */
package tr.com.cyriro.benimaudim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import tr.com.cyriro.benimaudim.R;
import tr.com.cyriro.benimaudim.model.Banner;
import tr.com.cyriro.lib.common.ActivateClickedViewRunnable;
import tr.com.cyriro.lib.common.CollectionUtils;

public class BannerAdapter extends PagerAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final ItemClickListener itemClickListener;
    private ArrayList<Banner> banners;

    public BannerAdapter(final Context context, final ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View view = inflater.inflate(R.layout.row_banner, container, false);
        ImageView imageview = view.findViewById(R.id.banner);
        Banner banner = banners.get(position);

        // Center-crops, caches both the source and the resized image on disk, skips the fade and
        // shows black on error. thumbnail(0.1f) first shows a copy at a tenth of the size.
        RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(R.color.black);
        Glide.with(context)
                .asBitmap()
                .apply(options)
                .load(banner.getImageURL())
                .thumbnail(0.1f)
                .into(imageview);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ActivateClickedViewRunnable(v);
                // position is the index fixed when the page was built. Rebuilding every page on a
                // data change keeps it in step with the list.
                itemClickListener.onItemClick(position);
            }
        });
        // The pager expects instantiateItem to attach the page itself. The returned view also
        // serves as the key that isViewFromObject and destroyItem compare against.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(banners);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A null view matches only a null key; otherwise the key must be the page view itself.
        if (view == null) {
            return object == null;
        } else {
            return view.equals(object);
        }
    }

    public void setBanners(ArrayList<Banner> banners) {
        this.banners = banners;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
