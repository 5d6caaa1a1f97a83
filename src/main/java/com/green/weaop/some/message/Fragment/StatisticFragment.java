/*
 * Lists per-package usage records from UsageDatabase, showing each app's label, icon, last launch
 * time, launch count and share of all launches. The list is rebuilt from the database on every
 * onResume, so launches counted while another app was in front appear on return. Tapping a row
 * first counts a launch through recordLaunch and then starts that package through launchApp,
 * either after the ad in slot 8 finishes or at once when showAd reports no ad shown. recordLaunch
 * and launchApp are static, so they take any Context and need no fragment instance.
 */
package com.green.weaop.some.message.Fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calredor.masn.ilearod.ads.callback.AdListeners;
import com.calredor.masn.ilearod.service.AdCacheService;
import com.green.weaop.some.message.R;
import com.green.weaop.some.message.UsageDatabase;
import com.green.weaop.some.message.UsageRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StatisticFragment extends Fragment {

    private RecordAdapter adapter;
    private RecyclerView recyclerView;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_statistic, null);
        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new RecordAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void refreshList() {
        // The adapter exists only after onCreateView. Clearing first matters because setRecords
        // appends, so without it every resume would add another copy of every record.
        if(adapter != null) {
            adapter.clearRecords();
            adapter.setRecords(loadRecords());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    private List<UsageRecord> loadRecords() {
        // A new UsageDatabase is opened on each call, and its full record list is handed to the
        // adapter.
        return new UsageDatabase(getContext()).getAllRecords();
    }

    public static void recordLaunch(Context context, String packageName) {
        UsageDatabase database = new UsageDatabase(context);
        // A missing record starts at count 1 with the current time. An existing record is
        // incremented, for example from count 4 to 5, and its time moves to now.
        UsageRecord record = database.getRecord(packageName);
        if(record == null) {
            record = new UsageRecord();
            record.setLastTime(System.currentTimeMillis());
            record.setCount(1);
            record.setPackageName(packageName);
            database.insertRecord(record);
        } else {
            record.setCount(record.getCount() + 1);
            record.setPackageName(packageName);
            record.setLastTime(System.currentTimeMillis());
            database.updateRecord(record);
        }
    }

    public static void launchApp(Context context, String packageName) {
        PackageInfo pi = null;

        try {
            // This throws for a package that is not installed; pi then stays null and the method
            // returns without launching anything.
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        if(pi != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(pi.packageName);
            // Limiting the launcher query to this package finds that app's entry activities, and
            // only the first result is used.
            List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(intent, 0);
            ResolveInfo ri;
            try {
                // An empty result makes next() throw NoSuchElementException, which the catch below
                // logs, so an app with no launcher activity is skipped.
                ri = apps.iterator().next();
                if (ri != null) {
                    String pn = ri.activityInfo.packageName;
                    String className = ri.activityInfo.name;
                    intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName(pn, className);
                    intent.setComponent(cn);
                    // The context may be any Context, and starting an activity from outside an
                    // Activity requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Binds one usage record into a row. The package manager and date formatter are created once
     * per holder and reused on every bind.
     */
    private static class RecordViewHolder extends RecyclerView.ViewHolder {
        private final PackageManager packageManager;
        private final SimpleDateFormat dateFormat;
        ImageView iconView;
        TextView nameView;
        TextView dateView;
        TextView countView;
        TextView percentView;
        View itemView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.packageManager = itemView.getContext().getPackageManager();
            iconView = itemView.findViewById(R.id.app_icon);
            nameView = itemView.findViewById(R.id.app_label);
            percentView = itemView.findViewById(R.id.usage_percent);
            dateView = itemView.findViewById(R.id.last_used_time);
            countView = itemView.findViewById(R.id.usage_count);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }

        void bind(UsageRecord record, int totalCount) {
            try {
                // For an uninstalled package the error is logged, and the row shows the package
                // name and the default icon.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(record.getPackageName(), PackageManager.GET_META_DATA);
                nameView.setText(packageManager.getApplicationLabel(applicationInfo));
                iconView.setImageDrawable(packageManager.getApplicationIcon(applicationInfo));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                nameView.setText(record.getPackageName());
                iconView.setImageResource(R.mipmap.default_app_icon);
            }
            // A time of zero marks a record that has never been launched, as WatchedPackages
            // inserts it, and shows an empty date instead of a date at the epoch.
            if(record.getLastTime() == 0L) {
                dateView.setText("");
            } else {
                dateView.setText(dateFormat.format(new Date(record.getLastTime())));
            }


            // Integer division truncates: a count of 3 out of a total of 7 gives 300 / 7 = 42,
            // shown as 42%. The zero check avoids dividing by zero while every record still has
            // count 0.
            if(totalCount != 0) {
                percentView.setText(record.getCount() * 100 / totalCount + "%");
            } else {
                percentView.setText("0%");
            }
            countView.setText(record.getCount() + "");
        }
    }

    /**
     * Uses the raw adapter type, so onBindViewHolder casts each holder to RecordViewHolder; the
     * cast holds because onCreateViewHolder always builds holders through createHolder.
     */
    private static class RecordAdapter extends RecyclerView.Adapter {

        /**
         * The sum of every record's count, recomputed in setRecords and used as the denominator
         * for each row's percentage.
         */
        int totalCount;
        List<UsageRecord> records = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((RecordViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public void setRecords(List<UsageRecord> records) {
            // Appends to the current list instead of replacing it, and sums the total over the
            // combined list, so callers clear first, as refreshList does.
            this.records.addAll(records);
            totalCount = 0;
            for(UsageRecord r: this.records) {
                totalCount += r.getCount();
            }
        }

        public void clearRecords() {
            this.records.clear();
        }

        public RecordViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistic, null);
            return new RecordViewHolder(itemView);
        }

        public void bindHolder(RecordViewHolder holder, final int position) {
            holder.bind(records.get(position), totalCount);
            // The listener is reattached on every bind, so a recycled row reads the record at its
            // current position when clicked.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final UsageRecord record = records.get(position);
                    // The launch is counted before any ad or launch attempt, so it is recorded
                    // even if the app then fails to start. The list shows the new count only after
                    // the next refresh on resume.
                    recordLaunch(view.getContext(), record.getPackageName());
                    // Show an ad first if one is ready; otherwise launch the app directly.
                    if (!AdCacheService.showAd(8, view.getContext(),
                            new AdListeners.OnAdFinishedListener() {
                        @Override
                        public void onAdFinished() {
                            launchApp(view.getContext(), record.getPackageName());
                            // After the ad, slot 8 is cleared and reloaded so that a later tap can
                            // show a new ad.
                            AdCacheService.clearAd(8);
                            AdCacheService.loadAd(8);
                        }
                    })) {
                        launchApp(view.getContext(), record.getPackageName());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

}
