/*
 * Builds one ViewPager page per SuggestedAppModel in the list and removes it again when the pager
 * lets it go. ViewPager calls getCount, instantiateItem and destroyItem, and uses isViewFromObject
 * to match pages to keys. Each page's key is the inflated view itself. The one activity is used to
 * inflate the page, to load its images with Glide and to start the page's link.
 */
package com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.exitdailog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.gartetec.deletedphotorecovery.recoverdeletedallfilesandphotos.sdcarddata.R;

import java.util.List;

/**
 * Pages of suggested apps: promotion photo, icon, name, description, rating and installs. A tap
 * on a page opens the app's promotion link.
 */
public class SuggestedAppAdapter extends PagerAdapter {

    private Activity mActivity;
    /**
     * The list is stored as passed, not copied, and getCount reads its size on each call.
     */
    private List<SuggestedAppModel> listApp;

    public SuggestedAppAdapter(Activity activity, List<SuggestedAppModel> listApp) {
        mActivity = activity;
        this.listApp = listApp;
    }

    @Override
    public int getCount() {
        return listApp.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity check matches a view to
        // its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final SuggestedAppModel app = listApp.get(position);
        // attachToRoot is false because the view is added to the container below; the container is
        // passed so the layout's params apply.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_suggested_app, container, false);

        // Both images load through the activity's Glide request manager, so the loads are tied to
        // that activity.
        Glide.with(mActivity).load(app.promotionPhoto).into((ImageView) view.findViewById(R.id.imgPromotionPhoto));
        Glide.with(mActivity).load(app.icon).into((ImageView) view.findViewById(R.id.imgAppIcon));
        ((TextView) view.findViewById(R.id.txtAppName)).setText(app.appName);
        ((TextView) view.findViewById(R.id.txtDescription)).setText(app.description);
        ((TextView) view.findViewById(R.id.txtRating)).setText(app.rating);
        ((TextView) view.findViewById(R.id.txtInstalls)).setText(app.installs);

        // The listener captures the final app of this position, so each page opens its own entry's
        // link.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // promotionLink is a full store web address, so it opens as it is.
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.promotionLink)));
            }
        });

        // ViewPager expects instantiateItem to add the page to the container itself before
        // returning it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned, so removing it detaches that page.
        container.removeView((View) object);
    }
}
