/*
 * Base activity whose final onCreate calls initContent right after the superclass setup, so
 * subclasses build their screen there.
 */
package cn.zenmerel.privacy.web;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 打开的webActivity的基类
 */

public abstract class BaseWebActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initContent();
    }

    public abstract void initContent();
}
