/*
 * Gathers small helpers for the privacy flow: a static reader that returns a text asset as one
 * string, a lookup of an installed package's signatures, and empty scroll callbacks. A shared
 * instance is created on demand by getInstance, though readAsset is static and needs none.
 */
package privacy;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;

import androidx.core.view.ScrollListener;
import androidx.fragment.app.FragmentActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class PolicyHelper implements ScrollListener {

    public static PolicyHelper instance;

    public static PolicyHelper getInstance() {
        if (instance == null) {
            synchronized (PolicyHelper.class) {
                instance = new PolicyHelper();
            }
        }
        return instance;
    }

    /**
     * 读取assets中的文本文件，失败时返回null
     */
    public static String readAsset(FragmentActivity activity, String fileName) {
        // Each line read gets a trailing newline, so an asset holding "a" then "b" yields "a\nb\n"
        // whether or not the file ends with a newline, and \r\n endings become \n.
        StringBuilder contentBuilder = new StringBuilder("");
        BufferedReader reader = null;
        InputStreamReader ir = null;
        try {
            AssetManager assetManager = activity.getResources().getAssets();
            ir = new InputStreamReader(assetManager.open(fileName), StandardCharsets.UTF_8);
            reader = new BufferedReader(ir);
            String content;
            while ((content = reader.readLine()) != null) {
                contentBuilder.append(content).append("\n");
            }
            // The finally block still runs after this return, closing the reader and the stream.
            return contentBuilder.toString();
        } catch (IOException e) {
            // On a missing asset or a read error, the stack trace is printed and control falls
            // through to the null return below.
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (ir != null) {
                    ir.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        // GET_SIGNATURES fills PackageInfo.signatures, and an unknown package name throws
        // NameNotFoundException to the caller.
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    public boolean isValid(CharSequence charSequence) {
        // Returns false for every input, including null.
        return false;
    }

    @Override
    public void onScrollProgress(int i, int i1, int i2, int i3) {

    }

    @Override
    public void onScrollLimit(int i, int i1, int i2, boolean b) {

    }
}
