/*
 * Builds the settings screen: a link to a privacy page, an email feedback chooser, a fixed version
 * string and a switch for the persistent notification. NotificationHelper stores the switch's flag
 * in default shared preferences, and both the switch icon and the notification follow that flag.
 * Each tap reads the flag once and uses that single value to update the notification, the icon and
 * the stored state.
 */
package com.green.weaop.some.message.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.green.weaop.some.message.NotificationHelper;
import com.green.weaop.some.message.R;

public class SettingFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        view.findViewById(R.id.privacy_policy).setOnClickListener(this);
        view.findViewById(R.id.feedback).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.version_text)).setText("1.0.4");
        final ImageView toggleView = view.findViewById(R.id.notification_toggle);

        // The starting icon mirrors the stored flag, which reads as enabled when it has never been
        // set.
        toggleView.setImageResource(
                NotificationHelper.getInstance().isNotificationEnabled(FacebookSdk.getApplicationContext())
                        ? R.mipmap.ic_switch_on
                        : R.mipmap.ic_switch_off);
        toggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isEnabled = NotificationHelper.getInstance().isNotificationEnabled(FacebookSdk.getApplicationContext());
                // The flag read before any change drives all three steps, so they stay in
                // agreement: for example, enabled true cancels the notification, shows the off
                // icon and stores false.
                if(!isEnabled) {
                    NotificationHelper.getInstance().showNotification(view.getContext());
                }
                else {
                    NotificationHelper.getInstance().cancelNotification(view.getContext());
                }
                toggleView.setImageResource(isEnabled
                        ? R.mipmap.ic_switch_off
                        : R.mipmap.ic_switch_on);
                // The new state is saved last and kept in preferences, so the icon matches it
                // again the next time the view is built.
                NotificationHelper.getInstance().setNotificationEnabled(view.getContext(), !isEnabled);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privacy_policy:
                // Failures while opening the page, such as no app able to handle the view intent,
                // are caught and logged, so the tap does not crash the screen.
                try {
                    Uri uri = Uri.parse("https://policy.example/privacy");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    System.gc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.feedback:
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL,"feedback@app.example");
                intent.putExtra(Intent.EXTRA_SUBJECT,"");
                intent.putExtra(Intent.EXTRA_CC,new String[]{"feedback@app.example"});
                // This uses the same key as the plain string put above, and the later array value
                // replaces it in the extras; an array is the form this recipient extra expects.
                intent.putExtra(Intent.EXTRA_EMAIL,new String[]{"feedback@app.example"});
                intent.putExtra(Intent.EXTRA_TEXT,"");
                // The message/rfc822 type limits the chooser to apps that handle email messages.
                intent.setType("message/rfc822");
                startActivity(Intent.createChooser(intent, getString(R.string.feedback_chooser_title)));
                break;
        }
    }
}
