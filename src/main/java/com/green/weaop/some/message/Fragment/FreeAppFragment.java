/*
 * Shows a three-column grid of free apps whose labels, links and icons come from three parallel
 * resource arrays, which onCreate reads into static fields. The adapter indexes all three arrays
 * by the same grid position, and the length of the name array sets the item count, so the link and
 * icon arrays need at least as many entries. Tapping a cell tries to show an ad in slot 8. The
 * cell's link opens in GrmNetActiivty when that ad finishes, or at once when showAd reports that
 * no ad was shown.
 */
package com.green.weaop.some.message.Fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calredor.masn.ilearod.ads.callback.AdListeners;
import com.calredor.masn.ilearod.service.AdCacheService;
import com.green.weaop.some.message.GrmNetActiivty;
import com.green.weaop.some.message.R;

public class FreeAppFragment extends Fragment {
    /**
     * These are static, so the arrays outlive this fragment and are replaced on every onCreate;
     * the fragment lifecycle runs onCreate before onCreateView, so they are filled before the
     * adapter reads them.
     */
    public static String[] names;
    public static String[] urls;
    public static int[] iconResIds;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        names = getContext().getResources().getStringArray(R.array.free_app_names);
        urls = getContext().getResources().getStringArray(R.array.free_app_urls);
        TypedArray a = getContext().getResources().obtainTypedArray(R.array.free_app_icons);
        iconResIds = new int[a.length()];
        // An entry that is not a resource reference falls back to the default icon. The loop must
        // finish before recycle, because a recycled TypedArray may no longer be read.
        for (int i = 0; i < a.length(); i++)
            iconResIds[i] = a.getResourceId(i, R.mipmap.default_app_icon);
        a.recycle();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GridView gridView = new GridView(getActivity().getApplicationContext());
        gridView.setNumColumns(3);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return names.length;
            }

            @Override
            public Object getItem(int position) {
                return names[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Cells are recycled, so the icon, label and click listener are all reset below on
                // every call; otherwise a reused cell would keep the data of its previous
                // position.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_app, parent, false);
                }
                ImageView icon = convertView.findViewById(R.id.app_icon);
                TextView name = convertView.findViewById(R.id.app_label);
                icon.setImageResource(iconResIds[position]);
                name.setText(names[position]);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Show an ad first if one is ready; otherwise open the link directly.
                        if (!AdCacheService.showAd(8, view.getContext(),
                                new AdListeners.OnAdFinishedListener() {
                            @Override
                            public void onAdFinished() {
                                GrmNetActiivty.start(view.getContext(), urls[position]);
                                // After the link opens, the spent ad in slot 8 is cleared and a
                                // fresh one is requested, so a later tap on any cell can show an
                                // ad again.
                                AdCacheService.clearAd(8);
                                AdCacheService.loadAd(8);
                            }
                        })) {
                            GrmNetActiivty.start(view.getContext(), urls[position]);
                        }
                    }
                });
                return convertView;
            }
        });
        return gridView;
    }
}
