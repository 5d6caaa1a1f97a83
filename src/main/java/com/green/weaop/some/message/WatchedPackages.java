/*
 * Maintains a static set of package names to watch and makes sure UsageDatabase holds a record for
 * each watched package that is installed. On first use, syncRecords fills the set from default
 * shared preferences, or falls back to a built-in default list that it then saves. It then inserts
 * a zero-count record for every installed watched package that has none. Existing records are
 * never changed here, so the launch counts kept by StatisticFragment survive each sync.
 */
package com.green.weaop.some.message;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

public class WatchedPackages {
    /**
     * Shared across calls and loaded only while empty, so the first syncRecords in a process reads
     * preferences and later calls reuse the in-memory set.
     */
    public static Set<String> watchedPackages = new HashSet<>();

    public static void syncRecords(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if(watchedPackages.isEmpty()) {
            if(loadWatchedPackages(context) != null) {
                // The loaded entries are copied into this set, which keeps the set returned by
                // getStringSet unmodified, as that API requires.
                watchedPackages.addAll(loadWatchedPackages(context));
            }
            // A stored empty set is handled like a missing one: the defaults are added and saved
            // over it.
            if(watchedPackages.isEmpty()) {
                populateDefaults();
                saveWatchedPackages(context, watchedPackages);
            }
        }
        UsageDatabase database = new UsageDatabase(context);

        for(String packageName : watchedPackages) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed;
                // the catch logs it and moves on, so only installed packages get records.
                if(packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA) != null) {
                    if(database.getRecord(packageName) == null) {
                        // A count of 0 and a time of 0 mark a never-launched app, which
                        // StatisticFragment shows with an empty date and 0%.
                        UsageRecord record = new UsageRecord();
                        record.setLastTime(0L);
                        record.setCount(0);
                        record.setPackageName(packageName);
                        database.insertRecord(record);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private static void saveWatchedPackages(Context context, Set<String> watchedPackages) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putStringSet("key_watching_pkg", watchedPackages)
                .apply();
    }

    private static Set<String> loadWatchedPackages(Context context) {
        // Returns null when nothing has been stored yet, and syncRecords treats that the same as
        // an empty set.
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getStringSet("key_watching_pkg", null);
    }

    // Default set of package names to watch.
    private static void populateDefaults() {
        watchedPackages.add("com.sec.chaton");
        watchedPackages.add("com.twitter.android");
        watchedPackages.add("com.anoac.litemess");
        watchedPackages.add("com.textfun.text.free.call");
        watchedPackages.add("com.skype.android.qik");
        watchedPackages.add("org.telegram.messenger");
        watchedPackages.add("com.facechat.android");
        watchedPackages.add("com.facebook.lite");
        watchedPackages.add("com.link.messages.sms");
        watchedPackages.add("com.google.android.apps.messaging");
        watchedPackages.add("caller.id.phone.number.block");
        watchedPackages.add("com.textmeinc.textme");
        watchedPackages.add("com.palringo.android");
        watchedPackages.add("com.rounds.android");
        watchedPackages.add("com.snapchat.android");
        watchedPackages.add("com.imo.android.imoim");
        watchedPackages.add("com.chopchat.mobile");
        watchedPackages.add("com.outfit7.tomsmessengerfree");
        watchedPackages.add("com.nimbuzz");
        watchedPackages.add("com.aleskovacic.messenger");
        watchedPackages.add("com.skype.raider");
        watchedPackages.add("com.yahoo.mobile.client.android.im");
        watchedPackages.add("com.bbm");
        watchedPackages.add("com.bsb.hike");
        watchedPackages.add("jp.naver.line.android");
        watchedPackages.add("com.viber.voip");
        watchedPackages.add("com.kakao.talk");
        watchedPackages.add("com.tenthbit.juliet");
        watchedPackages.add("ch.threema.app");
        watchedPackages.add("com.facebook.katana");
        watchedPackages.add("com.facebook.orca");
        watchedPackages.add("sk.shortcut.messenger");
        watchedPackages.add("com.google.android.talk");
        watchedPackages.add("com.appredeem.smugchat");
        watchedPackages.add("hoahong.facebook.messenger");
        watchedPackages.add("com.futurebits.instamessage.free");
        watchedPackages.add("com.auratechie.freemessengerfacebookguide");
        watchedPackages.add("com.whatsapp");
        watchedPackages.add("org.solovyev.android.messenger");
        watchedPackages.add("net.daum.android.air");
        watchedPackages.add("cordproject.cord");
        watchedPackages.add("com.minus.android");
        watchedPackages.add("kik.android");
        watchedPackages.add("com.sgiggle.production");
        watchedPackages.add("com.tencent.mm");
        watchedPackages.add("de.shapeservices.impluslite");
        watchedPackages.add("com.inbox.boro.lite");
        watchedPackages.add("com.icq.mobile.client");
    }
}
