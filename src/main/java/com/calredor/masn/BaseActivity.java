/*
 * Plain AppCompat base activity; it adds no behaviour of its own.
 */
package com.calredor.masn;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
