/*
 * Feeds a RecyclerView from one list that interleaves MyVideo entries with Audience Network native
 * ads, using view type 1 for ads and 2 for everything else. onCreateViewHolder turns the code into
 * a layout and holder class, and onBindViewHolder fills that holder from the entry at the same
 * position. A tap on a video card opens PlayerActivity with the video's title, description and key
 * as extras, started for a result, so the context has to be an Activity. The list is kept by
 * reference, so edits to it need the RecyclerView notify calls.
 */
package com.briviro.videosongs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.briviro.videosongs.R;
import com.briviro.videosongs.activities.PlayerActivity;
import com.briviro.videosongs.item.MyVideo;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;

    private LayoutInflater inflater;
    private List<Object> items;

    public VideoAdapter(List<Object> items, Context context) {
        // Delegates with 0 for the extra argument.
        this(items, context, 0);
    }

    // The int argument is not used.
    public VideoAdapter(List<Object> items, Context context, int type) {
        this.items = items;
        this.context = context;
        // Created once from the context and shared by every inflation in onCreateViewHolder.
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every Ad yields 1, yet binding casts ads to NativeAd and all other entries to MyVideo.
        // Any entry that is neither fails with ClassCastException at bind time.
        if(items.get(position) instanceof Ad) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;

        // Code 1 alone picks the ad layout; 2 or any other value gets the video layout.
        if (viewType == 1) {
            // Facebook native ad
            view = inflater.inflate(R.layout.item_fb_ad_vertical_big, parent, false);
            holder = new VideoAdHolder(view);
            return holder;
        }
        view = inflater.inflate(R.layout.item_vertical_video, parent, false);
        holder = new VideoHolder(view);


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Object item = items.get(position);

        // The holder's class stands in for the view type, since each code is only ever paired with
        // one holder class.
        if (holder instanceof VideoHolder) {
            VideoHolder videoHolder = (VideoHolder) holder;

            final MyVideo m = (MyVideo) item;
            videoHolder.titleView.setText(m.name);
            videoHolder.descView.setText(m.desc);
            // The thumbnail is fetched asynchronously; a rebind of a recycled row issues a fresh
            // request for the same ImageView that supersedes the old one.
            Picasso.with(context).load(m.image).into(videoHolder.thumbnailView);
            videoHolder.cardView.setTag(item);
            // The listener is rebuilt on every bind so it carries this position's video rather
            // than one a recycled card showed earlier.
            videoHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The values go under the keys Title, Description and VideoKey; whoever reads
                    // this intent has to use those exact strings.
                    Intent inplayer = new Intent(context, PlayerActivity.class);
                    inplayer.putExtra("Title", m.name);
                    inplayer.putExtra("Description", m.desc);
                    // Request code 0 is used, so the result returns to the hosting activity's
                    // onActivityResult with that code.
                    inplayer.putExtra("VideoKey",m.key);
                    ((Activity)context).startActivityForResult(inplayer,0);

                }
            });
        }else if(holder instanceof VideoAdHolder){
            final NativeAd ad = (NativeAd) items.get(position);
            VideoAdHolder adHolder = (VideoAdHolder) holder;
            AdIconView nativeAdIcon = adHolder.iconView;
            TextView nativeAdTitle = adHolder.titleView;
            TextView nativeAdBody = adHolder.bodyView;
            Button nativeAdCallToAction = adHolder.ctaButton;
            LinearLayout nativeAdChoicesContainer = adHolder.choicesContainer;
            MediaView nativeAdMedia = adHolder.mediaView;
            TextView sponsoredLabel = adHolder.sponsoredView;

            // Setting the Text.
            nativeAdTitle.setText(ad.getAdvertiserName());
            nativeAdBody.setText(ad.getAdBodyText());
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            sponsoredLabel.setText(ad.getSponsoredTranslation());
            // Emptied first so a recycled row shows exactly one AdChoices icon instead of one per
            // bind.
            nativeAdChoicesContainer.removeAllViews();
            // Adding the Ad Choices icon
            AdChoicesView adChoicesView = new AdChoicesView(adHolder.titleView.getContext(), ad, true);
            nativeAdChoicesContainer.addView(adChoicesView);

            // Register the CTA button and the media view to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdCallToAction);
            clickableViews.add(nativeAdMedia);
            // Ties the ad to the whole row, with its media and icon views. Clicks are taken only
            // from the call-to-action button and the media view.
            ad.registerViewForInteraction(adHolder.itemView, nativeAdMedia, nativeAdIcon, clickableViews);
        }

    }

    /**
     * Resolves the row's title, description, thumbnail and card views once per holder, so binding
     * only assigns values.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {


        CardView cardView;
        LinearLayout nativeAdUnit;

        private TextView titleView;
        private TextView descView;
        private ImageView thumbnailView;

        public VideoHolder(View itemView) {
            super(itemView);

            this.titleView = (TextView) itemView.findViewById(R.id.tv_show_name);
            this.descView = (TextView) itemView.findViewById(R.id.tv_show_desc);
            this.thumbnailView = (ImageView) itemView.findViewById(R.id.iv_thubnail);
            this.cardView = (CardView) itemView.findViewById(R.id.card_video);
            this.nativeAdUnit = (LinearLayout) itemView.findViewById(R.id.native_ad_unit);


        }
    }




    /**
     * Caches the ad row's child views at creation. The itemView field points at the same root view
     * given to the constructor.
     */
    public class VideoAdHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        View itemView;
        TextView titleView;
        AdIconView iconView;
        TextView bodyView;
        Button ctaButton;
        LinearLayout choicesContainer;
        MediaView mediaView;
        TextView socialContextView;
        TextView sponsoredView;

        public VideoAdHolder(View itemView) {
            super(itemView);

            this.cardView = (CardView) itemView.findViewById(R.id.card_video);
            this.itemView = itemView;
            this.iconView = (AdIconView) itemView.findViewById(R.id.native_ad_icon);
            this.titleView = (TextView) itemView.findViewById(R.id.native_ad_title);
            this.mediaView = (MediaView) itemView.findViewById(R.id.native_ad_media);
            this.socialContextView = (TextView) itemView.findViewById(R.id.native_ad_social_context);
            this.bodyView = (TextView) itemView.findViewById(R.id.native_ad_body);
            this.sponsoredView = (TextView) itemView.findViewById(R.id.native_ad_sponsored_label);
            this.ctaButton = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
            this.choicesContainer = (LinearLayout) itemView.findViewById(R.id.ad_choices_container);


        }
    }

}
