package cn.zenmerel.usbdemo.about;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.solnemex.LayoutIds;
import app.solnemex.ViewIds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import text.edit.TextDeleter;

/**
 * Shows the function description read from the functions.txt asset. The toolbar's home button
 * closes the screen.
 */
public class AppFunctionActivity extends AppCompatActivity {
    public TextView functionContent;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_app_function);
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("功能介绍");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView textView = findViewById(ViewIds.function_content);
        if (TextDeleter.primaryInstance == null) {
            synchronized (TextDeleter.class) {
                TextDeleter.primaryInstance = new TextDeleter();
            }
        }
        String allFunction = null;
        // 从 assets 中逐行读取功能介绍
        StringBuilder builder = new StringBuilder("");
        InputStreamReader inputReader = null;
        BufferedReader reader = null;
        try {
            AssetManager assets = getResources().getAssets();
            // The asset is decoded as UTF-8, so a file saved in another encoding shows garbled
            // text.
            inputReader = new InputStreamReader(assets.open("functions.txt"), StandardCharsets.UTF_8);
            reader = new BufferedReader(inputReader);
            String line;
            // readLine strips line terminators, so "\n" is added back after every line. Lines
            // "a" and "b" give "a\nb\n", and an empty asset gives "".
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            allFunction = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the wrapped reader, so the later
            // inputReader close acts on an already closed stream and has no effect.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        textView.setText(allFunction);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }
}
