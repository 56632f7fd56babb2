/*
 * Process-wide registry that pairs string keys with MutableLiveData objects so code can publish
 * values to observers by name. init must run before use: until then with returns null and
 * postValue does nothing. with creates the LiveData for a key on first request, and postValue
 * reaches only keys already created through with. A second init replaces the map and drops every
 * existing entry.
 */
package cn.zenmerel.usblib.util;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

public class LivaDataUtil {

    private static final LivaDataUtil ourInstance = new LivaDataUtil();
    private Map<String, MutableLiveData> map;

    private LivaDataUtil() {
    }

    public static LivaDataUtil getInstance() {
        return ourInstance;
    }

    public void init() {
        this.map = new HashMap();
    }

    public void postValue(String key, Object value) {
        if (this.map != null && this.map.containsKey(key)) {
            MutableLiveData liveData = this.map.get(key);
            if (liveData == null) {
                return;
            }
            // postValue lets background threads publish; observers get the value on the main
            // thread.
            liveData.postValue(value);
        }
    }

    public MutableLiveData with(String key) {
        if (this.map == null) {
            return null;
        }
        if (!this.map.containsKey(key)) {
            MutableLiveData liveData = new MutableLiveData();
            this.map.put(key, liveData);
            return liveData;
        }
        return this.map.get(key);
    }
}
